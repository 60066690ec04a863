/*
 * Runs one of two pointer input routines on a PointerInputScope, both built from the same five
 * stored values. Kind 0 wraps the values in a SliderValueChanged and hands it to s.g3_2.e. Any
 * other kind wraps them in a WidgetActionLambda, paired with a ServiceFactory, for s.j0_2.g.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.forms.ServiceFactory;
import app.review.ui.WidgetActionLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.ArrayList;
import m2.PointerInputScope;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final int kind;
    public final Function1 action;
    public final ArrayList sink;
    public final float duration;
    public final y1.c_2 end;
    public final float name;

    public PointerDragHandler(Function1 action, ArrayList sink, float duration, y1.c_2 end, float name, int kind) {
        this.kind = kind;
        this.action = action;
        this.sink = sink;
        this.duration = duration;
        this.end = end;
        this.name = name;
    }

    @Override
    public Object invoke(PointerInputScope scope, Continuation continuation) {
        switch (kind) {
            default: {
                Object awaitGesture = s.j0_2.g(scope, new ServiceFactory(22), new WidgetActionLambda(action, sink, duration, end, name), continuation);
                // Kotlin suspend convention: the suspended marker is returned as is so the caller
                // also suspends, and any other result completes with Unit. The kind 0 branch below
                // follows the same rule.
                return (awaitGesture == CoroutineSingletons.COROUTINE_SUSPENDED) ? awaitGesture : Unit.INSTANCE;
            }
            case 0: {
                Object runScoped = s.g3_2.e(scope, null, null, null, new SliderValueChanged(action, sink, duration, end, name), continuation, 7);
                return (runScoped == CoroutineSingletons.COROUTINE_SUSPENDED) ? runScoped : Unit.INSTANCE;
            }
        }
    }
}
