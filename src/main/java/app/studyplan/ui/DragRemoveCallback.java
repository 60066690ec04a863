/*
 * Removes one plan item's entry from either blockedTargets or itemTargets of a shared
 * PlanRescheduler; a flag fixed at construction chooses the map.
 */
package app.studyplan.ui;

import app.study.PlanList;

/**
 * 离开组合时，把该项登记的区域从对应的表里移除。
 */
public final class DragRemoveCallback implements b1.e0_2 {
    public final PlanRescheduler controller;
    public final PlanList dragItem;
    public final boolean isOverDelete;

    public DragRemoveCallback(PlanRescheduler controller, PlanList planItem, boolean z) {
        this.controller = controller;
        this.dragItem = planItem;
        this.isOverDelete = z;
    }

    @Override
    public final void a() {
        PlanRescheduler rescheduler = this.controller;
        // Throws NullPointerException when controller is null, before any map is touched.
        rescheduler.getClass();
        PlanList item = this.dragItem;
        // Only the chosen map changes; an entry for the same item in the other map stays.
        if (this.isOverDelete) {
            rescheduler.blockedTargets.remove(item);
        } else {
            rescheduler.itemTargets.remove(item);
        }
    }
}
