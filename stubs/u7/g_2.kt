// Stands in for Kotlin's restricted continuation (a renamed RestrictedContinuationImpl): the base of a
// suspending block that runs without a coroutine context.
package u7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Nothing checks that the completion's context is empty, whereas Kotlin's
 * RestrictedContinuationImpl requires it.
 */
abstract class g_2(val completion: Continuation<Any?>) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    // Runs the next step; unless it suspends, its value or failure goes to the completion.
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }
}
