/*
 * Finishes a week-card drag on a shared PlanRescheduler. Mode 0 tries to commit the move to a
 * target; any other mode only clears the pending and selected states. PointerDragHandler creates
 * one instance of each mode.
 */
package app.studyplan.ui;

import app.study.PlanList;

/**
 * mode 0：拖动结束时按当前位置找目标并提交；其他 mode：取消拖动，只清空拖动状态。
 */
public final class DragEndHandler implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PlanRescheduler controller;

    public DragEndHandler(PlanRescheduler controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PlanRescheduler controller = this.controller;
                // Mode 0 does nothing unless a drag is pending. The target is looked up from the
                // current offset value before either state is cleared.
                ActiveWeekDrag drag = controller.getPendingState();
                if (drag != null) {
                    PlanList target = controller.findTarget(((y1.b_2) controller.offsetState.getValue()).a);
                    // Both states are cleared even when no target is found, so dropping outside
                    // every target ends the drag with no change.
                    controller.pendingState.setValue(null);
                    controller.selectedState.setValue(null);
                    if (target != null) {
                        // Uses the drag state from the snapshot taken before clearing, because
                        // pendingState is already null at this point.
                        controller.rescheduleItem(drag.drag, target);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                PlanRescheduler controller2 = this.controller;
                controller2.pendingState.setValue(null);
                controller2.selectedState.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
