/*
 * Recomposition callback that redraws a composable with a stored style, text and callback; kind 0
 * draws a rotate button and any other kind draws a header with an action.
 */
package app.mistake.ui2;

import androidx.compose.runtime.Composer;
import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.u_2;
import f2.f_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TextInvoker implements Function2 {
    public final int kind;
    public final f_2 style;
    public final String text;
    public final Function0 callback;

    // The first parameter is not used.
    public TextInvoker(int flags, int kind, f_2 style, String text, Function0 callback) {
        this.kind = kind;
        this.style = style;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Change flags are built from the constant 55 on every call rather than from stored state,
        // and the Integer argument is only type-checked.
        int _changed = u_2.L(55);
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        switch (this.kind) {
            case 0: {
                ImagePreviewKt.RotateButton(_changed, composer, this.style, this.text, this.callback);
                break;
            }
            default: {
                StudyPlanScreensKt.showHeaderWithAction(_changed, composer, this.style, this.text, this.callback);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
