/*
 * Holds the saved locals of a suspended TtsSpeaker.speak call (a String, a TtsVoice, another
 * String and a float) plus the result and label it resumes with.
 */
package app.review.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for TtsSpeaker.speak.
public final class FloatSuspendContinuation extends c_2 {
    public String L$0;

    public TtsVoice L$1;

    public String L$2;

    public float F$0;

    public Object result;

    public int label;

    public final TtsSpeaker this$0;

    public FloatSuspendContinuation(TtsSpeaker ttsSpeaker, c_2 continuation) {
        super(continuation);
        this.this$0 = ttsSpeaker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before speak is called again with null and zero arguments
        // and this continuation. Any state from the earlier call can therefore only come from the
        // fields above.
        this.label |= 0x80000000;
        return this.this$0.speak(null, null, 0.0f, null, this);
    }
}
