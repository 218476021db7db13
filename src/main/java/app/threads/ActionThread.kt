/*
 * Runs a given callback on a new thread once start is called.
 */
package app.threads

internal class ActionThread(private val callback: () -> Unit) : Thread() {
    override fun run() {
        callback()
    }
}
