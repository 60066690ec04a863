/*
 * Adapts the owner's SubjectDetail composable to a Kotlin two-argument function of a Composer and
 * an Integer, so it can be passed where such a lambda is expected. The captured tab is passed
 * through on every call.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.u_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Composable lambda that renders the subject detail of the owner for the
 * given tab.
 */
public final class ForwardingAction implements Function2 {
    public final int kind;
    public final CalendarPageContent owner;
    public final WeekSubjectTab target;
    public ForwardingAction(CalendarPageContent calendarPageContent, WeekSubjectTab weekSubjectTab, int i, int i2) {
        this.kind = i2;
        this.owner=calendarPageContent;
        this.target=weekSubjectTab;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 1 and every other value make the same call, so the kind does not change what is
        // rendered.
        switch (this.kind) {
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The last argument is the fixed value u_2.L(1), not one derived from the incoming
                // Integer.
                this.owner.SubjectDetail(this.target, composer, u_2.L(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                this.owner.SubjectDetail(this.target, composer2, u_2.L(1));
                return Unit.INSTANCE;
        }
    }
}
