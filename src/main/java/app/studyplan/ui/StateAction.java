/*
 * Adapts one of the owner's two composables, TaskList or Body, to a Kotlin two-argument function
 * of a Composer and an Integer, passing the captured modifier.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.u_2;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import kotlin.Unit;

/**
 * Composable lambda that renders the owner's task list (kind 0) or body
 * with the captured modifier.
 */
public final class StateAction implements Function2 {
    public final int kind;
    public final CalendarPageContent owner;
    public final Modifier state;
    /**
     * Only the fourth argument becomes kind: kind 0 selects TaskList and any other value selects
     * Body.
     */
    public StateAction(CalendarPageContent calendarPageContent, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.owner=calendarPageContent;
        this.state=modifier;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The last argument is the fixed value u_2.L(1); the incoming Integer is cast, but
                // its value is not passed on.
                this.owner.Body(this.state, composer, u_2.L(1));
                return Unit.INSTANCE;
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                this.owner.TaskList(this.state, composer2, u_2.L(1));
                return Unit.INSTANCE;
        }
    }
}
