/*
 * Function2 adapter that holds a navController value, a MistakeRepository and an s1.q_2 modifier.
 * When invoked with a Composer it renders one screen chosen by variant: 0 and 1 give
 * MistakeComposables2.ReasonScreen, 2 gives MistakeListScreen, and 3 or any other value gives
 * ActionBarKt.ActionBarScreen. Each call receives b1.u_2.L(1) first, then the composer, then the
 * three stored values.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import app.feed.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScreenContent implements Function2 {
    public final int variant;
    public final i5.a0_2 navController;
    public final MistakeRepository repository;
    public final s1.q_2 modifier;

    /**
     * Ignores i and fixes variant at 2, so this constructor always yields MistakeListScreen.
     */
    public ScreenContent(i5.a0_2 navController, MistakeRepository repository, s1.q_2 modifier, int i) {
        this.variant = 2;
        this.navController = navController;
        this.repository = repository;
        this.modifier = modifier;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                MistakeComposables2.ReasonScreen(b1.u_2.L(1), composer, this.navController, this.modifier, this.repository);
                break;
            case 1:
                MistakeComposables2.ReasonScreen(b1.u_2.L(1), composer, this.navController, this.modifier, this.repository);
                break;
            case 2:
                MistakeComposables2.MistakeListScreen(b1.u_2.L(1), composer, this.navController, this.modifier, this.repository);
                break;
            case 3:
                ActionBarKt.ActionBarScreen(b1.u_2.L(1), composer, this.navController, this.modifier, this.repository);
                break;
            default:
                ActionBarKt.ActionBarScreen(b1.u_2.L(1), composer, this.navController, this.modifier, this.repository);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes variant as given. The repository comes first in this constructor, while the
     * navController comes first in the other one.
     */
    public ScreenContent(MistakeRepository repository, i5.a0_2 navController, s1.q_2 modifier, int i, int variant) {
        this.variant = variant;
        this.repository = repository;
        this.navController = navController;
        this.modifier = modifier;
    }
}
