/*
 * Checks how ReceiverCoroutine runs a block with a fixed receiver. A direct return completes the
 * test's continuation at once, while a suspended block completes on the next resume, and any
 * resume after that is refused.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;

public class ReceiverCoroutineTest {
    private final List<Object> completed = new ArrayList<>();
    // Takes a success's value; a failure is thrown to whoever resumed.
    private final Continuation<Object> completion = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            ResultKt.throwOnFailure(result);
            completed.add(result);
        }
    };

    @Test
    public void runsBlockWithReceiver() {
        // The first resume starts the block with receiver "room"; its return "room!" passes
        // straight to the completion.
        new ReceiverCoroutine(completion, (receiver, c) -> receiver + "!", "room").resumeWith(Unit.INSTANCE);
        assertEquals(List.of("room!"), completed);
    }

    @Test
    public void suspendedBlockCompletesOnNextResumeThenThrows() {
        List<Object> receivers = new ArrayList<>();
        ReceiverCoroutine coroutine = new ReceiverCoroutine(completion, (receiver, c) -> {
            receivers.add(receiver);
            // Returning the suspended marker means the block will finish later, so nothing is
            // completed yet.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, "room");
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(List.of("room"), receivers);
        assertEquals(List.of(), completed);
        // The next resume counts as the block's result and is forwarded unchanged.
        coroutine.resumeWith("answer");
        assertEquals(List.of("answer"), completed);
        try {
            // A third resume must throw, since the coroutine has already finished.
            coroutine.resumeWith("again");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("This coroutine had already completed", e.getMessage());
        }
    }
}
