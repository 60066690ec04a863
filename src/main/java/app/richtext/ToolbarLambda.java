/*
 * Adapts a labelled button composable to a Compose content lambda. The constructor used selects
 * the variant: the one taking the text first sets id 1 and renders Lists.ListButton, and the one
 * taking the text style first sets id 0 and renders EditorToolbarKt.ToolbarButton. Both forward
 * the same seven values in the same order.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.mistakes.Lists;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final boolean $enabled;
    public final int $iconRes;
    public final int $r$classId;
    public final String $text;
    public final f2.f_2 $textStyle;
    public final Function0 $onClick;
    /**
     * An int of extra changed flags, despite its name. It gets bit 1 ORed in before going through
     * updateChangedFlags.
     */
    public final int $selected;

    public ToolbarLambda(String str, Function0 function0, f2.f_2 textStyle, boolean z, int i, int i2) {
        this.$r$classId = 1;
        this.$text = str;
        this.$onClick = function0;
        this.$textStyle = textStyle;
        this.$enabled = z;
        this.$selected = i;
        this.$iconRes = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The callee's parameter order is flags, icon, composer, text style, text, click
                // callback and enabled flag. Changing the order here would mismatch those
                // arguments.
                EditorToolbarKt.ToolbarButton(RecomposeScopeImplKt.updateChangedFlags(this.$selected | 1), this.$iconRes, composer, this.$textStyle, this.$text, this.$onClick, this.$enabled);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                Lists.ListButton(RecomposeScopeImplKt.updateChangedFlags(this.$selected | 1), this.$iconRes, composer2, this.$textStyle, this.$text, this.$onClick, this.$enabled);
                return Unit.INSTANCE;
        }
    }

    public ToolbarLambda(f2.f_2 textStyle, String str, boolean z, Function0 function0, int i, int i2) {
        this.$r$classId = 0;
        this.$textStyle = textStyle;
        this.$text = str;
        this.$onClick = function0;
        this.$enabled = z;
        this.$selected = i;
        this.$iconRes = i2;
    }
}
