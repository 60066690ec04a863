/*
 * Holds the arguments for the PeriodNavigator composable in PlanCalendarScreens. It replays them
 * in the same order each time it is invoked with a composer.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import compose.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class InputFieldAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final String placeholder;
    public final String prefix;
    public final String suffix;
    public final Function0 onChange;
    public final float weight;
    public final ComposableLambda colors;

    /**
     * The changed value used by invoke is always the constant 906190849 passed through
     * updateChangedFlags, whatever flags is given here.
     */
    public InputFieldAction(String title, String subtitle, Function0 onConfirm, Function0 onCancel, String placeholder, String prefix, String suffix, Function0 onChange, float weight, ComposableLambda colors, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.placeholder = placeholder;
        this.prefix = prefix;
        this.suffix = suffix;
        this.onChange = onChange;
        this.weight = weight;
        this.colors = colors;
    }

    /**
     * The composer cast must succeed. The second argument is only checked for null and then
     * ignored.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        PlanCalendarScreens.PeriodNavigator(this.title, this.subtitle, this.onConfirm, this.onCancel, this.placeholder, this.prefix, this.suffix, this.onChange, this.weight, this.colors, composer, ComposerOps.updateChangedFlags(906190849));
        return Unit.INSTANCE;
    }
}
