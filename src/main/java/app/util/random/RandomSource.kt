/*
 * Abstract int source with a shared default. SerializableRandom holds no state and forwards every
 * call to the companion's platformRandom, which is a StorageBackedRandom.
 */
package app.util.random

import java.io.Serializable

abstract class RandomSource {

    class SerializableRandom() : RandomSource(), Serializable {
        override fun nextInt(): Int = platformRandom.nextInt()
    }

    abstract fun nextInt(): Int

    companion object {

        val defaultRandom: SerializableRandom = SerializableRandom()

        val platformRandom: RandomSource = StorageBackedRandom()
    }
}
