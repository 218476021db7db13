package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A continuation that resumes [completion] when it is done; subclasses give back their
 * intercepted wrapper in [releaseIntercepted].
 */
abstract class ContinuationBase(val completion: Continuation<Any?>?) : Continuation<Any?> {

    protected open fun releaseIntercepted() {
    }
}

/**
 * Marks an intercepted continuation that was already given back; it can be neither read nor
 * resumed.
 */
object ReleasedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
