/*
 * Re-renders one of two confirm-style dialogs when called with a Composer and an integer, passing
 * the stored title and the confirm and cancel callbacks. Kind 0 goes to ConfirmDialog, and every
 * other kind goes to ActionPrompt.
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.functions.Function0;
import app.functions.Function2;
import app.membership.ui2.ScreenComposablesKt;

public final class ActionDispatchLambda implements Function2 {
    public final int kind;
    public final String title;
    public final Function0 onConfirm;
    public final Function0 onCancel;

    /**
     * The fourth int argument is ignored; only the fifth sets kind.
     */
    public ActionDispatchLambda(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.onConfirm = function0;
        this.onCancel = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming integer is only null-checked. The changed flags passed on always come from
        // updateChangedFlags(1), not from that integer.
        switch (i) {
            case 0:
                int iL = ComposerOps.updateChangedFlags(1);
                FetchPlanContinuation.ConfirmDialog(this.title, this.onConfirm, this.onCancel, composer, iL);
                break;
            default:
                int iL2 = ComposerOps.updateChangedFlags(1);
                ScreenComposablesKt.ActionPrompt(this.title, this.onConfirm, this.onCancel, composer, iL2);
                break;
        }
        return Unit.INSTANCE;
    }
}
