/*
 * Adapts a dialog or sheet composable to the Function2 shape that Compose content slots expect,
 * capturing one no-argument callback and one one-argument callback. $r8$classId picks the
 * composable: 0 is RichTextHelper.ChoicePickerDialog, 1 is GiftCardScreenKt.RedeemInputSheet, and
 * anything else is PhotoPicker.PhotoSourceDialog.
 */
package app.richtext;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.gift.GiftCardScreenKt;
import app.mistake.ui2.PhotoPicker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditorActionLambda implements Function2 {
    public final Function0 $onAction;
    public final Function1 $onDone;
    public final int $r8$classId;

    /**
     * This constructor ignores its int argument and always selects id 1, the redeem sheet.
     */
    public EditorActionLambda(int i, Function0 function0, Function1 function1) {
        this.$r8$classId = 1;
        this.$onAction = function0;
        this.$onDone = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                RichTextHelper.ChoicePickerDialog(RecomposeScopeImplKt.updateChangedFlags(55), composer, this.$onAction, this.$onDone);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                GiftCardScreenKt.RedeemInputSheet(RecomposeScopeImplKt.updateChangedFlags(7), composer2, this.$onAction, this.$onDone);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                PhotoPicker.PhotoSourceDialog(RecomposeScopeImplKt.updateChangedFlags(49), composer3, this.$onAction, this.$onDone);
                return Unit.INSTANCE;
        }
    }

    /**
     * Here the id comes from the last argument and the third int is unused, so this form can
     * select any of the three composables.
     */
    public EditorActionLambda(Function1 function1, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.$onDone = function1;
        this.$onAction = function0;
    }
}
