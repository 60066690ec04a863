/*
 * Replays a sized spacer from a stored width and height. Lists.sizedSpacer is called with a
 * changed mask built from the constant 1 instead of the caller's value.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerOps;

import app.ui.mistakes.Lists;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SizedSpacerBinder implements Function2 {

    public final float width;
    public final float height;

    /**
     * Only width and height are kept; the mask used in invoke does not depend on what is passed as
     * changed.
     */
    public SizedSpacerBinder(float width, float height, int changed) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The mask starts from 1 on every call, so the spacer always gets the same adjusted flags
        // whatever the caller passes.
        int i = 1;
        Lists.sizedSpacer(this.width, this.height, composer, ComposerOps.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
