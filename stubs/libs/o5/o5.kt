/*
 * Stand-in for Firebase datatransport's Encoding under its R8 name (see z5.kt); a = the encoding name.
 */
package o5

class b_2(@JvmField val a: String)
