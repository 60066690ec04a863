/*
 * Packs the one-time hint check as a coroutine body so it can be launched as an effect. create
 * copies the captured enabled flag, context and holder into a fresh instance bound to a new
 * continuation. invoke builds that copy and runs its body directly. The body never suspends, so
 * invoke returns Unit itself and not a suspension marker.
 */
package app.studyplan.ui;

import android.content.Context;
import android.content.SharedPreferences;
import app.ui2.AppIcons;
import app.ui2.ToastMessage;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// 启用时只弹一次拖动改期的提示，已显示过的标记存在 SharedPreferences 里。
public final class DragHintEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Context context;
    public final PlanHolder callback;

    public DragHintEffect(boolean enabled, Context context, PlanHolder callback, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Context context = this.context;
        PlanHolder callback = this.callback;
        return new DragHintEffect(this.enabled, context, callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance is used for each launch, so the fields of this instance are only ever
        // read.
        DragHintEffect effect = (DragHintEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        effect.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, which is the usual first step when a
        // Kotlin coroutine resumes.
        kotlin.ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        Unit unit = Unit.INSTANCE;
        if (enabled) {
            Context context = this.context;
            // The application context keeps the preferences independent of the screen that
            // launched the effect, and mode 0 opens them privately.
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("plan_week_board", 0);
            if (!prefs.getBoolean("drag_hint_shown_v1", false)) {
                // The flag is stored before the toast is shown, so a later run sees true from the
                // in-memory preferences even before apply has finished writing.
                prefs.edit().putBoolean("drag_hint_shown_v1", true).apply();
                ToastMessage message = new ToastMessage(
                        "长按任务，拖到日期格即可改期",
                        AppIcons.hintIcon, null, 12);
                // The toast is delivered through the holder's showToast function, not shown from
                // here.
                this.callback.showToast.invoke(message);
            }
        }
        return unit;
    }
}
