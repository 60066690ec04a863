package app.login;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class Defaults {
    public static final StaticProvidableCompositionLocal defaultValue;

    static {
        // Created once at class initialisation and shared by every reader of defaultValue.
        // app.forms.ServiceFactory kind 23 once that class is in the build: no enclosing AppRoot is an error.
        defaultValue = new StaticProvidableCompositionLocal(() -> {
            throw new IllegalStateException("LoginPresenter 未注入：请确认外层套了 AppRoot");
        });
    }
}
