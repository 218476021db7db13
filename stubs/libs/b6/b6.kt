/*
 * Stand-in for Firebase datatransport's PriorityMapping under its R8 name (see z5.kt): priorities are ints here.
 */
package b6

object a_2 {
    @JvmStatic
    fun a(priority: Int): Int = priority
}
