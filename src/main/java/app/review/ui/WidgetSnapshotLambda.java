/*
 * A two-argument function object that renders WidgetComponents.ProgressBar from a stored snapshot,
 * theme and progress. The variant comes straight from the constructor, yet both switch branches
 * make the same call, so every variant value draws the same bar.
 */
package app.review.ui;

import com.valvito.app.core.widget.ReviewWidgetSnapshot;

public final class WidgetSnapshotLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final ReviewWidgetSnapshot snapshot;
    public final ReviewTheme theme;
    public final float progress;

    public WidgetSnapshotLambda(ReviewWidgetSnapshot reviewWidgetSnapshot, ReviewTheme reviewTheme, float progress, int flags, int variant) {
        this.variant = variant;
        this.snapshot = reviewWidgetSnapshot;
        this.theme = reviewTheme;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Number) obj2).intValue();
                // The flags are a fixed L(1) result; the caller's integer is unboxed, so a null
                // there throws, but its value is not forwarded.
                int changed = b1.u_2.L(1);
                ReviewTheme reviewTheme = this.theme;
                float progress = this.progress;
                WidgetComponents.ProgressBar(this.snapshot, reviewTheme, progress, composer, changed);
                break;
            // Reached for any variant other than 0.
            default:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Number) obj2).intValue();
                int changed2 = b1.u_2.L(1);
                ReviewTheme reviewTheme2 = this.theme;
                float progress2 = this.progress;
                WidgetComponents.ProgressBar(this.snapshot, reviewTheme2, progress2, composer2, changed2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
