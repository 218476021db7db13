/*
 * Continuation base that keeps the context it was built with and tracks the interceptor-wrapped
 * continuation so that releasing it replaces it with ReleasedContinuation.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for all [Continuation] impls.
 */
abstract class BaseContinuation(
    completion: Continuation<Any?>?,
    val savedContext: CoroutineContext?
) : ContinuationBase(completion) {

    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Context is copied from completion, so a null completion leaves savedContext null and reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    final override val context: CoroutineContext
        get() = savedContext!!

    final override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when no interception happened or the interceptor returned this
        // continuation itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Marks the intercepted continuation as already released
        this.intercepted = ReleasedContinuation
    }
}
