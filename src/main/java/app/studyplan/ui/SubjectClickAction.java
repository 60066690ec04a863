package app.studyplan.ui;

import com.valvito.app.core.model.StudyPlanSubject;

/**
 * No-argument action that hands the captured subject to onSelect. Both kind values do the same
 * thing, and the return value of onSelect is discarded.
 */
public final class SubjectClickAction implements na.a_2 {
    public final int kind;
    public final na.c_2 onSelect;
    public final StudyPlanSubject subject;

    public SubjectClickAction(na.c_2 onSelect, StudyPlanSubject subject, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StudyPlanSubject selected = this.subject;
                this.onSelect.invoke(selected);
                return y9.y_2.a;
            default:
                this.onSelect.invoke(this.subject);
                return y9.y_2.a;
        }
    }
}
