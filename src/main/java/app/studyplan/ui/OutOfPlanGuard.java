/*
 * Guards a two-argument action behind a Boolean fixed when the guard is built. When enabled is
 * true, it calls the action with the title and the captured flag. Otherwise it passes a warning
 * ToastMessage to the callback instead. Exactly one of the two runs per call.
 */
package app.studyplan.ui;

import app.ui2.AppIcons;
import app.ui2.ToastMessage;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Runs the day action when the day lies within the plan; otherwise passes a
 * toast message to the callback.
 */
public final class OutOfPlanGuard implements Function0 {
    public final boolean enabled;
    public final Function2 action;
    public final String title;
    public final boolean flag;
    public final Function1 callback;
    public OutOfPlanGuard(boolean z, Function2 function2, String str, boolean z2, Function1 function1) {
        this.enabled=z;
        this.action=function2;
        this.title=str;
        this.flag=z2;
        this.callback=function1;
    }
    @Override // na.Function0
    public final Object invoke() {
        // Nothing is re-checked at call time; the outcome depends only on the value given to the
        // constructor.
        if (this.enabled) {
            this.action.invoke(this.title, Boolean.valueOf(this.flag));
        } else {
            // The toast carries a fixed text and AppIcons.warning; the null and 12 are passed to
            // the ToastMessage constructor as they stand.
            this.callback.invoke(new ToastMessage("\u8fd9\u4e00\u5929\u4e0d\u5728\u89c4\u5212\u65f6\u95f4\u5185", AppIcons.warning, null, 12));
        }
        return Unit.INSTANCE;
    }
}
