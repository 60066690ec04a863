/*
 * Binds the stored arguments of a suggestions section and replays them into
 * SubjectReviewKt.suggestionsSection when invoked with a composer. The mask passed on is built
 * from the stored flags with bit 0 set, and the caller's changed value is discarded after
 * unboxing.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.ui.modifier.Modifier2;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import plans.PlanStore;

public final class ListItemsBinder implements Function2 {

    public final boolean enabled;
    public final List items;
    public final boolean visible;
    public final PlanStore theme;
    public final List options;
    public final Modifier2 modifier;
    public final boolean expanded;
    public final int flags;

    /**
     * Parameter order (items, options, enabled, visible, theme, expanded, modifier, flags) matches
     * the order used in invoke, not the field declaration order.
     */
    public ListItemsBinder(List items, List options, boolean enabled, boolean visible, PlanStore theme, boolean expanded, Modifier2 modifier, int flags) {
        this.items = items;
        this.options = options;
        this.enabled = enabled;
        this.visible = visible;
        this.theme = theme;
        this.expanded = expanded;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example, flags 0 becomes 1 and flags 8 becomes 9 before
        // ComposerOps.updateChangedFlags adjusts it.
        int i = this.flags | 1;
        // Arguments go out in constructor order, with the composer and adjusted mask last.
        SubjectReviewKt.suggestionsSection(this.items, this.options, this.enabled, this.visible, this.theme, this.expanded, this.modifier, composer, ComposerOps.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
