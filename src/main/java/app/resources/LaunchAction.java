/*
 * A zero-argument callback that, when invoked, hands a MistakeTask and the stored coroutine scope
 * to za.b0_2.v, then returns Unit.a. The kind value chooses the share target. Both branches build
 * the task from the stored config and context and wrap the two Function1 callbacks in one
 * ActionCallback. They differ only in the target.
 */
package app.resources;

import android.content.Context;

import app.share.ShareContent2;
import app.share.ShareTarget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import q1.ActionCallback;

import app.mistake.ui2.MistakeTask;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchAction implements Function0 {
    public final ShareContent2 config;
    public final Function1 first;
    public final Context context;
    public final Function1 second;
    public final CoroutineScope scope;
    public final int kind;

    public LaunchAction(CoroutineScope coroutineScope, Function1 function1, Function1 function12, ShareContent2 shareContent2, Context context, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.first = function1;
        this.second = function12;
        this.config = shareContent2;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched explicitly, so 0 gives SESSION while any other value, such as 1 or -1,
        // falls to the TIMELINE branch.
        switch (this.kind) {
            case 0:
                ShareTarget shareTarget = ShareTarget.SESSION;
                ActionCallback actionCallback = new ActionCallback(this.first, this.second, 3);
                MistakeTask mistakeTask = new MistakeTask(this.config, this.context, shareTarget, actionCallback, null, 13);
                za.b0_2.v(this.scope, null, mistakeTask, 3);
                return Unit.a;
            default:
                ShareTarget shareTarget2 = ShareTarget.TIMELINE;
                ActionCallback actionCallback2 = new ActionCallback(this.first, this.second, 3);
                MistakeTask mistakeTask2 = new MistakeTask(this.config, this.context, shareTarget2, actionCallback2, null, 13);
                za.b0_2.v(this.scope, null, mistakeTask2, 3);
                return Unit.a;
        }
    }
}
