/*
 * A Function2 that replays MistakeComposables2.showPrintPreview. invoke takes the composer and an
 * Integer, then forwards the captured mistake, both show flags and actions.
 */
package app.mistake.ui2;

public final class MistakeDetailContent implements kotlin.jvm.functions.Function2 {
    public final com.valvito.app.core.model.Mistake mistake;
    public final boolean showAnswer;
    public final boolean showSolution;
    public final kotlin.jvm.functions.Function0 actions;
    public final int changed;

    public MistakeDetailContent(com.valvito.app.core.model.Mistake mistake, boolean showAnswer, boolean showSolution, kotlin.jvm.functions.Function0 actions, int changed) {
        super();
        this.mistake = mistake;
        this.showAnswer = showAnswer;
        this.showSolution = showSolution;
        this.actions = actions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).intValue();
        // The Integer's value is discarded. changed, with bit 0 forced on, goes to b1.u_2.L; for
        // example, changed 6 gives 7.
        int flags = b1.u_2.L(changed | 1);
        app.mistake.ui2.MistakeComposables2.showPrintPreview(mistake, showAnswer, showSolution, actions, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
