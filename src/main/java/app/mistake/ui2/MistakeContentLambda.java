/*
 * Composable wrapper that calls MistakeCards.card again with the captured mistake, result callback
 * and modifier. Both variants make the same call, so the variant value does not change what is
 * drawn.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.Mistake;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;

public final class MistakeContentLambda implements Function2 {
    public final int variant;

    public final Mistake mistake;
    public final Function1 onResult;
    public final Modifier2 modifier;
    public final int flags;

    public MistakeContentLambda(Mistake m, Function1 f, Modifier2 m1, int i1, int variant) {
        this.variant = variant;
        this.mistake = m;
        this.onResult = f;
        this.modifier = m1;
        this.flags = i1;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        switch (variant) {
            case 0: {
                // Bit 0 is forced on in the stored flags before conversion, so flags 4 becomes 5.
                // The caller's Integer argument is cast and then ignored.
                int changed = ComposerOps.updateChangedFlags(flags | 1);
                MistakeCards.card(mistake, onResult, modifier, composer, changed);
                break;
            }
            default: {
                int changed = ComposerOps.updateChangedFlags(flags | 1);
                MistakeCards.card(mistake, onResult, modifier, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
