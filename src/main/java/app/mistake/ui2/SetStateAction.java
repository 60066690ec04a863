/*
 * Zero-argument callback that writes a fixed value into a captured MutableState, chosen by
 * actionId. The value is Boolean FALSE or TRUE, null, an empty string, PhotoPhase.Answer or
 * PhotoPhase.Question. For ids 25 and 26 it instead calls MistakeComposables2.updateState with
 * true or false. Every branch returns Unit.
 */
package app.mistake.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetStateAction implements Function0 {
    public final int actionId;
    public final MutableState state;

    /**
     * Stores i as actionId without checking it; ids outside 0 to 28 fall to the default branch.
     */
    public SetStateAction(MutableState mutableState, int i) {
        this.actionId = i;
        this.state = mutableState;
    }

    // 按 actionId 决定写入状态的值
    @Override // na.Function0
    public final Object invoke() {
        // The state must accept the value written for its id. The Boolean ids write Boolean, ids
        // 6, 7, 9 and 10 write a PhotoPhase, and id 19 writes a String. MutableState is raw here,
        // so a mismatch is not caught at compile time.
        MutableState mutableState = this.state;
        switch (this.actionId) {
            // FALSE is written by ids 0, 3, 16, 20, 24 and 27, and also by the default branch.
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // null is written by ids 1, 2, 4, 5, 8, 11 to 14, 17, 18, 22 and 23.
            case 1:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 6:
                // Ids 6 and 7 both set Answer, while ids 9 and 10 set Question.
                mutableState.setValue(PhotoPhase.Answer);
                return Unit.INSTANCE;
            case 7:
                mutableState.setValue(PhotoPhase.Answer);
                return Unit.INSTANCE;
            case 8:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 9:
                mutableState.setValue(PhotoPhase.Question);
                return Unit.INSTANCE;
            case 10:
                mutableState.setValue(PhotoPhase.Question);
                return Unit.INSTANCE;
            case 11:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 12:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 13:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 14:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 15:
                // TRUE is written by ids 15, 21 and 28.
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 18:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 19:
                // Id 19 is the only one that writes a String, the empty string.
                mutableState.setValue("");
                return Unit.INSTANCE;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 23:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                // Ids 25 and 26 go through MistakeComposables2.updateState rather than setValue,
                // with true and false.
                MistakeComposables2.updateState(mutableState, true);
                return Unit.INSTANCE;
            case 26:
                MistakeComposables2.updateState(mutableState, false);
                return Unit.INSTANCE;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any id above 28 or below 0, for example 29 or -1, writes FALSE.
            default:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
