/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer and an int. The first constructor sets variant 0, and invoke forwards the stored
 * modifier, size, alignment and content to CardUiKt.AlignedSizedBox. The second sets variant 1,
 * and invoke forwards to PlanCalendarScreens.ActionChip. Both variants share the target, detail
 * and content fields, so invoke casts them back to the types the matching constructor stored.
 */
package app.ui2;

import app.composable.ComposableLambda;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.studyplan.ui.PlanCalendarScreens;
import app.text.TextStyle;
import app.ui.modifier.Alignment2;
import app.ui.modifier.Modifier2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoxSizeLambda implements Function2 {
    // Selects which composable this lambda forwards to.
    public final int variant;
    public final float width;
    public final float height;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Holds a Modifier2 for variant 0 and a TextStyle for variant 1. The detail field holds an
     * Alignment2 or a String, and content holds a ComposableLambda or a Function0, following the
     * same split.
     */
    public final Object target;
    public final Object detail;
    public final Function content;

    public BoxSizeLambda(Modifier2 modifier, float width, float height, Alignment2 alignment, ComposableLambda content, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.target = modifier;
        this.width = width;
        this.height = height;
        this.detail = alignment;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public BoxSizeLambda(TextStyle textStyle, String str, Function0 function0, float f, float f2, int i, int i2) {
        this.variant = 1;
        this.target = textStyle;
        this.detail = str;
        this.content = function0;
        this.width = f;
        this.height = f2;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The cast above only checks that the int argument is an Integer. The forwarded
                // flags come from the stored changedFlags with bit 0 set, so 4 becomes 5 before
                // updateChangedFlags. defaultFlags passes through as stored.
                CardUiKt.AlignedSizedBox((Modifier2) this.target, this.width, this.height, (Alignment2) this.detail, (ComposableLambda) this.content, composer, ComposerOps.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                PlanCalendarScreens.ActionChip((TextStyle) this.target, (String) this.detail, (Function0) this.content, this.width, this.height, composer2, ComposerOps.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
