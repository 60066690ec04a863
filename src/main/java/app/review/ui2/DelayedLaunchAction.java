/*
 * Starts a CardLoadCoroutine for memoryCard in scope unless gate.loginIfEnabled returns true; in
 * that case nothing is launched and Unit is returned. The task carries repository, stateHolder and
 * messenger, and kind only selects the final constructor argument.
 */
package app.review.ui2;

import app.exam.MemoryCardStore;
import app.tag.model.PendingLogin;
import app.ui2.ToastState;
import com.valvito.app.core.model.MemoryCard;

/** 未被登录拦截时启动卡片加载协程；kind 决定传给协程的模式。 */
public final class DelayedLaunchAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PendingLogin gate;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MemoryCardStore repository;
    public final MemoryCard memoryCard;
    public final b1.h1_2 stateHolder;
    public final ToastState messenger;

    public DelayedLaunchAction(PendingLogin gate, kotlinx.coroutines.CoroutineScope scope, MemoryCardStore repository, MemoryCard memoryCard, b1.h1_2 stateHolder, ToastState messenger, int kind) {
        this.kind = kind;
        this.gate = gate;
        this.scope = scope;
        this.repository = repository;
        this.memoryCard = memoryCard;
        this.stateHolder = stateHolder;
        this.messenger = messenger;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes mode 1 to the coroutine and the default branch passes mode 0, so
                // the mode is the inverse of kind 0. ComposeCardScreen builds this action with
                // kind 1, which therefore launches mode 0.
                if (!this.gate.loginIfEnabled()) {
                    CardLoadCoroutine task = new CardLoadCoroutine(this.repository, this.memoryCard, this.stateHolder, this.messenger, null, 1);
                    za.b0_2.v(this.scope, null, task, 3);
                }

                return kotlin.Unit.INSTANCE;
            default:
                if (!this.gate.loginIfEnabled()) {
                    CardLoadCoroutine task = new CardLoadCoroutine(this.repository, this.memoryCard, this.stateHolder, this.messenger, null, 0);
                    za.b0_2.v(this.scope, null, task, 3);
                }

                return kotlin.Unit.INSTANCE;
        }
    }
}
