/*
 * Turns a one-argument callback into a no-argument action. Each instance fixes an integer variant
 * at construction, and invoke maps it through a switch to a preset value. The values include an
 * image source, a text alignment, a rich-text command, a flag, a filter string, an edit mode and a
 * plan period.
 */
package app.ui2;

import android.text.Layout;

import app.richtext.AlignStyle;
import app.richtext.BoldCommand;
import app.richtext.BulletListCommand;
import app.richtext.ImageSource;
import app.richtext.ItalicCommand;
import app.richtext.OrderedListCommand;
import app.richtext.StrikethroughCommand;
import app.richtext.UnderlineCommand;

import app.imagecolor.EditMode;

import app.mistake.ui2.PhotoSource;

import app.study.PlanPeriod;

/**
 * Passes a fixed value, chosen by {@code variant}, to the wrapped callback.
 */
public final class SettingsCallback implements kotlin.jvm.functions.Function0 {
    /**
     * Values 0 to 28 select their own case; any other value, negative or above 28, falls to the
     * default and sends PlanPeriod.Monthly.
     */
    public final int variant;
    /**
     * Invoked unconditionally on every call, so it must not be null; its return value is
     * discarded.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public SettingsCallback(final kotlin.jvm.functions.Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    /**
     * Makes exactly one callback call, then returns the same kotlin.Unit.INSTANCE value for every variant.
     */
    @Override
    public final Object invoke() {
        // Some variants send identical values: 6 and 13 send null, 14 and 16 send true, 15 and 17
        // send false, 18 and 24 send "all", and 19 and 28 send z9.s_2.a. Changing one case of a
        // pair does not change the other.
        switch(variant) {
            case 0: this.callback.invoke((Object) "");
                     break;
            case 1: this.callback.invoke(ImageSource.Camera);
                     break;
            case 2: this.callback.invoke(ImageSource.Library);
                     break;
            // Variants 3 to 5 build a new AlignStyle on each call, while the other cases pass
            // shared constants or literals.
            case 3: this.callback.invoke(new AlignStyle(Layout.Alignment.ALIGN_NORMAL));
                     break;
            case 4: this.callback.invoke(new AlignStyle(Layout.Alignment.ALIGN_CENTER));
                     break;
            case 5: this.callback.invoke(new AlignStyle(Layout.Alignment.ALIGN_OPPOSITE));
                     break;
            case 6: this.callback.invoke((Object) null);
                     break;
            case 7: this.callback.invoke(BulletListCommand.INSTANCE);
                     break;
            case 8: this.callback.invoke(OrderedListCommand.INSTANCE);
                     break;
            case 9: this.callback.invoke(BoldCommand.INSTANCE);
                     break;
            case 10: this.callback.invoke(ItalicCommand.INSTANCE);
                     break;
            case 11: this.callback.invoke(UnderlineCommand.INSTANCE);
                     break;
            case 12: this.callback.invoke(StrikethroughCommand.INSTANCE);
                     break;
            case 13: this.callback.invoke((Object) null);
                     break;
            // Boolean.valueOf returns the cached Boolean.TRUE or Boolean.FALSE instance.
            case 14: this.callback.invoke(java.lang.Boolean.valueOf(true));
                     break;
            case 15: this.callback.invoke(java.lang.Boolean.valueOf(false));
                     break;
            case 16: this.callback.invoke(java.lang.Boolean.valueOf(true));
                     break;
            case 17: this.callback.invoke(java.lang.Boolean.valueOf(false));
                     break;
            case 18: this.callback.invoke((Object) "all");
                     break;
            case 19: this.callback.invoke(z9.s_2.a);
                     break;
            case 20: this.callback.invoke(z9.q_2.a);
                     break;
            case 21: this.callback.invoke(EditMode.Brightness);
                     break;
            case 22: this.callback.invoke(EditMode.Contrast);
                     break;
            case 23: this.callback.invoke(EditMode.Smear);
                     break;
            case 24: this.callback.invoke((Object) "all");
                     break;
            case 25: this.callback.invoke((Object) "none");
                     break;
            case 26: this.callback.invoke(PhotoSource.Camera);
                     break;
            case 27: this.callback.invoke(PhotoSource.Library);
                     break;
            case 28: this.callback.invoke(z9.s_2.a);
                     break;
            default: this.callback.invoke(PlanPeriod.Monthly);
            } return kotlin.Unit.INSTANCE;
            }
}
