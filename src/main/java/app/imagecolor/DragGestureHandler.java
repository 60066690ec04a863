/*
 * Pointer input handler that runs transform-gesture detection in the given widget scope. Each
 * gesture goes to a DragLambda built from the stored container and content sizes, the scale state
 * and the offset state. The four fields are fixed at construction and read once per invoke.
 */
package app.imagecolor;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.common.Unit;
import app.coroutine.api.Continuation;
import app.coroutine.state.CoroutineSingletons;
import app.coroutine3.FrameProvider;
import app.drag.DragLambda;
import app.feed.MutableState;
import app.feed.PhotoEditState;
import app.widget.WidgetScope;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final long containerSize;
    public final long contentSize;
    public final PhotoEditState scale;
    public final MutableState offset;

    public DragGestureHandler(long testKey, long testCounts, PhotoEditState scale, MutableState offset) {
        this.containerSize = testKey;
        this.contentSize = testCounts;
        this.scale = scale;
        this.offset = offset;
    }

    public final Object invoke(WidgetScope widgetScope, Continuation continuation) {
        long count = this.containerSize;
        long time = this.contentSize;
        PhotoEditState photoEditState = this.scale;
        MutableState offset = this.offset;
        DragLambda dragLambda = new DragLambda(count, time, photoEditState, offset);
        Object dragDetector = FrameProvider.detectTransformGestures(widgetScope, dragLambda, null, null, null, continuation, 14);
        // When detection suspends, the COROUTINE_SUSPENDED marker is returned unchanged so the
        // caller's coroutine waits and later resumes through the continuation. Any other result
        // means detection finished, and Unit is returned.
        if (dragDetector == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return dragDetector;
        }
        return Unit.INSTANCE;
    }
}
