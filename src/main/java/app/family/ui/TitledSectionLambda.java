/*
 * Draws the family avatar from a title, a subtitle and two float weights captured at construction,
 * forwarding the caller's composer.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.functions.Function2;

import app.lang.Unit;

public final class TitledSectionLambda implements Function2 {
    public final float $endWeight;
    public final String $subtitle;
    public final String $title;
    public final float $startWeight;

    public TitledSectionLambda(String str, String str2, float f, float f2, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$startWeight = f;
        this.$endWeight = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p02 = (Composer) obj;
        ((Integer) obj2).getClass();
        int flags = ComposerOps.updateChangedFlags(3505);
        FamilyScreensKt.Avatar(this.$title, this.$subtitle, this.$startWeight, this.$endWeight, p02, flags);
        return Unit.INSTANCE;
    }
}
