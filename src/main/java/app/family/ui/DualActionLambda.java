/*
 * Renders one of two screens from the same captured inputs: variant 0 draws the family manage
 * screen and any other variant draws the help screen. Both get the back callback, the role
 * callback and the modifier in the same order, plus the composer given as the first argument.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.membership.ui2.ScreenComposablesKt;

import app.ui.modifier.Modifier2;

import app.functions.Function0;
import app.functions.Function2;

import app.lang.Unit;

public final class DualActionLambda implements Function2 {
    public final int variant;
    public final Function0 $onBack;
    public final Function0 $onSelectRole;
    public final Modifier2 $state;

    public DualActionLambda(Function0 function0, Function0 function02, Modifier2 modifier2, int i, int i2) {
        this.variant = i2;
        this.$onBack = function0;
        this.$onSelectRole = function02;
        this.$state = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer p02 = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Both branches pass the same fixed changed-flags value.
                int flags = ComposerOps.updateChangedFlags(1);
                FamilyScreensKt.FamilyManageScreen(this.$onBack, this.$onSelectRole, this.$state, p02, flags);
                return Unit.INSTANCE;
            default:
                int flags2 = ComposerOps.updateChangedFlags(1);
                ScreenComposablesKt.helpScreen(this.$onBack, this.$onSelectRole, this.$state, p02, flags2);
                return Unit.INSTANCE;
        }
    }
}
