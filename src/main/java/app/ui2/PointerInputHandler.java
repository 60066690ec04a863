/*
 * Provides one of two suspending pointer-input handlers, chosen by variant. Variant 0 runs
 * FrameProvider.detectDrag with an ActionDispatcher and a DispatchLambda2, both built from the
 * same three PhotoEditState objects. Any other variant launches a MistakeInputBlock with a
 * PrintStateCallback through CoroutineLauncher. Both return COROUTINE_SUSPENDED straight through
 * when the awaited call suspends, and return Unit otherwise.
 */
package app.ui2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.callbacks.ActionDispatcher;
import app.coroutine3.AnchorScope;
import app.coroutine3.FrameContext;
import app.coroutine3.FrameProvider;
import app.feed.MutableState;
import app.feed.PhotoEditState;
import app.mistake.ui.MistakeInputBlock;
import com.valvito.app.feature.print.PrintStateCallback;
import continuation.Continuation;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import interaction.InputState;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import pointer.WidgetScope;

public final class PointerInputHandler implements PointerInputEventHandler {

    /* Selects which pointer handling this instance performs. */
    public final int variant;

    public final Object target;

    /**
     * This field is typed as MutableState, but variant 0 casts it to PhotoEditState. The other
     * variant hands it to MistakeInputBlock as it is.
     */
    public final MutableState state;

    public final Object related;

    /**
     * This holds a Function0 for variant 0 and a MutableState for the other variant.
     */
    public final Object callback;

    public PointerInputHandler(int i, MutableState mutableState, Object obj, Object obj2, Object obj3) {
        this.variant = i;
        this.target = obj;
        this.state = mutableState;
        this.related = obj2;
        this.callback = obj3;
    }

    @Override
    public final Object invoke(WidgetScope widgetScope, Continuation continuation) {
        switch (this.variant) {
            case 0:
                PhotoEditState photoEditState = (PhotoEditState) this.target;
                PhotoEditState photoEditState2 = (PhotoEditState) this.state;
                PhotoEditState photoEditState3 = (PhotoEditState) this.related;
                ActionDispatcher actionDispatcher = new ActionDispatcher(photoEditState, photoEditState2, photoEditState3, 2);
                Function0 function0 = (Function0) this.callback;
                Object result = FrameProvider.detectDrag(widgetScope, actionDispatcher, null, null, new DispatchLambda2(function0, photoEditState, photoEditState2, photoEditState3, 0), continuation, 6);
                // Returning the suspension marker lets the caller resume this handler later. Any
                // other result from detectDrag is replaced by Unit.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            default:
                MistakeInputBlock mistakeInputBlock = new MistakeInputBlock((CoroutineScope) this.target, this.state, (InputState) this.related, (Continuation) null);
                MutableState mutableState = (MutableState) this.callback;
                PrintStateCallback printStateCallback = new PrintStateCallback(mutableState, 3);
                AnchorScope anchorScope = FrameProvider.defaultAnchor;
                FrameContext frameContext = new FrameContext(widgetScope);
                // The launched block receives the widget scope, the input block, the callback and
                // a FrameContext wrapping the same scope.
                Object launched = CoroutineLauncher.launch(new androidx.lifecycle.j0_2(widgetScope, mistakeInputBlock, printStateCallback, frameContext, null, 17), continuation);
                if (launched == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return launched;
                }
                return Unit.INSTANCE;
        }
    }
}
