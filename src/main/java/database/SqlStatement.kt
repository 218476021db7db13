/*
 * Extends the bind calls with update/delete and insert execution methods.
 */
package database

interface SqlStatement : SqlProgram {

    fun executeUpdateDelete(): Int

    public fun executeInsert(): Long
}
