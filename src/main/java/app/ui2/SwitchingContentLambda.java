/*
 * Forwards a stored int, a flag value and a modifier to one of eight composables in several
 * packages, chosen by variant. The passed composer is cast once and the Integer argument is only
 * unboxed. Each branch then calls its target and returns Unit.
 */
package app.ui2;

import app.explore.ExploreSectionsKt;
import app.explore.LearningScreensKt;
import app.mistake.ui2.MistakeComposables;
import app.mistake.ui2.MistakeComposables2;
import app.overview.OverviewKt;
import app.review.ReviewRowsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchingContentLambda implements Function2 {
    public final int $$changed;
    public final s1.q_2 $modifier;
    public final int variant;
    public final int label;

    public SwitchingContentLambda(int i, int i2, s1.q_2 modifier) {
        this.variant = 0;
        this.$modifier = modifier;
        this.label = i;
        this.$$changed = i2;
    }

    /**
     * The fourth int only distinguishes this overload and is not stored; this form selects variant
     * 7.
     */
    public SwitchingContentLambda(int i, int i2, s1.q_2 modifier, int i3) {
        this.variant = 7;
        this.label = i;
        this.$$changed = i2;
        this.$modifier = modifier;
    }

    /**
     * The trailing byte keeps this signature distinct from the four-argument form below; here the
     * variant comes from the caller.
     */
    public SwitchingContentLambda(int i, s1.q_2 modifier, int i2, int i3, byte b) {
        this.variant = i3;
        this.label = i;
        this.$modifier = modifier;
        this.$$changed = i2;
    }

    /**
     * The second int is discarded, the fourth becomes the flags, and the variant is fixed at 5.
     */
    public SwitchingContentLambda(int i, s1.q_2 modifier, int i2, int i3) {
        this.variant = 5;
        this.label = i;
        this.$modifier = modifier;
        this.$$changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        final s1.q_2 modifier = this.$modifier;
        final int i2 = this.label;
        final b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                // Here bit 0 is set on the label before L and the flags pass through raw, unlike
                // cases 1 to 4 and 6, which set bit 0 on the flags.
                LoadingIndicatorKt.renderProgressChart(b1.u_2.L(i2 | 1), this.$$changed, composer, modifier);
                break;
            case 1:
                LoadingIndicatorKt.ProgressBar(i2, b1.u_2.L(this.$$changed | 1), composer, modifier);
                break;
            case 2:
                LearningScreensKt.drawTodaySummary(i2, b1.u_2.L(this.$$changed | 1), composer, modifier);
                break;
            case 3:
                ExploreSectionsKt.LoadingSection(i2, b1.u_2.L(this.$$changed | 1), composer, modifier);
                break;
            case 4:
                ReviewRowsKt.DividerRow(i2, b1.u_2.L(this.$$changed | 1), composer, modifier);
                break;
            case 5:
                // Cases 5 and 7 give L the constant 1 and pass the flags as a separate argument,
                // each in its own parameter order.
                MistakeComposables2.showLoadingIndicator(i2, b1.u_2.L(1), this.$$changed, composer, modifier);
                break;
            case 6:
                MistakeComposables.ErrorCountLabel(i2, b1.u_2.L(this.$$changed | 1), composer, modifier);
                break;
            default:
                OverviewKt.OverviewPanel(i2, this.$$changed, b1.u_2.L(1), composer, modifier);
                break;
        }
        return Unit.INSTANCE;
    }
}
