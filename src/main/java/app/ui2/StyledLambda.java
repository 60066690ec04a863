/*
 * Captures the full argument list of one of two composables and replays it on invoke. Type 0 calls
 * CategorySummary.summarize with a label, navigate callback, key, style and colors. Type 1 calls
 * show on a stored SheetHost with a value sink, sheet state, content and header. Both types share
 * the modifier, scale, visible, alpha and two flag fields, and reuse the five untyped slots with a
 * different meaning per type. Each constructor fixes $$type, so only the values 0 and 1 occur.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.mistake.ui.ButtonColors;
import app.mistake.ui.ComponentStyle;
import app.ui.modifier.Modifier2;
import app.ui3.SheetHost;
import app.ui3.SheetState;
import app.ui3.ValueSink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import base.Unit;

public final class StyledLambda implements Function2 {
    public final int $$type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Modifier2 modifier;
    public final float scale;
    public final boolean visible;
    public final Object fourth;
    public final Object fifth;
    /**
     * Combined with 1 before use in both branches; for 8 that gives 9.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public StyledLambda(String label,
                        Function1 navigate, String key, Modifier2 modifier, float scale,
                        boolean visible, float alpha, ComponentStyle style, ButtonColors colors,
                        int changedFlags, int defaultFlags) {
        // Type 0 keeps label, navigate and key in the first three slots and style and colors in
        // fourth and fifth, the order summarize takes them.
        this.$$type = 0;
        this.first = label;
        this.second = navigate;
        this.third = key;
        this.modifier = modifier;
        this.scale = scale;
        this.visible = visible;
        this.alpha = alpha;
        this.fourth = style;
        this.fifth = colors;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Declared after the first constructor but still final; both constructors assign it, as Java
     * requires.
     */
    public final float alpha;

    @Override
    public final Object invoke(Object composer, Object dialogButtonBox) {
        switch (this.$$type) {
            case 0:
                // Both types pass defaultFlags unchanged; only changedFlags goes through
                // updateChangedFlags.
                CategorySummary.summarize(
                        (String) this.first,
                        (Function1) this.second,
                        (String) this.third,
                        this.modifier,
                        this.scale,
                        this.visible,
                        this.alpha,
                        (ComponentStyle) this.fourth,
                        (ButtonColors) this.fifth,
                        (Composer) composer,
                        ComposerOps.updateChangedFlags(changedFlags | 1), defaultFlags);
                break;
            // Only type 1 reaches here; the sink sits in third and the sheet state in second,
            // which show receives in that order.
            default:
                ((SheetHost) this.first).show(
                        (ValueSink) this.third,
                        this.modifier,
                        this.visible,
                        (SheetState) this.second,
                        (Function2) this.fourth,
                        (Function3) this.fifth,
                        this.scale,
                        this.alpha,
                        (Composer) composer,
                        ComposerOps.updateChangedFlags(changedFlags | 1),
                        this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets type 1; iconScale and alpha become the trailing float arguments of show, placed after
     * the header.
     */
    public StyledLambda(SheetHost sheet, ValueSink sink, Modifier2 iconModifier,
                        boolean visible, SheetState showSheet, Function2 content,
                        Function3 header, float iconScale, float alpha,
                        int changedFlags, int defaultFlags) {
        this.$$type = 1;
        this.first = sheet;
        this.third = sink;
        this.modifier = iconModifier;
        this.visible = visible;
        this.second = showSheet;
        this.fourth = content;
        this.fifth = header;
        this.scale = iconScale;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
