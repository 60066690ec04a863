/*
 * Holds the local state of MistakeEditPage.recognizeBitmapText across a suspension. When resumed,
 * invokeSuspend records the result and sets the top bit of resultBits. It then re-enters
 * recognizeBitmapText with null or false arguments and this object as its continuation.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import app.feed.ModifierState;
import app.feed.MutableState;
import app.richtext.NewLineSpan;
import suspension.Continuation;

public final class StateContinuation extends Continuation {
    public MistakeRepository model;
    public MutableState expanded;
    public ModifierState onExpand;
    public MutableState visibleFlag;
    public String text;
    public NewLineSpan uiState;
    public boolean loading;
    public Object result;
    public int resultBits;

    public StateContinuation(coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultBits |= Integer.MIN_VALUE;
        return MistakeEditPage.recognizeBitmapText(null, null, null, null, null, false, this);
    }
}
