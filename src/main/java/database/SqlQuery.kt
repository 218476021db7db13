package database

import app.room.BindableProgram

/**
 * Pairs SQL text with the logic that binds its placeholder arguments.
 */
interface SqlQuery {
    /**
     * Returns the SQL query string to be executed.
     */
    val sql: String

    /**
     * Binds this query's arguments to the given program.
     *
     * @param statement The SQL program to bind args to.
     */
    fun bind(statement: BindableProgram)
}
