/*
 * Pairs a Function1 callback with a string and a MutableState. Variant 0 hands non-empty text to
 * the callback and then resets the state to an empty string; other variants set the state to false
 * and then pass the text on.
 */
package app.review.ui2;

/**
 * Runs one of two submit behaviours chosen by variant. Both return the unit value kotlin.Unit.INSTANCE.
 */
public final class SubmitTextAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final androidx.compose.runtime.MutableState state;
    public final String text;

    /**
     * This constructor always uses variant 0, the submit-and-clear branch.
     */
    public SubmitTextAction(androidx.compose.runtime.MutableState state, String text, kotlin.jvm.functions.Function1 function1) {
        this.variant = 0;
        this.text = text;
        this.onSubmit = function1;
        this.state = state;
    }

    public SubmitTextAction(kotlin.jvm.functions.Function1 function1, String text, androidx.compose.runtime.MutableState state, int variant) {
        this.variant = variant;
        this.onSubmit = function1;
        this.text = text;
        this.state = state;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = this.text;
                // Empty text is a no-op: neither the callback nor the state is touched.
                if (str.length() != 0) {
                    this.onSubmit.invoke(str);
                    // Resetting the state afterwards does not alter what the callback received,
                    // since text is a separate field holding its own string.
                    this.state.setValue("");
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The state turns false before the callback runs, so anything the callback reads
                // from it already sees false.
                this.state.setValue(Boolean.FALSE);
                this.onSubmit.invoke(this.text);
                return kotlin.Unit.INSTANCE;
        }
    }
}
