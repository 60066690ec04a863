/*
 * Renders one of two titled cards that both carry the same ViewModelAction. Kind 0 uses the
 * theme's primary color and a different title string. Any other kind passes 0L for the color and a
 * different final argument. Both branches skip to the group end when the composer says not to run.
 */
package app.review.ui3;

import app.feed.Composer;

import app.feed.ComposerImpl;

import app.home.ViewModelAction;

import app.ui.mistakes.Lists;

import app.ui2.AppThemeKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ScoreRecordAction implements Function2 {

    /**
     * Branch selector: 0 selects the themed card, and every other value selects the uncolored one.
     */
    public final int kind;

    public final ViewModelAction scoreScreen;

    public ScoreRecordAction(ViewModelAction scoreScreen, int kind) {
        this.kind = kind;
        this.scoreScreen = scoreScreen;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Here the skip test is negated so the skip path returns first. The effect matches
                // the default branch, which tests the positive case.
                if (!composerImpl.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The theme is read only in this branch, so the default branch never depends on
                // the current theme.
                long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                // Passes null and true in the third and fourth slots, the same as the default
                // branch; only the title, color and final argument differ.
                Lists.titledCard("\u8003\u8bd5\u6210\u7ee9", this.scoreScreen, null, true, color, composer, 3078, 4);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    // No explicit color here; the card falls back to its default.
                    Lists.titledCard("\u5f55\u5165\u6210\u7ee9", this.scoreScreen, null, true, 0L, composer2, 3078, 20);
                    return Unit.INSTANCE;
                }
                composerImpl2.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
