/*
 * Compose restart lambda that redraws a clickable element with its captured onClick and modifier:
 * variant 0 draws the login screen close button and every other variant draws a review screen
 * clickable card.
 */
package app.forms;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import modifier.Modifier;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.memory.mascot.ReviewScreens;

/** Compose lambda */
public final class SettingsLambda implements Function2 {
    public final int variant;
    public final int changed;
    public final Function0 onClick;
    public final Modifier modifier;

    public SettingsLambda(Function0 onClick, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The incoming changed value is only null-checked; both branches restart with the captured
        // mask instead.
        switch (this.variant) {
            case 0:
                // The captured changed mask is ORed with 1 before updateChangedFlags, so the low
                // bit is always set; for example a captured 6 becomes 7, while 7 stays 7.
                int closeFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                LoginScreenKt.CloseButton(this.onClick, this.modifier, composer, closeFlags);
                return Unit.INSTANCE;
            default:
                int cardFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                ReviewScreens.ClickableCard(this.onClick, this.modifier, composer, cardFlags);
                return Unit.INSTANCE;
        }
    }
}
