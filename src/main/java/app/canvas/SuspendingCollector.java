/*
 * Continuation for TextAlignment.align. On resume it records the result, sets the top bit of label
 * (label 1 becomes 0x80000001), and calls align again with null arguments and itself as the
 * continuation.
 */
package app.canvas;

public final class SuspendingCollector extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final TextAlignment owner;

    public h7.g_2 flowCollector;

    public Object result;

    public int label;

    public SuspendingCollector(TextAlignment owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，标记本次调用来自恢复
        this.label |= 0x80000000;
        return owner.align(null, null, this);
    }
}
