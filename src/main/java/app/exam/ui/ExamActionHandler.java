/*
 * Clears a Boolean state and then hands an exam to a callback. Kinds 0 and 1 pass the Exam object
 * itself, while any other kind passes only its id string, so the argument type the callback must
 * accept depends on kind.
 */
package app.exam.ui;

import androidx.compose.runtime.MutableState;

import com.valvito.app.core.model.Exam;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ExamActionHandler implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Exam exam;
    public final MutableState state;

    public ExamActionHandler(Function1 function1, Exam exam, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.exam = exam;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state is cleared before the callback runs, so any code inside the callback
                // already reads FALSE.
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.exam);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.exam);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                String id = this.exam.getId();
                this.callback.invoke(id);
                return Unit.INSTANCE;
        }
    }
}
