/*
 * Re-invokes one of three views of a mistake: kind 0 shows MistakeCard, kind 1 shows
 * MistakeSummary, and any other kind shows MistakeRow. Each call passes updateChangedFlags(flags |
 * 1), keeping the stored flags with bit 0 forced on.
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.functions.Function2;
import app.ui.mistakes.Lists;
import com.valvito.app.core.model.Mistake;

public final class MistakeDetailLambda2 implements Function2 {
    public final int kind;
    public final Mistake mistake;
    public final int flags;

    /**
     * The second argument is flags and the third is kind, the reverse of the field order.
     */
    public MistakeDetailLambda2(Mistake mistake, int i, int i2) {
        this.kind = i2;
        this.mistake = mistake;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int iL = ComposerOps.updateChangedFlags(this.flags | 1);
                MistakeCardsKt.MistakeCard(this.mistake, composer, iL);
                break;
            case 1:
                int iL2 = ComposerOps.updateChangedFlags(this.flags | 1);
                MistakeViewsKt.MistakeSummary(this.mistake, composer, iL2);
                break;
            default:
                int iL3 = ComposerOps.updateChangedFlags(this.flags | 1);
                Lists.MistakeRow(this.mistake, composer, iL3);
                break;
        }
        return Unit.INSTANCE;
    }
}
