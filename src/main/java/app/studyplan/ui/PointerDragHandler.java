/*
 * Pointer-input handler that starts drag detection on the widget scope. It builds a
 * ContentLambda2, an ActionLambda holding both offset holders, the gesture state and onDrag, and
 * two DragEndHandlers in modes 0 and 1. All of them share one PlanRescheduler, so the pending,
 * selected and offset state each part changes is the same state.
 */
package app.studyplan.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.callbacks.ActionLambda;
import app.explore.ContentLambda2;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final PlanHolder gestureState;
    public final h2.a_2 onDrag;
    public final PlanRescheduler controller;
    public final b1.h1_2 dragOffset;
    public final b1.h1_2 dropTarget;

    public PointerDragHandler(PlanHolder gestureState, h2.a_2 onDrag, PlanRescheduler controller, b1.h1_2 dragOffset, b1.h1_2 dropTarget) {
        this.gestureState = gestureState;
        this.onDrag = onDrag;
        this.controller = controller;
        this.dragOffset = dragOffset;
        this.dropTarget = dropTarget;
    }

    @Override
    public final Object invoke(m2.a0_2 widgetScope, kotlin.coroutines.Continuation continuation) {
        ContentLambda2 presentationHolder = new ContentLambda2(28, this.gestureState, this.controller);
        PlanRescheduler rescheduler = this.controller;
        float slop = s.j0_2.a;
        // The two DragEndHandlers differ only in mode: 0 commits to a found target, 1 only clears
        // state.
        Object objDetectDrag = s.h3_2.g(widgetScope, new s.f0_2(new ActionLambda(9, this.dragOffset, this.dropTarget, this.gestureState, this.onDrag, rescheduler), new DragEndHandler(rescheduler, 0), new DragEndHandler(rescheduler, 1), presentationHolder, null), continuation);
        // Returns the suspension marker when detection suspends, so the coroutine resumes later;
        // otherwise it returns Unit.
        return objDetectDrag == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objDetectDrag : kotlin.Unit.INSTANCE;
    }
}
