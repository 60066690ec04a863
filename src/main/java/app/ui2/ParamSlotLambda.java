/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer and an int. Variant 0 forwards to CardUiKt.IconTitleSubtitle and variant 1 to
 * StudyPlanUiKt.InfoRow. The slot and detail fields change type with the variant, and invoke casts
 * them back.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.studyplan.ui.StudyPlanUiKt;
import app.text.TextStyle;
import app.ui.modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamSlotLambda implements Function2 {
    // Selects which composable this lambda forwards to.
    public final int variant;
    public final TextStyle style;
    public final long value;
    public final String text;
    public final int changedFlags;
    public final int defaultFlags;
    /**
     * Holds a Modifier2 for variant 0 and the Function0 action for variant 1. The detail field is
     * likewise a String subtitle or a TextStyle.
     */
    public final Object slot;
    public final Object detail;

    public ParamSlotLambda(String text, TextStyle style, long value, TextStyle detailStyle, Function0 action, int changedFlags, int defaultFlags) {
        variant = 1;
        this.text = text;
        this.style = style;
        this.value = value;
        detail = detailStyle;
        slot = action;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ParamSlotLambda(TextStyle style, String text, Modifier2 modifier, String subtitle, long value, int changedFlags, int defaultFlags) {
        variant = 0;
        this.style = style;
        this.text = text;
        slot = modifier;
        detail = subtitle;
        this.value = value;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Only the type of the int argument is checked. The changed flags come from the
                // stored value with bit 0 set, so 2 becomes 3, and defaultFlags is forwarded as
                // stored.
                int updateChangedFlags = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                CardUiKt.IconTitleSubtitle(this.style, (String) this.text, (Modifier2) this.slot, (String) this.detail, this.value, composer, updateChangedFlags, this.defaultFlags);
                break;
            // Only variant 1 reaches here, since the constructors set no value other than 0 or 1.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                StudyPlanUiKt.InfoRow((String) this.text, this.style, this.value, (TextStyle) this.detail, (Function0) this.slot, composer2, updateChangedFlags2, this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
