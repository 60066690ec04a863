/*
 * Stores one call's arguments in general-purpose fields and replays it against the Composer given
 * to invoke: a section card, a selectable tag or a colour swatch. The painter constructor takes
 * kind from its caller for the first two. The modifier constructor fixes kind 2 for the swatch, so
 * objectArg holds a Painter or a Modifier accordingly. Every branch passes flags with the low bit
 * set.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import app.imagecolor.ImageEditScreensKt;
import app.mistake.ui2.MistakeComposables2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by several composables; {@code kind} selects which one is re-invoked.
 */
public final class ScreenLambda implements Function2 {
    public final int kind;
    public final String stringArg;
    /**
     * This is cast to Painter for kinds 0 and 1 and to Modifier otherwise. A painter-constructor
     * instance with any other kind would therefore reach the Modifier cast.
     */
    public final Object objectArg;
    public final long longArg;
    public final boolean booleanArg;
    public final Function0 callback;
    public final int flags;

    /**
     * The parameter order differs from the field order, with flags and kind first.
     */
    public ScreenLambda(int flags, int kind, long longArg, Painter painter, String stringArg, Function0 callback, boolean booleanArg) {
        this.kind = kind;
        this.stringArg = stringArg;
        this.objectArg = painter;
        this.longArg = longArg;
        this.booleanArg = booleanArg;
        this.callback = callback;
        this.flags = flags;
    }

    public ScreenLambda(String stringArg, long longArg, boolean booleanArg, Modifier modifier, Function0 callback, int flags) {
        this.kind = 2;
        this.stringArg = stringArg;
        this.longArg = longArg;
        this.booleanArg = booleanArg;
        this.objectArg = modifier;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass identical arguments in identical order, and only the target
                // composable differs.
                CardComposables.showSectionCard(
                        this.stringArg,
                        (Painter) this.objectArg,
                        this.longArg,
                        this.booleanArg,
                        this.callback,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                MistakeComposables2.showSelectableTag(
                        this.stringArg,
                        (Painter) this.objectArg,
                        this.longArg,
                        this.booleanArg,
                        this.callback,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                // The swatch takes no painter and places the modifier after the boolean, matching
                // the second constructor.
                ImageEditScreensKt.ColorSwatchItem(
                        this.stringArg,
                        this.longArg,
                        this.booleanArg,
                        (Modifier) this.objectArg,
                        this.callback,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
