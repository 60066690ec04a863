/*
 * Packs a single move of a plan item onto a week day column as a zero-argument action, ready to be
 * handed to a click or drop handler. The mover, item, target column, week card and two mutable
 * states are captured when the action is built and forwarded on each call to
 * PlanItemMover.moveItem.
 */
package app.studyplan.ui;

import app.planitem.PlanItemMover;
import app.study.WeekCard;
import app.study.WeekDayColumn;
import com.valvito.app.core.model.StudyPlanItem;
import app.feed.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlanItemAction3 implements Function0 {
    /**
     * Either branch of invoke makes the same moveItem call, so mode does not change the result.
     */
    public final int mode;
    public final PlanItemMover host;
    public final StudyPlanItem item;
    public final WeekDayColumn date;
    public final WeekCard dayInfo;
    /**
     * This state and onDrop are passed to moveItem as they are, so the move can read or update
     * them.
     */
    public final MutableState onMove;
    public final MutableState onDrop;

    public PlanItemAction3(PlanItemMover host, StudyPlanItem item, WeekDayColumn date,
            WeekCard dayInfo, MutableState onMove, MutableState onDrop, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
        this.date = date;
        this.dayInfo = dayInfo;
        this.onMove = onMove;
        this.onDrop = onDrop;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MutableState onMove = this.onMove;
        MutableState onDrop = this.onDrop;
        // Both cases forward the same six arguments in the same order.
        switch (mode) {
            case 0:
                PlanItemMover.moveItem(this.host, this.item, this.date, this.dayInfo, onMove, onDrop);
                break;
            default:
                PlanItemMover.moveItem(this.host, this.item, this.date, this.dayInfo, onMove, onDrop);
                break;
        }
        return Unit.INSTANCE;
    }
}
