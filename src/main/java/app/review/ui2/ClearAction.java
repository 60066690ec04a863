/*
 * Click callback that clears two boolean UI flags and then passes the stored category to onAction,
 * returning Unit.
 */
package app.review.ui2;

import app.study.CardCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearAction implements Function0 {
    public final int kind;
    public final Function1 onAction;
    public final CardCategory store;
    public final androidx.compose.runtime.MutableState flagA;
    public final androidx.compose.runtime.MutableState flagB;

    public ClearAction(Function1 onAction, CardCategory store, androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState flagB, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.store = store;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so the value of kind makes no difference here.
        switch (this.kind) {
            case 0:
                // The flags are cleared before onAction runs, so the callback already sees both as
                // false. If it throws, they stay cleared.
                this.flagA.setValue(Boolean.FALSE);
                this.flagB.setValue(Boolean.FALSE);
                this.onAction.invoke(this.store);
                break;
            default:
                this.flagA.setValue(Boolean.FALSE);
                this.flagB.setValue(Boolean.FALSE);
                this.onAction.invoke(this.store);
                break;
        }
        return Unit.INSTANCE;
    }
}
