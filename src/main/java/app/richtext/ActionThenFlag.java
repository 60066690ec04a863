/*
 * Wraps a no-argument action so that running it also tells the given DeepLinkViewModel to preserve
 * its local block. Both branches of the $r8$classId switch do the same thing. The action runs
 * first and the flag is set only after it returns, so an exception from the action leaves the flag
 * untouched.
 */
package app.richtext;

import app.login.DeepLinkViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionThenFlag implements Function0 {
    public final Function0 $action;
    public final int $r8$classId;
    public final DeepLinkViewModel $viewModel;

    public ActionThenFlag(Function0 function0, DeepLinkViewModel deepLinkViewModel, int i) {
        this.$r8$classId = i;
        this.$action = function0;
        this.$viewModel = deepLinkViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$action.invoke();
                this.$viewModel.setPreserveLocalBlock(true);
                break;
            default:
                this.$action.invoke();
                this.$viewModel.setPreserveLocalBlock(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
