/*
 * Handles a tap on a study plan item, but only when gateCheck returns false; a true result makes
 * invoke do nothing. Otherwise the ordinal of mode picks the path. Ordinals 0 and 2 either fill
 * two UI states, for Metric items, or save the input text as a date or a score. Ordinal 1 flips
 * the item through setItemDone.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.feed.MutableState;
import app.study.ItemKind;
import app.study.MeasureFormat;
import app.study.StudyUtilsKt;
import com.valvito.app.core.model.StudyPlanItem;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UnitInputAction implements Function0 {
    public final Function0 gateCheck;
    public final RatingMode mode;
    public final StudyPlanRepository actions;
    public final StudyPlanItem item;
    /**
     * Read only on the Metric path. A null value becomes an empty string in valueState: 72.5 goes
     * through formatNumber, while null yields "".
     */
    public final Double metricValue;
    public final String inputText;
    public final boolean isDirect;
    public final MutableState valueState;
    public final MutableState textState;

    public UnitInputAction(Function0 gateCheck, RatingMode ratingMode, StudyPlanRepository actions, StudyPlanItem studyPlanItem, Double metricValue, String inputText, boolean isDirect, MutableState currentWeight, MutableState currentWeightText) {
        this.gateCheck = gateCheck;
        this.mode = ratingMode;
        this.actions = actions;
        this.item = studyPlanItem;
        this.metricValue = metricValue;
        this.inputText = inputText;
        this.isDirect = isDirect;
        this.valueState = currentWeight;
        this.textState = currentWeightText;
    }

    @Override
    public final Object invoke() {
        String formatted = null;
        // gateCheck must return a Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException.
        if (!((Boolean) this.gateCheck.invoke()).booleanValue()) {
            int ordinal = this.mode.ordinal();
            StudyPlanItem studyPlanItem = this.item;
            StudyPlanRepository studyPlanActions = this.actions;
            if (ordinal == 0 || ordinal == 2) {
                ItemKind kind = StudyUtilsKt.itemKind(studyPlanItem);
                ItemKind itemKind = ItemKind.Metric;
                String str = this.inputText;
                // The Metric branch never calls the repository and only updates the two states,
                // value first and then text.
                if (kind == itemKind) {
                    Number number = metricValue;
                    if (number != null) {
                        formatted = MeasureFormat.formatNumber(number.doubleValue());
                    }
                    if (formatted == null) {
                        formatted = "";
                    }
                    valueState.setValue(formatted);
                    textState.setValue(str);
                } else if (isDirect) {
                    studyPlanActions.updateItemDate(studyPlanItem, str);
                } else {
                    studyPlanActions.updateItemScore(studyPlanItem, str, null);
                }
            } else if (ordinal == 1) {
                // Passes the negation of item.h, so repeated taps alternate the value sent.
                studyPlanActions.setItemDone(studyPlanItem, !studyPlanItem.h);
            } else {
                // A mode with an ordinal above 2 throws here.
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
