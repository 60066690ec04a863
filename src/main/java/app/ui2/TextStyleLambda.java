/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * composer and an int. Each constructor fixes a variant. Variant 0 forwards text, an onChange
 * callback, label, modifier and dp to CardUiKt.editableTextField. Variant 1 forwards to
 * CardComposables.SpeakerButton with an extra String, and variant 2 to
 * MistakeComposables2.MenuItemRow with a TextStyle. The single slot field carries the one argument
 * whose type differs between the variants.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.mistake.ui2.MistakeComposables2;
import app.review.ui2.CardComposables;
import app.text.TextStyle;
import app.ui.modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextStyleLambda implements Function2 {
    // Selects which composable this lambda forwards to.
    public final int variant;
    /**
     * Holds a Function1 for variant 0, a String for variant 1 and a TextStyle for variant 2, and
     * invoke casts it back. A type that does not match its variant throws ClassCastException.
     */
    public final Object slot;
    public final int changedFlags;
    public final int defaultFlags;
    public final String label;
    public final String text;
    public final Modifier2 modifier;
    public final float dp;

    public TextStyleLambda(String text, Function1 onChange, String label, Modifier2 modifier, float dp, int changedFlags, int defaultFlags) {
        variant = 0;
        this.text = text;
        slot = onChange;
        this.label = label;
        this.modifier = modifier;
        this.dp = dp;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Sets variant 2 even though it is declared second; the String-detail constructor below sets
     * variant 1.
     */
    public TextStyleLambda(String text, String label, Modifier2 modifier, float dp, TextStyle style, int changedFlags, int defaultFlags) {
        variant = 2;
        this.text = text;
        this.label = label;
        this.modifier = modifier;
        this.dp = dp;
        slot = style;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public TextStyleLambda(String text, String label, Modifier2 modifier, String detail, float dp, int changedFlags, int defaultFlags) {
        variant = 1;
        this.text = text;
        this.label = label;
        this.modifier = modifier;
        slot = detail;
        this.dp = dp;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (variant) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) flags).getClass();
                int updated = ComposerOps.updateChangedFlags(changedFlags | 1);
                CardUiKt.editableTextField(text, (Function1) slot, label, modifier, dp, composer2, updated, defaultFlags);
                break;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) flags).getClass();
                int updated2 = ComposerOps.updateChangedFlags(changedFlags | 1);
                // Here slot is read as the String detail, placed fourth, before dp.
                CardComposables.SpeakerButton(text, label, modifier, (String) slot, dp, composer3, updated2, defaultFlags);
                break;
            // Only variant 2 reaches this branch, since no constructor sets a value other than 0,
            // 1 or 2.
            default:
                Composer composer4 = (Composer) composer;
                ((Integer) flags).getClass();
                int updated3 = ComposerOps.updateChangedFlags(changedFlags | 1);
                MistakeComposables2.MenuItemRow(text, label, modifier, dp, (TextStyle) slot, composer4, updated3, defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
