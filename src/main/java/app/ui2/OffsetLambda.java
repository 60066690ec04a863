/*
 * Replays one of three composable calls with stored arguments: a sized button for kind 0, a review
 * summary for kind 1, or a mistake list for kind 2. The value and scope fields change meaning by
 * kind, holding a Modifier2, ButtonSize, String, Function0 or List, and invoke casts them back.
 * Kinds 0 and 2 derive the changed value from flags0 and pass flags after it. Kind 1 uses a fixed
 * value instead.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.memory.mascot.ReviewCardsKt;
import app.mistakes.ui.MistakesScreenKt;
import app.ui.button.ButtonSize;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OffsetLambda implements Function2 {
    private final int kind;

    private final int flags0;

    private final int flags;
    private final Object value;
    private final long offset;
    private final Object scope;

    public OffsetLambda(Modifier2 $modifier,
                        ButtonSize $scale,
                        long $offset,
                        int $flags0,
                        int flags) {
        this.kind = 0;
        this.value = $modifier;
        this.scope = $scale;
        this.offset = $offset;
        this.flags0 = $flags0;
        this.flags = flags;
    }

    // the last argument is not stored; this variant passes fixed changed flags
    public OffsetLambda(int $flags0,
                        int flags,
                        String $reviewCount,
                        long offset,
                        Function0 scope,
                        int $changed) {
        this.kind = 1;
        this.flags0 = $flags0;
        this.flags = flags;
        this.value = $reviewCount;
        this.offset = offset;
        this.scope = scope;
    }

    /**
     * The list goes into scope and the Modifier2 into value. Kind 0 stores its Modifier2 in value
     * too, but puts a ButtonSize in scope.
     */
    public OffsetLambda(List items,
                        long offset,
                        Modifier2 text,
                        int flags1,
                        int flags) {
        this.kind = 2;
        this.scope = items;
        this.flags0 = flags1;
        this.flags = flags;
        this.value = text;
        this.offset = offset;
    }

    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                var value = (Modifier2) this.value;
                var scope = (ButtonSize) this.scope;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For example, flags0 = 4 gives updateChangedFlags(5).
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                CardUiKt.SizedButton(value, scope, this.offset, composer, $changed, flags);
            }
            case 1 -> {
                var text = (String) this.value;
                var onTap = (Function0<Unit>) this.scope;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Here the stored ints are not changed flags. reviewSummary receives flags0 and
                // flags as its first two arguments, and the changed value is a constant.
                int $changed = ComposerOps.updateChangedFlags(385);
                ReviewCardsKt.reviewSummary(flags0, flags, text, offset, onTap, composer, $changed);
            }
            // Taken for kind 2; no constructor sets any other kind.
            default -> {
                var items = (List) this.scope;
                var text = (Modifier2) this.value;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                MistakesScreenKt.MistakeList(items, this.offset, text, composer, $changed, flags);
            }
        }
        return Unit.INSTANCE;
    }
}
