/*
 * Stand-ins for the play-services tasks API under its R8 names, as only the library-style kinds of
 * app.callback.ActionDispatcher name it: g_2 = Task (m = isSuccessful, i and j = its result),
 * c = OnCompleteListener (e), a_2 = Continuation (then).
 */
package j7

interface g_2 {
    fun m(): Boolean

    fun i(): Any?

    fun j(): Any?
}

fun interface c {
    fun e(task: g_2)
}

fun interface a_2 {
    fun then(task: g_2): Any?
}
