/*
 * Fills, when the class loads, a lookup array sized to the number of ItemStatus values that maps
 * ordinals 0, 1 and 2 to the numbers 1, 2 and 3 for use as switch case keys.
 */
package app.studyplan.ui;

import app.study.ItemStatus;
import app.study.PlanPeriod;

/**
 * 枚举序号到 switch 分支号的映射表。
 */
public abstract class PlanStatusSwitchMap {
    public static final int[] $SwitchMap$app$study$ItemStatus;

    static {
        // Each store is wrapped in its own NoSuchFieldError catch so that one failing entry leaves
        // the others set. Slots never written stay 0.
        int[] statusOrder = new int[ItemStatus.values().length];
        try {
            statusOrder[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemStatus status = ItemStatus.Pending;
            statusOrder[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemStatus status = ItemStatus.Pending;
            statusOrder[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] periodOrder = new int[PlanPeriod.values().length];
        try {
            periodOrder[PlanPeriod.Monthly.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$study$ItemStatus = statusOrder;
    }
}
