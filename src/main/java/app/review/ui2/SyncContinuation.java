/*
 * Keeps the suspended state of loadMemoryCard: three MutableState slots, the last resumed value
 * and label. On resumption it records the value, sets the sign bit of label and calls
 * loadMemoryCard again with this continuation and null for all six other arguments.
 */
package app.review.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of {@link CardComposables#loadMemoryCard}.
 */
public final class SyncContinuation extends ContinuationImpl {
    public MutableState first;
    public MutableState second;
    public MutableState third;
    public Object result;
    public int label;

    public SyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CardComposables.loadMemoryCard(null, null, null, null, null, null, this);
    }
}
