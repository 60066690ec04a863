/*
 * Binds one StudyPlanSubject to a one-argument callback, so calling it with no arguments passes
 * that subject to onSelect.
 */
package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlanSubject;

public final class SubjectClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final StudyPlanSubject subject;

    public SubjectClickAction(kotlin.jvm.functions.Function1 onSelect, StudyPlanSubject subject, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        // Both kinds call onSelect with the same subject and return Unit; kind does not change the
        // behavior.
        switch (this.kind) {
            case 0:
                StudyPlanSubject selected = this.subject;
                this.onSelect.invoke(selected);
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.subject);
                return kotlin.Unit.INSTANCE;
        }
    }
}
