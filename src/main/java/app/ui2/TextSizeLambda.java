/*
 * Replays either a symbol backdrop (kind 0) or a title text (kind 1) with a stored value, size and
 * color. The text field holds a Modifier2 for kind 0 and a String for kind 1. Neither constructor
 * stores its flags argument; each branch uses its own fixed changed value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.membership.ui2.ScreenComposablesKt;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextSizeLambda implements Function2 {
    private final int kind;

    private final Object text;
    private final float size;
    private final long color;

    public TextSizeLambda(Modifier2 $modifier,
                          long $color,
                          float $size,
                          int flags) {
        this.kind = 0;
        this.text = $modifier;
        this.color = $color;
        this.size = $size;
    }

    public TextSizeLambda(String text,
                          float size,
                          long color,
                          int flags) {
        this.kind = 1;
        this.text = text;
        this.size = size;
        this.color = color;
    }

    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                var value = (Modifier2) this.text;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(433);
                // SymbolBackdrop takes color before size, while titleText below takes size before
                // color.
                MathBackdrop.SymbolBackdrop(value, this.color, this.size, composer, $changed);
            }
            default -> {
                var text = (String) this.text;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                // 48 | 1 is 49.
                int $changed = ComposerOps.updateChangedFlags(48 | 1);
                ScreenComposablesKt.titleText(text, this.size, this.color, composer, $changed);
            }
        }

        return Unit.INSTANCE;
    }
}
