/*
 * RandomBase that takes its Random from an ImplStorage on every call.
 */
package app.util.random

import java.util.Random

class StorageBackedRandom : RandomBase() {

    private val implStorage = ImplStorage()

    override fun random(): Random = implStorage.get()
}
