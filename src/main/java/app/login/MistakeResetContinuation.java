/*
 * Suspend lambda that applies pending navigation from a DeepLinkViewModel to a PracticeState. Mode
 * 0 consumes the resetFlow flag, and mode 1 consumes the pendingTarget value and dispatches on it
 * through DeepLinkTargetMappings. Both modes share the view model and practice state. create
 * returns a fresh instance with the same mode and references, and invoke runs that copy's
 * invokeSuspend once and returns Unit.
 */
package app.login;

import kotlin.NoWhenBranchMatchedException;
import app.plans.PlanTab;
import app.review.ui2.CardFace;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class MistakeResetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final DeepLinkViewModel viewModel;
    public final PracticeState practiceState;

    /**
     * The mode argument fixes which of the two behaviours invokeSuspend runs; any value other than
     * 0 runs the pendingTarget branch.
     */
    public MistakeResetContinuation(DeepLinkViewModel deepLinkViewModel, PracticeState practiceState, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.viewModel = deepLinkViewModel;
        this.practiceState = practiceState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0: {
                PracticeState practiceState = this.practiceState;
                return new MistakeResetContinuation(this.viewModel, practiceState, continuation, 0);
            }
            default: {
                PracticeState practiceState = this.practiceState;
                return new MistakeResetContinuation(this.viewModel, practiceState, continuation, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0: {
                // The copy's result is dropped; the work shows up only through the state writes in
                // invokeSuspend.
                MistakeResetContinuation created = (MistakeResetContinuation) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                created.invokeSuspend(unit);
                return unit;
            }
            default: {
                MistakeResetContinuation created = (MistakeResetContinuation) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                created.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        DeepLinkViewModel deepLinkViewModel = this.viewModel;
        PracticeState practiceState = this.practiceState;
        switch (mode) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows a failed resumed value before any state is written.
                ResultKt.throwOnFailure(obj);
                MutableState resetFlow = deepLinkViewModel.resetFlow;
                if (((Boolean) resetFlow.getValue()).booleanValue()) {
                    Boolean bool = Boolean.FALSE;
                    // Clearing the flag first makes the reset one-shot: a second run sees false
                    // and changes nothing until resetFlow is set true again.
                    resetFlow.setValue(bool);
                    SnapshotMutableIntStateImpl attemptCounter = practiceState.getAttemptCounter();
                    // attemptCounter moves only when a reset is consumed, never on a run that
                    // finds the flag false.
                    attemptCounter.i(attemptCounter.h() + 1);
                    practiceState.setStatus(PracticeStatus.Mistakes);
                }
                return unit;
            }
            default: {
                SnapshotMutableIntStateImpl openCounter = practiceState.getMistakeOpenCounter();
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                MutableState pendingTarget = deepLinkViewModel.pendingTarget;
                DeepLinkTarget target = (DeepLinkTarget) pendingTarget.getValue();
                // Clearing pendingTarget right after reading it means each target is handled at
                // most once, even if the branch below throws.
                pendingTarget.setValue(null);
                int branch;
                if (target == null) {
                    branch = -1;
                } else {
                    // The table value, not the ordinal, picks the branch: for example, ordinal 2
                    // maps to 2 and selects the knowledge face, while ordinal 1 maps to 4.
                    branch = DeepLinkTargetMappings.$SwitchMap$app$login$DeepLinkTarget[target.ordinal()];
                }
                // No pending target does nothing; an unmapped target throws.
                if (branch != -1) {
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                // Branch 4 is accepted with no action, so that target is only
                                // cleared.
                                if (branch != 4) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                practiceState.selectPlan(PlanTab.Plans);
                            }
                        } else {
                            practiceState.selectKnowledge(CardFace.Knowledge);
                        }
                    } else {
                        // Ordinal 0 maps to 1: the open counter is written back through i as h()
                        // plus one, and status becomes Mistakes.
                        openCounter.i(openCounter.h() + 1);
                        practiceState.setStatus(PracticeStatus.Mistakes);
                    }
                }
                return unit;
            }
        }
    }
}
