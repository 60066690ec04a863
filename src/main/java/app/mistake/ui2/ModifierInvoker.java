/*
 * Recomposition callback that redraws a text composable with a stored string and e_2 value; kind 0
 * draws a section title and any other kind shows labeled content. Only the Composer argument is
 * used, and the stored flags get their lowest bit set before u_2.L turns them into change flags.
 */
package app.mistake.ui2;

import androidx.compose.runtime.Composer;
import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import m1.e_2;

public final class ModifierInvoker implements Function2 {
    public final int kind;
    public final String text;
    public final e_2 modifier;
    public final int flags;
    public ModifierInvoker(String text, e_2 content, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = content;
        this.flags = flags;
    }
    @Override
    public final Object invoke(Object object, Object object2) {
        int _changed;
        switch (this.kind) {
            case 0: {
                _changed = u_2.L(this.flags | 1);
                MistakeComposables.SectionTitle(this.text, this.modifier, (Composer) object, _changed);
                return Unit.INSTANCE;
            }
            default: {
                _changed = u_2.L(this.flags | 1);
                StudyPlanScreensKt.showLabeledContent(this.text, this.modifier, (Composer) object, _changed);
                return Unit.INSTANCE;
            }
        }
    }
}
