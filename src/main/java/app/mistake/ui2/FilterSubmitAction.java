/*
 * Reads two text states and hands both values to onSubmit. Kind 0 trims only the first text,
 * passes the second as-is, and then empties the first state. Other kinds trim both values and
 * leave both states unchanged.
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.MutableState;
import app.functions.Function0;
import app.functions.Function2;
import app.text.StringRangeExt;

public final class FilterSubmitAction implements Function0 {
    public final int kind;
    public final Function2 onSubmit;
    public final MutableState textState;
    public final MutableState extraState;

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.textState;
                String text = StringRangeExt.trim((String) mutableState.getValue()).toString();
                MutableState mutableState2 = this.extraState;
                String seconds = (String) mutableState2.getValue();
                this.onSubmit.invoke(text, seconds);
                // Clearing comes after onSubmit, so the callback still receives the typed text. If
                // onSubmit throws, the field is not cleared.
                mutableState.setValue("");
                return Unit.INSTANCE;
        }
        MutableState mutableState3 = this.textState;
        String text2 = StringRangeExt.trim((String) mutableState3.getValue()).toString();
        MutableState mutableState4 = this.extraState;
        // Unlike kind 0, the second value is trimmed here, and neither state is reset afterwards.
        String extra = StringRangeExt.trim((String) mutableState4.getValue()).toString();
        this.onSubmit.invoke(text2, extra);
        return Unit.INSTANCE;
    }

    public FilterSubmitAction(Function2 onSubmit, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.onSubmit = onSubmit;
        this.textState = mutableState;
        this.extraState = mutableState2;
    }
}
