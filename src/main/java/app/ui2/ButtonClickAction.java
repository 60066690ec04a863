/*
 * Wraps a dialog host in a no-argument callback that calls DialogHost.dismiss on that host with
 * null and 7, then returns Unit; the variant chosen at construction picks a branch, and every
 * branch makes that same call.
 */
package app.ui2;

import app.login.DialogHost;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonClickAction implements Function0 {
    public final DialogHost $this_ModalDialogContainer;
    public final int variant;

    public ButtonClickAction(DialogHost dialogHost, int i) {
        this.variant = i;
        this.$this_ModalDialogContainer = dialogHost;
    }

    @Override
    // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                DialogHost.dismiss(this.$this_ModalDialogContainer, null, 7);
                return Unit.INSTANCE;
            case 1:
                DialogHost.dismiss(this.$this_ModalDialogContainer, null, 7);
                return Unit.INSTANCE;
            default:
                DialogHost.dismiss(this.$this_ModalDialogContainer, null, 7);
                return Unit.INSTANCE;
        }
    }
}
