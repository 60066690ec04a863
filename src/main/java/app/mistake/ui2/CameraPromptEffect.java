/*
 * A one-shot side effect for a page set to open automatically with no existing mistake being
 * edited. It switches the question type to Question and asks for the camera through onRequest.
 * invoke builds a fresh copy through create with the captured values and runs its body once,
 * synchronously. The prompted state is shared with the caller and acts as a latch, so the request
 * fires at most once per state holder.
 */
package app.mistake.ui2;

import app.feed.MutableState;
import com.valvito.app.core.model.Mistake;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import scope.CoroutineScope;
import suspension.ContinuationImpl;
import app.mistakes.ui.WeakPointComposables;

public final class CameraPromptEffect extends ContinuationImpl implements Function2 {
    public final boolean autoOpen;
    public final Mistake mistake;
    public final Function1 onRequest;
    public final MutableState prompted;
    public final MutableState questionType;

    public CameraPromptEffect(boolean z, Mistake mistake, Function1 function1, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.autoOpen = z;
        this.mistake = mistake;
        this.onRequest = function1;
        this.prompted = mutableState;
        this.questionType = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a new instance bound to the given continuation; the
        // scope argument is not kept.
        CameraPromptEffect cameraPromptEffect = new CameraPromptEffect(this.autoOpen, this.mistake, this.onRequest, this.prompted, this.questionType, continuation);
        return cameraPromptEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraPromptEffect cameraPromptEffect = (CameraPromptEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cameraPromptEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        WeakPointComposables.throwIfFailed(obj);
        if (this.autoOpen && this.mistake == null) {
            float defaultSize = MistakeEditPage.defaultSize;
            MutableState mutableState = this.prompted;
            // prompted is set before onRequest is called, so a later run of this effect, even one
            // started from inside the callback, finds it true and does nothing.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                mutableState.setValue(Boolean.TRUE);
                this.questionType.setValue(ContentLambdaWrapper.Question);
                this.onRequest.invoke(HeaderLambdaWrapper.Camera);
            }
        }
        return Unit.INSTANCE;
    }
}
