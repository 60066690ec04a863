/*
 * Pointer-input handler that starts one of two drag detectors, both fed the same drag callback,
 * item list, bounding box and threshold. Kind 0 calls FrameProvider.awaitEachDrag with a
 * DragGesture, and every other kind calls GestureDetector.detectDrag with a ServiceFactory and a
 * SectionContentLambda. Both run as suspend calls through the Continuation passed in.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.coroutine3.FrameProvider;
import app.coroutine3.GestureDetector;
import app.forms.ServiceFactory;
import app.gesture.DragGesture;
import app.geometry.Rect2;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class DragHandler implements PointerInputEventHandler {
    private final int kind;

    private final Function1<Float, Unit> onDrag;
    private final List items;
    /**
     * Holds the bounding box argument, which goes unchanged to both gesture objects.
     */
    private final Rect2 state;
    private final float threshold;


    public DragHandler(Function1<Float, Unit> onDrag,
                       List items,
                       Rect2 boundingBox,
                       float threshold,
                       int kind) {
        this.kind = kind;
        this.onDrag = onDrag;
        this.items = items;
        this.state = boundingBox;
        this.threshold = threshold;
    }

    @Override
    public Object invoke(PointerInputScope p1, Continuation p2) {
        switch (this.kind) {
            case 0 -> {
                Object result = FrameProvider.awaitEachDrag(p1,
                        null,
                        null,
                        null,
                        new DragGesture(onDrag, items, state, threshold),
                        p2,
                        0b000000111);
                // COROUTINE_SUSPENDED must go back to the caller unchanged so the coroutine can
                // resume later; any completed result is reduced to Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
            default -> {
                Object result = GestureDetector.detectDrag(p1,
                        new ServiceFactory(22),
                        new SectionContentLambda(onDrag, items, state, threshold),
                        p2);
                // Same rule for the detectDrag path: the suspension marker goes back as is, and
                // anything else becomes Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
