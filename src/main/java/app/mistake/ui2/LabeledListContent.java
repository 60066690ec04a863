/*
 * Function2 adapter that stores the arguments of MistakeComposables2.ShowViewButtons and replays
 * that call each time it is invoked with a Composer and an Integer. The constructor only stores
 * the fields. invoke casts the first argument to Composer, unboxes the second without passing it
 * on, and forwards the stored values in order.
 */
package app.mistake.ui2;

import app.feed.Composer;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LabeledListContent implements Function2 {
    public final int variant;
    public final String text;
    public final List items;
    public final Function1 onItemSelected;
    public final boolean isSelected;
    /**
     * Passed on as changed | 1 through b1.u_2.L, so the lowest bit is always set in what
     * ShowViewButtons receives; for changed = 6 the value handed over is 7.
     */
    public final int changed;
    public final int defaultFlags;

    public LabeledListContent(String text, List items, Function1 onItemSelected, boolean isSelected, int changed,
            int defaultFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.items = items;
        this.onItemSelected = onItemSelected;
        this.isSelected = isSelected;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call, so every variant value gives the same output.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MistakeComposables2.ShowViewButtons(this.text, this.items, this.onItemSelected, this.isSelected,
                        composer, b1.u_2.L(this.changed | 1), this.defaultFlags);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MistakeComposables2.ShowViewButtons(this.text, this.items, this.onItemSelected, this.isSelected,
                        composer, b1.u_2.L(this.changed | 1), this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
