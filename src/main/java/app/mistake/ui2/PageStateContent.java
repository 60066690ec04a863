/*
 * Function2 adapter that renders a stored string and m1.e_2 value through
 * MistakePracticeScreens.renderSectionCard when variant is 0, or through
 * MistakeComposables2.LabeledSection for any other variant, passing b1.u_2.L(55) in both cases.
 */
package app.mistake.ui2;

import app.feed.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PageStateContent implements Function2 {
    public final int variant;
    public final String stateData;
    public final m1.e_2 pageState;

    public PageStateContent(String stateData, m1.e_2 pageState, int i, int variant) {
        this.variant = variant;
        this.stateData = stateData;
        this.pageState = pageState;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and the Integer unboxing run before the switch, so a wrong argument
        // type fails for every variant.
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                MistakePracticeScreens.renderSectionCard(this.stateData, this.pageState, composer, b1.u_2.L(55));
                break;
            default:
                MistakeComposables2.LabeledSection(this.stateData, this.pageState, composer, b1.u_2.L(55));
                break;
        }
        return Unit.INSTANCE;
    }
}
