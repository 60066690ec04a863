/*
 * Replays one of three composable calls that share a label, text style, modifier, enabled flag and
 * click callback, as a Function2 of a Composer and an Integer. Each constructor fixes the variant
 * through its parameter order. The order a caller uses thus decides whether a labeled action
 * button, an image adjustment item or a choice dialog is drawn. The callees take these values in
 * different orders, so each branch maps the fields explicitly.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function2;
import app.imagecolor.ImageEditScreensKt;
import app.text.TextStyle;
import app.ui.modifier.Modifier;
import app.ui3.ChoiceDialog;

public final class TextFieldAction implements Function2 {
    // selects which composable is invoked
    public final int variant;
    public final String label;
    public final TextStyle textStyle;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;

    /**
     * Variant 1, dispatched to the image-edit adjustment item.
     */
    public TextFieldAction(String label, TextStyle textStyle, boolean enabled, Function0 onClick, Modifier modifier, int changed) {
        this.variant = 1;
        this.label = label;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Variant 2, the choice dialog. Here changed is forwarded as a trailing argument rather than
     * merged into the flag word.
     */
    public TextFieldAction(Function0 onClick, TextStyle textStyle, String label, Modifier modifier, boolean enabled, int flags, int changed) {
        this.variant = 2;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Variant 0, dispatched to the labeled action button.
     */
    public TextFieldAction(String label, TextStyle textStyle, Modifier modifier, boolean enabled, Function0 onClick, int changed) {
        this.variant = 0;
        this.label = label;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit of changed is set first, so 6 becomes 7. Variant 1 does the same,
                // while variant 2 passes changedFlags(1) and changed separately.
                int iChangedFlags = ComposerOps.changedFlags(this.changed | 1);
                TextStyle style = this.textStyle;
                boolean z = this.enabled;
                CardComposables.LabeledActionButton(iChangedFlags, composer, style, this.label, this.onClick, this.modifier, z);
                return Unit.INSTANCE;
            case 1:
                // intValue() throws on a null argument just as getClass() does in the other
                // branches, and its result is unused.
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ImageEditScreensKt.AdjustmentItem(ComposerOps.changedFlags(this.changed | 1), composer2, this.textStyle, this.label, this.onClick, this.modifier, this.enabled);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iChangedFlags2 = ComposerOps.changedFlags(1);
                TextStyle style2 = this.textStyle;
                boolean z2 = this.enabled;
                ChoiceDialog.showChoiceDialog(this.onClick, style2, this.label, this.modifier, z2, composer3, iChangedFlags2, this.changed);
                return Unit.INSTANCE;
        }
    }
}
