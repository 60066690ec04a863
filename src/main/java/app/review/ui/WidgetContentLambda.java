/*
 * A two-argument function object shared by three unrelated composable calls, selected by the
 * variant each constructor fixes: 0 runs WidgetComponents.ActionRow, 1 runs
 * EditorToolbarKt.FormatPanel, and 2, through the default branch, runs
 * MistakeComposables2.showOptionSelector. The slots first to fourth change type per variant, and
 * invoke casts them back to what the matching constructor stored, while value is always a float.
 * Each call gets a constant from b1.u_2.L, not the caller's integer.
 */
package app.review.ui;

import app.mistake.ui2.MistakeComposables2;
import app.richtext.EditorToolbarKt;
import app.richtext.RichSelectionStyle;

import com.valvito.app.core.widget.ReviewWidgetSnapshot;

import java.util.List;

public final class WidgetContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The float sits in a different argument position per call: fourth for ActionRow, second for
     * FormatPanel and fifth for showOptionSelector.
     */
    public final float value;
    public final Object fourth;

    public WidgetContentLambda(ReviewWidgetSnapshot reviewWidgetSnapshot, WidgetBrand brand, ReviewTheme reviewTheme, float value, t4.w_2 modifier, int flags) {
        this.variant = 0;
        this.first = reviewWidgetSnapshot;
        this.second = brand;
        this.third = reviewTheme;
        this.value = value;
        this.fourth = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ReviewWidgetSnapshot reviewWidgetSnapshot = (ReviewWidgetSnapshot) this.first;
                WidgetBrand brand = (WidgetBrand) this.second;
                ReviewTheme reviewTheme = (ReviewTheme) this.third;
                t4.w_2 modifier = (t4.w_2) this.fourth;
                b1.o_2 composer = (b1.o_2) obj;
                ((Number) obj2).intValue();
                // Branches pass different constants to L (1, 3457, 385), so moving a call to
                // another branch means carrying its constant with it.
                int changed = b1.u_2.L(1);
                WidgetComponents.ActionRow(reviewWidgetSnapshot, brand, reviewTheme, this.value, modifier, composer, changed);
                break;
            case 1:
                RichSelectionStyle richSelectionStyle = (RichSelectionStyle) this.first;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.second;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.third;
                // Variants 1 and 2 store an s1.q_2 in fourth, while variant 0 stores a t4.w_2, so
                // the casts here differ.
                s1.q_2 modifier2 = (s1.q_2) this.fourth;
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Number) obj2).intValue();
                int changed2 = b1.u_2.L(3457);
                EditorToolbarKt.FormatPanel(richSelectionStyle, this.value, function1, function0, modifier2, composer2, changed2);
                break;
            // Only the String constructor sets variant 2, so this branch expects a String, a List,
            // a Function1 and an s1.q_2.
            default:
                String str = (String) this.first;
                List<String> list = (List) this.second;
                kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) this.third;
                s1.q_2 modifier22 = (s1.q_2) this.fourth;
                b1.o_2 composer3 = (b1.o_2) obj;
                ((Number) obj2).intValue();
                int changed3 = b1.u_2.L(385);
                MistakeComposables2.showOptionSelector(str, list, function12, modifier22, this.value, composer3, changed3);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    public WidgetContentLambda(RichSelectionStyle richSelectionStyle, float value, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function0, s1.q_2 modifier2, int flags) {
        this.variant = 1;
        this.first = richSelectionStyle;
        this.value = value;
        this.second = function1;
        this.third = function0;
        this.fourth = modifier2;
    }

    public WidgetContentLambda(String str, List list, kotlin.jvm.functions.Function1 function1, s1.q_2 modifier2, float value, int flags) {
        this.variant = 2;
        this.first = str;
        this.second = list;
        this.third = function1;
        this.fourth = modifier2;
        this.value = value;
    }
}
