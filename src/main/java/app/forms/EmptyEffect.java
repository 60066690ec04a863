/*
 * Disposable effect result that does no work on dispose: the variant is read into a local and
 * discarded, and the private start, retain and leave hooks have empty bodies.
 */
package app.forms;

import androidx.compose.runtime.DisposableEffectResult;

/** 空的释放回调 */
public final class EmptyEffect implements DisposableEffectResult {
    public final int variant;

    public EmptyEffect(int variant) {
        this.variant = variant;
    }

    @Override
    public final void dispose() {
        int variant = this.variant;
    }

    private final void onStart() {
    }

    private final void onRetain() {
    }

    private final void onLeave() {
    }
}
