/*
 * Defers a call to MistakeComposables2.MistakeDetailScreen with a stored label, repository,
 * navigation controller and modifier, and runs it when invoked with a Composer and an Integer.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import navigation.NavHostController;

public final class MistakeSectionLambda implements Function2 {
    public final int mode;
    public final String label;
    public final MistakeRepository model;
    public final NavHostController anchor;
    public final Modifier2 state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags are built from the constant 1 alone, so the Integer argument is only
        // null-checked and its value never reaches the screen.
        int changedInstance = ComposerOps.updateChangedFlags(1);
        switch (this.mode) {
            case 1:
                MistakeComposables2.MistakeDetailScreen(this.label, this.model, this.anchor, this.state, composer, changedInstance);
                return Unit.INSTANCE;
            default:
                MistakeComposables2.MistakeDetailScreen(this.label, this.model, this.anchor, this.state, composer, changedInstance);
                return Unit.INSTANCE;
        }
    }

    public MistakeSectionLambda(String str, MistakeRepository mistakeRepository, NavHostController navHostController, Modifier2 modifier2, int i, int i2) {
        this.mode = i2;
        this.label = str;
        this.model = mistakeRepository;
        this.anchor = navHostController;
        this.state = modifier2;
    }
}
