/*
 * Dismisses a DeepLinkViewModel when invoked by calling dismiss(true) and returning Unit. The mode
 * chosen at construction selects one of four branches. Every branch does the same thing, including
 * default for any mode other than 0 to 2, so callers get identical behaviour whatever mode they
 * pass.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DismissAction implements Function0 {

    public final int mode;
    public final DeepLinkViewModel viewModel;

    public DismissAction(DeepLinkViewModel deepLinkViewModel, int mode) {
        this.mode = mode;
        this.viewModel = deepLinkViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DeepLinkViewModel deepLinkViewModel = this.viewModel;
                deepLinkViewModel.dismiss(true);
                return Unit.INSTANCE;
            case 1:
                DeepLinkViewModel deepLinkViewModel2 = this.viewModel;
                deepLinkViewModel2.dismiss(true);
                return Unit.INSTANCE;
            case 2:
                DeepLinkViewModel deepLinkViewModel3 = this.viewModel;
                deepLinkViewModel3.dismiss(true);
                return Unit.INSTANCE;
            default:
                DeepLinkViewModel deepLinkViewModel4 = this.viewModel;
                deepLinkViewModel4.dismiss(true);
                return Unit.INSTANCE;
        }
    }
}
