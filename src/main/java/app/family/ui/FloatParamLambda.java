/*
 * Draws the loading hint with the text, modifier, loading switch and two float values captured at
 * construction, forwarding the caller's composer.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.ui.modifier.Modifier2;

import app.functions.Function2;

import app.lang.Unit;

public final class FloatParamLambda implements Function2 {
    public final String $accessory;
    public final int $flags;
    public final int $defaults;
    public final Modifier2 $modifier;
    public final boolean $showLoading;
    public final float $subtitle;
    public final float $title;

    public FloatParamLambda(String str, Modifier2 modifier2, boolean z, float f, float f2, int i, int i2) {
        this.$accessory = str;
        this.$modifier = modifier2;
        this.$showLoading = z;
        this.$subtitle = f;
        this.$title = f2;
        this.$flags = i;
        this.$defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p02 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are ORed with 1 before conversion, so stored flags of 6 become 7. The
        // defaults mask passes through untouched as the last argument.
        int flags = ComposerOps.updateChangedFlags(this.$flags | 1);
        FamilyScreensKt.LoadingHint(this.$accessory, this.$modifier, this.$showLoading, this.$subtitle, this.$title, p02, flags, this.$defaults);
        return Unit.INSTANCE;
    }
}
