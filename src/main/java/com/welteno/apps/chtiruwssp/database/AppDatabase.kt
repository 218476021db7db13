package com.welteno.apps.chtiruwssp.database

import app.datasync.DataAcquisitionDao
import app.room.p_2
import queue.QueueAcquisitionDao

/**
 * Both DAO getters are abstract; the concrete database supplies them.
 */
abstract class AppDatabase : p_2() {
    abstract fun getPrimaryDao(): DataAcquisitionDao
    abstract fun getSecondaryDao(): QueueAcquisitionDao
}
