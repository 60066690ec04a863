/*
 * Runs a follow-up action after first clearing a shared flag state, as a no-argument function. The
 * kind only chooses how the flag is cleared. Kinds 3 and 4 call setValue(false) directly, kinds 0
 * to 2 go through StudyPlanUiKt.updateFlag, and any other value goes through
 * StudyPlanRoadmapBlockKt.updateFlag.
 */
package app.studyplan.ui;

import app.feature.roadmap.StudyPlanRoadmapBlockKt;
import app.feed.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Resets a state flag and then runs the follow-up action.
 */
public final class SequencedAction implements Function0 {
    public final int kind;
    public final Function0 next;
    public final MutableState flag;
    public SequencedAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.next=function0;
        this.flag=mutableState;
    }
    @Override // na.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 4:
                // In every branch the flag is cleared before next is invoked, so anything in next
                // that reads the flag runs after the reset.
                this.flag.setValue(false);
                this.next.invoke();
                return Unit.INSTANCE;
            case 3:
                this.flag.setValue(false);
                this.next.invoke();
                return Unit.INSTANCE;
            case 2:
                StudyPlanUiKt.updateFlag(this.flag, false);
                this.next.invoke();
                return Unit.INSTANCE;
            case 1:
                StudyPlanUiKt.updateFlag(this.flag, false);
                this.next.invoke();
                return Unit.INSTANCE;
            case 0:
                StudyPlanUiKt.updateFlag(this.flag, false);
                this.next.invoke();
                return Unit.INSTANCE;
            default:
                StudyPlanRoadmapBlockKt.updateFlag(this.flag, false);
                this.next.invoke();
                return Unit.INSTANCE;
        }
    }
}
