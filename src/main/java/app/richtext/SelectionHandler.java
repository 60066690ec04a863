/*
 * Renders RichTextHelper.EmptyCellHint as a Compose content lambda, passing the captured row,
 * read-only flag and selection flag, together with a fixed value sent through updateChangedFlags.
 * The constructor's second int is not kept, and the caller's changed flags are unboxed and
 * ignored.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionHandler implements Function2 {
    public final boolean $isSelected;
    public final boolean $readOnly;
    public final int $row;

    public SelectionHandler(int i, int i2, boolean z, boolean z2) {
        this.$row = i;
        this.$readOnly = z;
        this.$isSelected = z2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        RichTextHelper.EmptyCellHint(this.$row, this.$readOnly, this.$isSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
