/*
 * Dispose callback for a Compose disposable effect: when the effect leaves composition it sets the
 * view model's onVerified handler to null, so the view model stops holding a callback into the
 * removed UI.
 */
package app.forms;

import androidx.compose.runtime.DisposableEffectResult;

/** 释放时清除处理器 */
public final class ClearHandlerEffect implements DisposableEffectResult {
    public final int variant;
    public final LoginViewModel viewModel;

    public ClearHandlerEffect(LoginViewModel loginViewModel, int variant) {
        this.variant = variant;
        this.viewModel = loginViewModel;
    }

    @Override
    public final void dispose() {
        switch (this.variant) {
            case 0:
                this.viewModel.onVerified = null;
                return;
            default:
                this.viewModel.onVerified = null;
                return;
        }
    }
}
