package app.forms;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import auth.AuthStore;

/**
 * UI 事件 lambda：在协程作用域中启动对应的任务。
 */
public final class LaunchTaskLambda implements Function0 {
    /**
     * This value is passed unchanged to SuspendTask to choose the task. Values 0 to 4 map
     * directly, and any other value, including negative ones, maps to 5.
     */
    public final int variant;
    public final CoroutineScope scope;
    public final LoginViewModel viewModel;
    public final AuthStore authStore;

    public LaunchTaskLambda(CoroutineScope coroutineScope, LoginViewModel loginViewModel, AuthStore authStore, int variant) {
        this.variant = variant;
        this.scope = coroutineScope;
        this.viewModel = loginViewModel;
        this.authStore = authStore;
    }

    @Override
    public final Object invoke() {
        // Each call launches a new coroutine in scope. Invoking twice starts two tasks, and
        // nothing here cancels an earlier one. The null and 3 arguments are the same for every
        // variant.
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = this.scope;
                LoginViewModel loginViewModel = this.viewModel;
                AuthStore authStore = this.authStore;
                CoroutineLauncher.launch(coroutineScope, null, new SuspendTask(loginViewModel, authStore, null, 0), 3);
                return Unit.INSTANCE;
            case 1:
                CoroutineScope coroutineScope2 = this.scope;
                LoginViewModel loginViewModel2 = this.viewModel;
                AuthStore authStore2 = this.authStore;
                CoroutineLauncher.launch(coroutineScope2, null, new SuspendTask(loginViewModel2, authStore2, null, 1), 3);
                return Unit.INSTANCE;
            case 2:
                CoroutineScope coroutineScope3 = this.scope;
                LoginViewModel loginViewModel3 = this.viewModel;
                AuthStore authStore3 = this.authStore;
                CoroutineLauncher.launch(coroutineScope3, null, new SuspendTask(loginViewModel3, authStore3, null, 2), 3);
                return Unit.INSTANCE;
            case 3:
                CoroutineScope coroutineScope4 = this.scope;
                LoginViewModel loginViewModel4 = this.viewModel;
                AuthStore authStore4 = this.authStore;
                CoroutineLauncher.launch(coroutineScope4, null, new SuspendTask(loginViewModel4, authStore4, null, 3), 3);
                return Unit.INSTANCE;
            case 4:
                CoroutineScope coroutineScope5 = this.scope;
                LoginViewModel loginViewModel5 = this.viewModel;
                AuthStore authStore5 = this.authStore;
                CoroutineLauncher.launch(coroutineScope5, null, new SuspendTask(loginViewModel5, authStore5, null, 4), 3);
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope6 = this.scope;
                LoginViewModel loginViewModel6 = this.viewModel;
                AuthStore authStore6 = this.authStore;
                CoroutineLauncher.launch(coroutineScope6, null, new SuspendTask(loginViewModel6, authStore6, null, 5), 3);
                return Unit.INSTANCE;
        }
    }
}
