/*
 * Holds the arguments of one CourseTreeView.drawTermRow call and replays that call whenever it is
 * invoked with a Composer.
 */
package app.feature.roadmap;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.study.ChildSelection;

import app.ui.modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $borderColor;
    public final int $colorScheme;
    public final ChildSelection $course;
    public final Modifier2 $displayText;
    public final boolean $expanded;
    public final boolean $isSelected;

    /**
     * Of the two trailing ints, i becomes the change mask that invoke sends with bit 0 set. i2 is
     * passed through unchanged as the last argument.
     */
    public ScreenContentLambda(ChildSelection $course, int $default, boolean $borderColor, boolean $expanded, boolean $isSelected, Modifier2 $displayText, int i, int i2) {
        this.$course = $course;
        this.$$default = $default;
        this.$borderColor = $borderColor;
        this.$expanded = $expanded;
        this.$isSelected = $isSelected;
        this.$displayText = $displayText;
        this.$$changed = i;
        this.$colorScheme = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // The incoming changed value is only cast and never used; the stored mask is used in its
        // place.
        int $changed = ComposerOps.updateChangedFlags(this.$$changed | 1);
        // $$default goes in as the second argument, between the course and the three booleans.
        CourseTreeView.drawTermRow(this.$course, this.$$default, this.$borderColor, this.$expanded, this.$isSelected, this.$displayText, composer2, $changed, this.$colorScheme);
        return Unit.INSTANCE;
    }
}
