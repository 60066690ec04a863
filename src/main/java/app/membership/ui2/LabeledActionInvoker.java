/*
 * Captures a title, a label and a Function0 and, when invoked with a Composer, renders them
 * through one of two composables. classId 0 gives titledItemCard and any other value gives
 * titledMessage; both return Unit.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledActionInvoker implements Function2 {
    public final String $label;
    // Selects which composable this instance renders.
    public final int classId;
    public final String $title;
    public final Function0 $action;

    /**
     * The fourth int is ignored and the fifth becomes classId. Both branches pass title, label and
     * action in that same order.
     */
    public LabeledActionInvoker(String str, String str2, Function0 function0, int i, int i2) {
        this.classId = i2;
        this.$title = str;
        this.$label = str2;
        this.$action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The mask is always the fixed 55 passed through updateChangedFlags, whatever the
                // Integer second argument held.
                ScreenComposablesKt.titledItemCard(this.$title, this.$label, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(55));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenComposablesKt.titledMessage(this.$title, this.$label, this.$action, composer2, RecomposeScopeImplKt.updateChangedFlags(55));
                return Unit.INSTANCE;
        }
    }
}
