/*
 * Bundles the arguments for one of three composables and renders it when invoked with a Composer.
 * Each constructor fixes kind: the first sets 0 for CardComposables.LabelWithAction, the second 1
 * for ReviewComposablesKt.ActionButton, the third 2 for WidgetComponents.ProgressContent. payload
 * and model are untyped and invoke casts them back according to kind. Every branch passes the
 * stored changed value, with its lowest bit set, through b1.u_2.L.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import app.mistakes.ui.ReviewComposablesKt;
import app.review.ui.ReviewTheme;
import app.review.ui.WidgetComponents;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReviewWidgetContent implements Function2 {
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1 and a ReviewWidgetSnapshot for kind 2; invoke casts it by
     * kind, so it must match the kind its constructor set.
     */
    public final Object payload;
    public final boolean enabled;
    /**
     * Holds the Function0 action for kinds 0 and 1 and the ReviewTheme for kind 2, cast back in
     * invoke the same way as payload.
     */
    public final Object model;
    public final long delayMillis;
    public final int changed;

    public ReviewWidgetContent(String label, boolean enabled, long delayMillis, Function0 action, int changed) {
        this.kind = 0;
        this.payload = label;
        this.enabled = enabled;
        this.delayMillis = delayMillis;
        this.model = action;
        this.changed = changed;
    }

    /**
     * Takes the same values as the first constructor but with action before delayMillis; the kind
     * 1 it sets routes invoke to ActionButton instead of LabelWithAction.
     */
    public ReviewWidgetContent(String label, boolean enabled, Function0 action, long delayMillis, int changed) {
        this.kind = 1;
        this.payload = label;
        this.enabled = enabled;
        this.model = action;
        this.delayMillis = delayMillis;
        this.changed = changed;
    }

    public ReviewWidgetContent(ReviewWidgetSnapshot snapshot, ReviewTheme theme, long delayMillis, boolean enabled, int changed) {
        this.kind = 2;
        this.payload = snapshot;
        this.model = theme;
        this.delayMillis = delayMillis;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object input, Object changedBits) {
        switch (this.kind) {
            case 0:
                {
                    String label = (String) this.payload;
                    Function0 action = (Function0) this.model;
                    Composer composer = (Composer) input;
                    ((Integer) changedBits).intValue();
                    // Setting the lowest bit of the stored value before b1.u_2.L turns, for
                    // example, 6 into 7 and leaves 7 as 7.
                    CardComposables.LabelWithAction(b1.u_2.L(this.changed | 1), this.delayMillis, composer, label, action, this.enabled);
                    break;
                }
            case 1:
                {
                    String labelText = (String) this.payload;
                    Function0 onClick = (Function0) this.model;
                    Composer composer = (Composer) input;
                    ((Integer) changedBits).getClass();
                    ReviewComposablesKt.ActionButton(b1.u_2.L(this.changed | 1), this.delayMillis, composer, labelText, onClick, this.enabled);
                    break;
                }
            // The default branch serves kind 2, the only other value a constructor sets.
            default:
                {
                    ReviewWidgetSnapshot snapshot = (ReviewWidgetSnapshot) this.payload;
                    ReviewTheme theme = (ReviewTheme) this.model;
                    Composer composer = (Composer) input;
                    ((Integer) changedBits).getClass();
                    int bits = b1.u_2.L(this.changed | 1);
                    WidgetComponents.ProgressContent(snapshot, theme, this.delayMillis, this.enabled, composer, bits);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
