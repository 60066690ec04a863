/*
 * Single stateless pointer-input handler that waits inside the node's pointer-event scope, running
 * a KeyLabel block for each call. It returns the coroutine suspension marker while the wait is
 * pending, and Unit once it completes.
 */
package app.review.ui3;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.ui.input.pointer.PointerInputScope;

import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {

    /**
     * Shared instance; the handler holds no fields, so one object serves every use.
     */
    public static final PointerInputHandler INSTANCE = new PointerInputHandler();

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        // A fresh block is built per invocation, so no state carries over between pointer-input
        // sessions.
        KeyLabel block = new KeyLabel(2, null);
        // The scope must be a SuspendingPointerInputModifierNodeImpl, or the cast throws
        // ClassCastException.
        Object result = ((SuspendingPointerInputModifierNodeImpl) scope).awaitPointerEventScope(block, continuation);
        // Pass suspension through to the caller.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
