/*
 * Click action that toggles a weak point's status in the background and reports it. invoke chooses
 * a message from the restored flag, wraps the repository update in a RestoreStateBlock, and hands
 * both to MistakeComposablesKt.launchOnce together with the coroutine scope, snackbar state and
 * toast host.
 */
package app.review.ui3;

import app.exam.WeakPointRepository;

import app.feed.MutableState;

import app.ui.mistakes.MistakeComposablesKt;

import app.ui2.ToastState;

import com.valvito.app.core.model.WeakPoint;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class RestoreStateAction implements Function0 {

    /**
     * Decides both the message shown and the value given to the block, so the text and the change
     * it reports come from the same flag.
     */
    public final boolean restored;
    public final CoroutineScope scope;
    public final WeakPointRepository state;
    public final ToastState host;
    public final WeakPoint weakPoint;
    public final MutableState snackbar;

    public RestoreStateAction(boolean restored, WeakPointRepository state, WeakPoint weakPoint, CoroutineScope scope, MutableState snackbar, ToastState host) {
        this.restored = restored;
        this.state = state;
        this.weakPoint = weakPoint;
        this.scope = scope;
        this.snackbar = snackbar;
        this.host = host;
    }

    @Override
    public Object invoke() {
        String str;
        // Read once into a local, so the message and the block see the same value even if invoke
        // is called repeatedly.
        boolean restored = this.restored;
        if (restored) {
            str = "\u5df2\u6062\u590d\u4e3a\u653b\u514b\u4e2d";
        } else {
            str = "\u5df2\u6807\u4e3a\u5df2\u6539\u5584";
        }
        // A new block is created on every invoke; the trailing null is passed as the block's last
        // constructor argument.
        RestoreStateBlock block = new RestoreStateBlock(this.state, this.weakPoint, restored, null);
        // The launch itself is delegated to launchOnce; this action only prepares the message and
        // the work.
        MistakeComposablesKt.launchOnce(this.scope, this.snackbar, this.host, str, block);
        return Unit.INSTANCE;
    }
}
