package app.coroutine

import kotlin.coroutines.Continuation

import u7.g_2

class ReceiverCoroutine(completion: Continuation<Any?>,
                        val block: (Any?, Continuation<Any?>) -> Any?,
                        val receiver: Any?):
    g_2(completion) {
    var label = 0

    // The first resume starts the block; the second one only rethrows a failure or hands back the result.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Stored before the block runs, so a resume after the block suspends takes the
                // second branch.
                label = 1
                result.getOrThrow()
                return block.invoke(receiver, this)
            }

            1 -> {
                label = 2
                return result.getOrThrow()
            }
        }

        // Reached on any resume after the second, because the label is then 2.
        throw IllegalStateException("This coroutine had already completed")
    }
}
