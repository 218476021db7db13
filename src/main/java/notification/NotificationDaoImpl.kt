package notification

import androidx.room.RoomDatabase

/**
 * Room's implementation of NotificationDao, which has no queries.
 */
class NotificationDaoImpl(private val database: RoomDatabase) : NotificationDao
