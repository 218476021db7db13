package notification

import androidx.room.Dao

/**
 * The DAO of notification_table. Nothing in the app queries the table yet.
 */
@Dao
interface NotificationDao
