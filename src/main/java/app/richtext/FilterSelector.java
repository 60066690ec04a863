/*
 * A family of "confirm choice" actions. $tier selects what to report through $onSelect and whether
 * to close a flag state. Each tier expects $state to hold a specific type: tier 0 a
 * MathFormulaDraft, tier 2 a String, tiers 13 and up a List, and the rest a boolean flag. Using
 * the wrong state type for a tier fails with a ClassCastException at invoke time.
 */
package app.richtext;

import androidx.compose.runtime.MutableState;
import app.mistake.ui2.MistakeComposables2;
import app.studyplan.ui.StudyPlanUiKt;
import app.ui.mistakes.ClearValue;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FilterSelector implements Function0 {
    public final Function1 $onSelect;
    public final MutableState $state;
    public final int $tier;

    public FilterSelector(int i, MutableState mutableState, Function1 function1) {
        this.$tier = i;
        this.$state = mutableState;
        this.$onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String result2;
        switch (this.$tier) {
            case 0:
                // Takes the draft's latex, passes it with "\\square " and "" to wa.v_2.G and that
                // result to wa.o_2.t0, and reports the string form of the outcome.
                result2 = wa.o_2.t0(wa.v_2.G(((MathFormulaDraft) this.$state.getValue()).latex, "\\square ", "")).toString();
                this.$onSelect.invoke(result2);
                return Unit.INSTANCE;
            case 1:
                // Reports ClearValue.INSTANCE first and closes the flag afterwards, so $onSelect
                // still sees the flag open.
                this.$onSelect.invoke(ClearValue.INSTANCE);
                this.$state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                // Reports the string form of wa.o_2.t0 applied to the state's text. The state
                // itself is left unchanged.
                result2 = wa.o_2.t0((String) this.$state.getValue()).toString();
                this.$onSelect.invoke(result2);
                return Unit.INSTANCE;
            case 3:
                this.$onSelect.invoke("all");
                this.$state.setValue(false);
                return Unit.INSTANCE;
            case 4:
                // Tiers 4, 5 and 7 close the flag before reporting, which is the reverse of tiers
                // 1, 3 and 8.
                this.$state.setValue(false);
                this.$onSelect.invoke(false);
                return Unit.INSTANCE;
            case 5:
                this.$state.setValue(false);
                this.$onSelect.invoke(true);
                return Unit.INSTANCE;
            case 6:
                this.$onSelect.invoke("all");
                // Closes the flag through MistakeComposables2.setFlag rather than a direct
                // setValue.
                MistakeComposables2.setFlag(this.$state, false);
                return Unit.INSTANCE;
            case 7:
                this.$state.setValue(false);
                this.$onSelect.invoke(null);
                return Unit.INSTANCE;
            case 8:
                this.$onSelect.invoke(null);
                this.$state.setValue(false);
                return Unit.INSTANCE;
            case 9:
                // Tiers 9 to 12 close through StudyPlanUiKt.updateFlag and then report a fixed
                // status string; tiers 9 and 11 report the same value.
                StudyPlanUiKt.updateFlag(this.$state, false);
                this.$onSelect.invoke("active");
                return Unit.INSTANCE;
            case 10:
                StudyPlanUiKt.updateFlag(this.$state, false);
                this.$onSelect.invoke("done");
                return Unit.INSTANCE;
            case 11:
                StudyPlanUiKt.updateFlag(this.$state, false);
                this.$onSelect.invoke("active");
                return Unit.INSTANCE;
            case 12:
                StudyPlanUiKt.updateFlag(this.$state, false);
                this.$onSelect.invoke("archived");
                return Unit.INSTANCE;
            default:
                // Also reached by any tier above 12. The list is passed as stored, with no copy
                // made here.
                List list = (List) this.$state.getValue();
                this.$onSelect.invoke(list);
                return Unit.INSTANCE;
        }
    }
}
