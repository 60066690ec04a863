/*
 * Recomposition callback that re-invokes one of three composables with captured arguments when
 * called with a Composer and an Integer. The kind chosen at construction selects the target: 0
 * previews a cropped image, 1 shows captioned text, and any other value draws a mark icon. first
 * and second hold that target's two leading arguments, and the Integer argument is type-checked
 * but otherwise ignored.
 */
package app.mistake.ui2;

import androidx.compose.runtime.Composer;
import app.study.CheckState;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Modifier2;
import app.feed.u_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LayoutInvoker implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final float scale;
    public final int start;
    public final int count;
    public LayoutInvoker(Object first, Object second, float scale, int start, int count, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.scale = scale;
        this.start = start;
        this.count = count;
    }
    @Override
    public final Object invoke(Object object, Object object2) {
switch (this.kind) {
            case 0: {
                CropState state = (CropState) this.first;
                Modifier2 modifier = (Modifier2) this.second;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                // start, with its lowest bit forced on, is passed through u_2.L to form the change
                // flags, while count goes through unchanged as the last argument.
                int changed = u_2.L(this.start | 1);
                ImagePreviewKt.PreviewImage(state, modifier, this.scale, composer, changed, this.count);
                break;
            } case 1: {
                String text = (String) this.first;
                String content = (String) this.second;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                int changed = u_2.L(this.start | 1);
                MistakeComposables2.showCaptionedText(text, content, this.scale, composer, changed, this.count);
                break;
            } default: {
                CheckState state2 = (CheckState) this.first;
                Modifier2 modifier2 = (Modifier2) this.second;
                Composer composer = (Composer) object;
                ((Integer) object2).getClass();
                int changed = u_2.L(this.start | 1);
                StudyPlanScreensKt.markIcon(state2, this.scale, modifier2, composer, changed, this.count);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Shortcut for the mark-icon target: it fixes kind to 2 and takes its arguments in the order
     * markIcon uses them, which is state, scale, modifier.
     */
    public LayoutInvoker(CheckState first, float scale, Modifier2 second, int start, int count) {
        this.kind = 2;
        this.first = first;
        this.scale = scale;
        this.second = second;
        this.start = start;
        this.count = count;
    }
}
