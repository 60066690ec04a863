/*
 * Frame for KeyLoader.b that carries a Context and the loader across suspension. On resume it
 * records the result, sets the sign bit of label and calls owner.b again with null arguments and
 * itself, so the state is read back from this frame.
 */
package app.timeout;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContextContinuation extends ContinuationImpl {
    public Context context;
    public KeyLoader loader;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.b(null, null, this);
    }

    public LoadContextContinuation(KeyLoader p, ContinuationImpl continuation) {
        super(continuation);
        owner = p;
    }

    public final KeyLoader owner;
}
