package coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * The abstract base class for the suspending lambdas.
 */
abstract class SuspendLambdaBase(
    completion: Continuation<Any?>?
) : BaseContinuation(completion), FunctionBase<Any?> {

    // Every suspending lambda built on this class takes two parameters
    final override val arity: Int = 2

    /**
     * A null completion means this is the lambda object itself. Otherwise it is a running
     * continuation.
     */
    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
