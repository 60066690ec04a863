/*
 * Holds a float, two untyped slots and an int, and on invoke calls one of three composables chosen
 * by kind. Each constructor fixes the kind: 0 for the color indicator, 1 for keypad rows, 2 for
 * the padded block. Kinds 0 and 2 pass flags as a separate trailing argument with fixed changed
 * bits, while kind 1 treats flags as changed bits. Every path returns Unit.INSTANCE.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.mistake.ui2.MistakePracticeScreens;
import app.ui.modifier.Modifier2;
import com.valvito.app.designsystem.rich.editor.MathKeypadKt;
import java.util.List;
import compose.ComposableLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import base.Unit;
import graphics.ColorValue;

public final class SizedLambda implements Function2 {
    public final int kind;
    public final float weight;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Sets kind 2; changed is not stored, and invoke passes a fixed 391 in its place.
     */
    public SizedLambda(float weight, Modifier2 modifier2, ComposableLambda content, int changed,
                       int flags) {
        this.kind = 2;
        this.weight = weight;
        this.first = modifier2;
        this.second = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedInt) {
        switch (this.kind) {
            case 0:
                // Kind 0 puts the weight second, after the modifier, and flags last, after the
                // fixed changed bits.
                FeedbackComposables.ColorIndicator((Modifier2) this.first, this.weight, (ColorValue) this.second, (Composer) composer, ComposerOps.updateChangedFlags(1), this.flags);
                break;
            case 1:
                // flags | 1 sets bit 0, so flags 0 becomes 1 and flags 6 becomes 7.
                MathKeypadKt.KeypadGroupRows((List) this.first, this.weight, (Function1) this.second, (Composer) composer, ComposerOps.updateChangedFlags(this.flags | 1));
                break;
            default:
                // Any kind other than 0 or 1 lands here, with the weight passed first.
                MistakePracticeScreens.renderPaddedBlock(this.weight, (Modifier2) this.first, (ComposableLambda) this.second, (Composer) composer, ComposerOps.updateChangedFlags(391), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }

    public SizedLambda(List items, float weight,
                       Function1 onKey, int flags) {
        this.kind = 1;
        this.first = items;
        this.weight = weight;
        this.second = onKey;
        this.flags = flags;
    }

    /**
     * Sets kind 0; as with kind 2, changed is dropped and invoke uses a fixed 1 instead.
     */
    public SizedLambda(Modifier2 modifier2, float weight, ColorValue color,
                       int changed, int flags) {
        this.kind = 0;
        this.first = modifier2;
        this.weight = weight;
        this.second = color;
        this.flags = flags;
    }
}
