/*
 * Captures the arguments of one of three composable calls so that the call can be replayed later
 * against a Composer. Each constructor fixes kind and stores its values in shared, loosely typed
 * fields. invoke casts those fields back according to kind, so the field contents must match the
 * kind or a ClassCastException follows. invoke does not read its second argument: it rebuilds the
 * change flags from start, passes end through unchanged, and returns Unit on every branch.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import app.imagecolor.ImageEditScreensKt;
import app.imagecolor.ImageEditorModel;
import app.study.WeekCard;
import app.study.WeekDayColumn;
import app.week.Binder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the control button, the action bar and the binder; {@code kind} selects the target.
 */
public final class ActionLambda implements Function2 {
    /**
     * Only the constructors set this: 0 for the painter and text constructor, 1 for the
     * editor-model constructor and 2 for the binder constructor. It decides how subject, source
     * and onClick are cast.
     */
    public final int kind;
    /**
     * Holds the text for kinds 0 and 1, and the Binder that bind is called on for kind 2.
     */
    public final Object subject;
    /**
     * Holds a Painter for kind 0, an ImageEditorModel for kind 1 and a WeekCard for kind 2.
     */
    public final Object source;
    public final boolean enabled;
    public final boolean visible;
    /**
     * Holds a Function0 for kinds 0 and 1, but the WeekDayColumn for kind 2, despite its name.
     */
    public final Object onClick;
    /**
     * start is ORed with 1 before updateChangedFlags, so the replayed call always has the low bit
     * set; end is forwarded as the final argument as it was stored.
     */
    public final int start;
    public final int end;

    public ActionLambda(int start, int end, Painter painter, String text,
                        Function0 onClick, boolean enabled, boolean visible) {
        this.kind = 0;
        this.subject = text;
        this.source = painter;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.start = start;
        this.end = end;
    }

    public ActionLambda(String text, boolean enabled, ImageEditorModel imageEditorModel,
                        Function0 onClick, boolean visible, int start, int end) {
        this.kind = 1;
        this.subject = text;
        this.enabled = enabled;
        this.source = imageEditorModel;
        this.onClick = onClick;
        this.visible = visible;
        this.start = start;
        this.end = end;
    }

    public ActionLambda(Binder binder, WeekCard weekCard, WeekDayColumn weekDayColumn,
                        boolean enabled, boolean visible, int start, int end) {
        this.kind = 2;
        this.subject = binder;
        this.source = weekCard;
        this.onClick = weekDayColumn;
        this.enabled = enabled;
        this.visible = visible;
        this.start = start;
        this.end = end;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // ControlButton takes the text before the painter, which is the reverse of the
                // kind-0 constructor's parameter order.
                DictationScreenKt.ControlButton(
                        (String) this.subject,
                        (Painter) this.source,
                        this.enabled,
                        this.visible,
                        (Function0) this.onClick,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.start | 1),
                        this.end);
                break;
            case 1:
                ImageEditScreensKt.ActionBar(
                        (String) this.subject,
                        this.enabled,
                        (ImageEditorModel) this.source,
                        (Function0) this.onClick,
                        this.visible,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.start | 1),
                        this.end);
                break;
            // Every kind other than 0 or 1 arrives here, and the constructors produce only 2 for
            // this branch. Binder.bind receives the card and the column in the same flag layout as
            // the other two targets.
            default:
                ((Binder) this.subject).bind(
                        (WeekCard) this.source,
                        (WeekDayColumn) this.onClick,
                        this.enabled,
                        this.visible,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.start | 1),
                        this.end);
                break;
        }
        return Unit.INSTANCE;
    }
}
