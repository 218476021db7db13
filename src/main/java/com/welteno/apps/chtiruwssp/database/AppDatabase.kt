/*
 * Room database exposing two DAOs, typed DataAcquisitionDao and NotificationDao.
 */
package com.welteno.apps.chtiruwssp.database

import app.datasync.DataAcquisitionDao
import androidx.room.RoomDatabase
import notification.NotificationDao

abstract class AppDatabase : RoomDatabase() {
    abstract val primaryDao: DataAcquisitionDao
    abstract val secondaryDao: NotificationDao
}
