/*
 * Handles a check-in tap on a study plan item. When showBlockedMessage is set it only posts a
 * warning toast. Otherwise the item's kind picks one of three paths: kind 0 flips the item through
 * setItemDone, and kind 1 saves the captured input text as a date or as a score through the
 * repository. Kind 2 writes nothing to the repository and instead fills two UI states with the
 * formatted score and the raw input. All inputs are fixed at construction, so each invoke acts on
 * the values captured then.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.feed.MutableState;
import app.study.MeasureFormat;
import app.study.PlanPeriod;
import app.study.StudyPlanStats;
import app.study.StudyUtilsKt;
import app.ui2.AppIcons;
import app.ui2.ToastMessage;
import com.valvito.app.core.model.StudyPlanItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CheckInAction implements Function0 {
    public final boolean showBlockedMessage;
    public final PlanPeriod viewMode;
    public final Function1 onMessage;
    public final StudyPlanItem item;
    public final String inputText;
    public final boolean useDirectSave;
    public final StudyPlanRepository planActions;
    public final MutableState valueState;
    public final MutableState textState;

    public CheckInAction(boolean showBlockedMessage, PlanPeriod viewMode, Function1 onMessage, StudyPlanItem item, String inputText, boolean useDirectSave, StudyPlanRepository planActions, MutableState valueState, MutableState textState) {
        this.showBlockedMessage = showBlockedMessage;
        this.viewMode = viewMode;
        this.onMessage = onMessage;
        this.item = item;
        this.inputText = inputText;
        this.useDirectSave = useDirectSave;
        this.planActions = planActions;
        this.valueState = valueState;
        this.textState = textState;
    }

    /**
     * Returns Unit on every normal path. An item kind with an ordinal above 2 throws
     * NoWhenBranchMatchedException instead.
     */
    @Override
    public final Object invoke() {
        String formatted = null;
        if (this.showBlockedMessage) {
            // The toast text depends only on whether viewMode is Monthly; every other period gets
            // the second text.
            String message = viewMode == PlanPeriod.Monthly ? "只有本月的看板能打卡；给其他日子打卡，请到「本周 · 按日期」里点那一天" : "只有本周的看板能打卡；给其他日子打卡，请到「按日期」里点那一天";
            onMessage.invoke(new ToastMessage(message, AppIcons.WARNING, null, 12));
        } else {
            StudyPlanItem studyPlanItem = this.item;
            int ordinal = StudyUtilsKt.itemKind(studyPlanItem).ordinal();
            StudyPlanRepository studyPlanActions = planActions;
            if (ordinal == 0) {
                // Passes the negation of item.h, so two invokes in a row on the same unchanged
                // item send opposite values.
                studyPlanActions.setItemDone(studyPlanItem, !studyPlanItem.h);
            } else if (ordinal == 1) {
                String input = this.inputText;
                // useDirectSave routes the same input text to updateItemDate; otherwise it goes to
                // updateItemScore with a null third argument.
                if (useDirectSave) {
                    studyPlanActions.updateItemDate(studyPlanItem, input);
                } else {
                    studyPlanActions.updateItemScore(studyPlanItem, input, null);
                }
            } else {
                if (ordinal != 2) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                String input = this.inputText;
                // The score is derived from the item and the input text here, not read from a
                // stored value.
                Number scoreOn = StudyPlanStats.getScoreOn(studyPlanItem, input);
                if (scoreOn != null) {
                    formatted = MeasureFormat.formatNumber(scoreOn.doubleValue());
                }
                // A null score leaves formatted null, so it becomes an empty string. For example,
                // a score of 3.5 goes through formatNumber, while no score yields "".
                if (formatted == null) {
                    formatted = "";
                }
                // valueState is written before textState, so anything reading both in between sees
                // the new value with the old text.
                valueState.setValue(formatted);
                textState.setValue(input);
            }
        }
        return Unit.INSTANCE;
    }
}
