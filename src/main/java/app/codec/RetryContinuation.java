/*
 * Continuation for ViewMode.process: each resume stores the delivered value in result and calls
 * process again on the same owner, passing this object.
 */
package app.codec;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.LinkedHashMap;

public final class RetryContinuation extends ContinuationImpl {
    public y9.b_2 scope;
    public ViewMode current;
    public LinkedHashMap entries;
    public String key;
    public int index;
    public Object result;
    public int label;
    public final ViewMode owner;

    public RetryContinuation(ViewMode viewMode, ea.a_2 completion) {
        super(completion);
        this.owner = viewMode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are
        // unchanged when process is re-entered.
        this.label |= Integer.MIN_VALUE;
        return ViewMode.process(this.owner, null, this);
    }
}
