/*
 * Writes two captured strings into two Compose MutableState holders when invoked: firstValue into
 * firstState, then secondValue into secondState. Both switch branches make the same writes, so
 * kind does not change the outcome.
 */
package app.studyplan.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetStateAction implements Function0 {
    public final int kind;
    public final String firstValue;
    public final String secondValue;
    public final MutableState firstState;
    public final MutableState secondState;

    public SetStateAction(String firstValue, String secondValue, MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * firstState is written before secondState, so a reader in between sees only the first update.
     * Repeated invokes write the same captured strings again.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.firstState.setValue(this.firstValue);
                this.secondState.setValue(this.secondValue);
                return Unit.INSTANCE;
            default:
                this.firstState.setValue(this.firstValue);
                this.secondState.setValue(this.secondValue);
                return Unit.INSTANCE;
        }
    }
}
