/*
 * RandomSource whose nextInt delegates to whatever java.util.Random the subclass returns.
 */
package app.util.random

import java.util.Random

abstract class RandomBase : RandomSource() {

    abstract fun random(): Random

    override fun nextInt(): Int = random().nextInt()
}
