/*
 * Adapts a group list composable to a Compose content lambda. It captures a list, a title and a
 * selection callback. $r8$classId 0 renders MathKeypadKt.GroupTabs, and any other id renders
 * CardComposables.showWordGroups with the same three values.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.review.ui2.CardComposables;
import com.valvito.app.designsystem.rich.editor.MathKeypadKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RichEditorLambda implements Function2 {
    public final List $itemCounts;
    public final Function1 $onSelect;
    public final int $r8$classId;
    public final String $title;

    /**
     * The fourth argument is not kept; the variant id comes from the last argument.
     */
    public RichEditorLambda(List list, String str, Function1 function1, int i, int i2) {
        this.$r8$classId = i2;
        this.$itemCounts = list;
        this.$title = str;
        this.$onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                MathKeypadKt.GroupTabs(this.$itemCounts, this.$title, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                CardComposables.showWordGroups(this.$itemCounts, this.$title, this.$onSelect, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
