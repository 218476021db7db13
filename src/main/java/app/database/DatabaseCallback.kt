package app.database

import androidx.room.RoomDatabase

/**
 * The database's Room callback; it adds nothing to Room's own create and open steps. kind is not
 * read.
 */
class DatabaseCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : RoomDatabase.Callback()
