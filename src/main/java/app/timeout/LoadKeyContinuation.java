/*
 * Resume frame for KeyLoader.a that saves a String key and the loader. invokeSuspend stores the
 * result, sets the high bit of label and re-enters owner.a with this frame.
 */
package app.timeout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadKeyContinuation extends ContinuationImpl {
    public String key;
    public KeyLoader loader;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.a(null, null, this);
    }

    public LoadKeyContinuation(KeyLoader p, ContinuationImpl continuation) {
        super(continuation);
        owner = p;
    }

    public final KeyLoader owner;
}
