/*
 * Composable lambda that draws one part of a CalendarPageContent, either its subject tabs or its
 * body, chosen by mode, and passes the stored state through.
 */
package app.studyplan.ui;

public final class PlanEditorContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final CalendarPageContent editor;
    public final s1.q_2 state;

    public PlanEditorContent(CalendarPageContent editor, s1.q_2 state, int i, int i2) {
        this.mode = i2;
        this.editor = editor;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).intValue();
        // Mode 0 draws SubjectTabs; any other value draws Body with the same state and composer.
        switch (this.mode) {
            case 0:
                changed = b1.u_2.L(7);
                this.editor.SubjectTabs(this.state, composer, changed);
                break;
            default:
                changed = b1.u_2.L(1);
                this.editor.Body(this.state, composer, changed);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
