/*
 * Compose restart lambda that redraws one login step with the LoginViewModel and AuthStore it
 * captured; variant 0 draws LoginSteps.CodeStep and every other variant draws
 * LoginSteps.PhoneStep.
 */
package app.forms;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.auth.AuthStore;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;

import app.util.LoginSteps;

/** Compose lambda */
public final class ActionLambda implements Function2 {
    public final int variant;
    public final LoginViewModel viewModel;
    public final AuthStore authStore;

    /**
     * The changed argument is not stored; only variant decides which step is drawn.
     */
    public ActionLambda(LoginViewModel viewModel, AuthStore authStore, int changed, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.authStore = authStore;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // The incoming changed value is only null-checked and then discarded; both branches pass a
        // mask built from the constant 1 and return Unit.
        switch (this.variant) {
            case 0:
                int phoneFlags = ComposerOps.updateChangedFlags(1);
                LoginSteps.CodeStep(this.viewModel, this.authStore, composer, phoneFlags);
                return Unit.INSTANCE;
            default:
                int passwordFlags = ComposerOps.updateChangedFlags(1);
                LoginSteps.PhoneStep(this.viewModel, this.authStore, composer, passwordFlags);
                return Unit.INSTANCE;
        }
    }
}
