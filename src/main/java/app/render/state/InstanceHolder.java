/*
 * Process-wide lazy holder for the TextHelper built by ComponentFactory. It is kept in an
 * AtomicReference so concurrent callers agree on one published instance.
 */
package app.render.state;

import android.content.Context;

import app.value.ValueHolder;

import java.util.concurrent.atomic.AtomicReference;

public abstract class InstanceHolder {
    public static final AtomicReference instance = new AtomicReference(null);

    /** Returns the shared instance, creating it at most once and publishing it with compare-and-set. */
    public static final TextHelper getInstance(Context appContext) {
        AtomicReference atomicReference = instance;
        Object old = atomicReference.get();
        TextHelper first = old instanceof TextHelper ? (TextHelper) old : null;
        // Fast path: an instance that is already published is returned without building anything.
        if (first != null) {
            return first;
        }
        TextHelper second = null;
        while (true) {
            Object ref = atomicReference.get();
            TextHelper result;
            if (ref instanceof TextHelper) {
                result = (TextHelper) ref;
            } else {
                // second is built at most once per call and reused across retries. Concurrent
                // first callers may each build one, but only the first successful compare-and-set
                // is kept.
                if (second == null) {
                    appContext.getApplicationContext();
                    ValueHolder defaultSizeHolder = DefaultSizes.defaultSize;
                    second = ComponentFactory.create(appContext);
                }
                result = second;
            }
            do {
                if (atomicReference.compareAndSet(ref, result)) {
                    return result;
                }
            } while (atomicReference.get() == ref);
        }
    }
}
