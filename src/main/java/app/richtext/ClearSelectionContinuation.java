/*
 * A one-shot suspend body that updates a Compose state, with the variant chosen by $r8$classId.
 * Variant 0 turns a true boolean brush state off. Any other id stores the string "all" in the same
 * field. Both act only when $canDraw is true and never suspend. invoke builds a fresh copy through
 * create, runs its body once with Unit and returns Unit, so each launch starts from the captured
 * flag and state.
 */
package app.richtext;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearSelectionContinuation extends SuspendLambda implements Function2 {
    public final MutableState $brushMode;
    public final boolean $canDraw;
    public final int $r8$classId;

    public ClearSelectionContinuation(boolean z, MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$canDraw = z;
        this.$brushMode = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new ClearSelectionContinuation(this.$canDraw, this.$brushMode, continuation, 0);
            default:
                return new ClearSelectionContinuation(this.$canDraw, this.$brushMode, continuation, 1);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ClearSelectionContinuation clearSelectionContinuation = (ClearSelectionContinuation) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                clearSelectionContinuation.invokeSuspend(unit);
                return unit;
            default:
                ClearSelectionContinuation clearSelectionContinuation2 = (ClearSelectionContinuation) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                clearSelectionContinuation2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine resumed with a failure; on the run started from invoke
                // the value is Unit, so this passes.
                ResultKt.throwOnFailure(obj);
                if (this.$canDraw) {
                    MutableState mutableState = this.$brushMode;
                    // Only a state that currently reads true is written, so a state already false
                    // causes no write and no recomposition from this body.
                    if (RichTextHelper.unwrapBoolean(mutableState)) {
                        mutableState.setValue(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                if (this.$canDraw) {
                    // This variant treats the state as holding a String, so a caller using any id
                    // other than 0 must pass a state that accepts text.
                    this.$brushMode.setValue("all");
                }
                return Unit.INSTANCE;
        }
    }
}
