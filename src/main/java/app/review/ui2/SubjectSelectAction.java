/*
 * Click action that writes the chosen subject's id into shared state and returns Unit. Kind 0
 * replaces a MemoryCardForm with a copy carrying subject.id; any other kind replaces a
 * SubjectBlock with a copy carrying subject.id and its groups passed through
 * StudyPlanScreensKt.appendEmptyPlaceholder. The state's current value must be of the type its
 * kind casts to, or the cast throws.
 */
package app.review.ui2;

import app.studyplan.ui.StudyPlanScreensKt;
import app.studyplan.ui.SubjectBlock;
import com.valvito.app.core.model.Subject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubjectSelectAction implements Function0 {
    public final int kind;
    public final Subject subject;
    public final b1.h1_2 state;

    public SubjectSelectAction(Subject subject, b1.h1_2 state, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    b1.h1_2 state = this.state;
                    state.setValue(MemoryCardForm.copy((MemoryCardForm) state.getValue(), null, subject.id, null, null, null, false, 123));
                    break;
                }
            default:
                {
                    b1.h1_2 state = this.state;
                    state.setValue(SubjectBlock.copy((SubjectBlock) state.getValue(), subject.id, StudyPlanScreensKt.appendEmptyPlaceholder(((SubjectBlock) state.getValue()).groups), 1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
