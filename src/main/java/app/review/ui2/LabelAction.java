/*
 * Defers a filter-section call with a title, text style, subtitle and composable content, run
 * later as a Function2 of a Composer and an Integer. Variant 0 targets the review filter panel,
 * and any other variant targets the mistake filter's section. Both use identical arguments and the
 * same constant flag word.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function2;
import app.lambda.ComposableLambda;
import app.mistake.ui2.MistakeFilterKt;
import app.text.TextStyle;

public final class LabelAction implements Function2 {
    public final int variant;
    public final String title;
    public final TextStyle textStyle;
    public final String subtitle;
    public final ComposableLambda content;

    /**
     * variant comes from the caller, so every value other than 0 reaches
     * MistakeFilterKt.filterSection.
     */
    public LabelAction(String title, TextStyle textStyle, String subtitle, ComposableLambda content, int flags, int variant) {
        this.variant = variant;
        this.title = title;
        this.textStyle = textStyle;
        this.subtitle = subtitle;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ReviewFilterPanels.filterSection(this.title, this.textStyle, this.subtitle, this.content, composer, ComposerOps.changedFlags(3511));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                MistakeFilterKt.filterSection(this.title, this.textStyle, this.subtitle, this.content, composer2, ComposerOps.changedFlags(3511));
                return Unit.INSTANCE;
        }
    }
}
