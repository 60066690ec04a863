/*
 * Forwards the id of a stored LibraryWord to onSelect when invoked, as a no-argument callback.
 */
package app.review.ui2;

import app.core.Unit;
import app.function.Function0;
import app.function.Function1;
import app.study.LibraryWord;

public final class ValueCallback implements Function0 {
    public final int variant;
    public final Function1 onSelect;
    public final LibraryWord word;

    public ValueCallback(Function1 onSelect, LibraryWord word, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.word = word;
    }

    @Override
    public final Object invoke() {
        // All four branches make the same call, so variant does not change the result. word must
        // be non-null, or reading its id throws NullPointerException.
        switch (this.variant) {
            case 0:
                this.onSelect.invoke(this.word.id);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.word.id);
                return Unit.INSTANCE;
            case 2:
                this.onSelect.invoke(this.word.id);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.word.id);
                return Unit.INSTANCE;
        }
    }
}
