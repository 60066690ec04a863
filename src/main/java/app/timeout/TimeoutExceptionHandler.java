/*
 * A coroutine exception handler registered under the key za.w_2.a. For any uncaught exception, it
 * builds a MistakeTask from the screen context, the Android context, the throwable and the timer,
 * and hands that task to za.b0_2.v in the timer's scope.
 */
package app.timeout;

import android.content.Context;

import app.mistake.ui2.MistakeTask;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class TimeoutExceptionHandler extends ca.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final DeadlineTimer timeout;
    public final ScreenContext service;
    public final Context context;

    public TimeoutExceptionHandler(DeadlineTimer scope, ScreenContext serviceContext, Context serviceContextImpl) {
        super(za.w_2.a);
        timeout = scope;
        service = serviceContext;
        context = serviceContextImpl;
    }

    @Override
    public void handleException(final ca.CoroutineContext contex, final Throwable tace) {
        // The coroutine context argument is ignored, so every exception is routed the same way
        // regardless of where it was thrown.
        za.b0_2.v(timeout, null,
                new MistakeTask(service, context, tace, timeout, null, 11), 3);
    }
}
