/*
 * Holds the arguments for one of three composable calls and replays that call when Compose invokes
 * it with a Composer and an Integer. Each constructor fixes the kind and spreads its parameters
 * over the shared fields by type, so payload, callback and the two ints mean different things for
 * each kind. invoke casts the shared fields back to the types its kind stored, only unboxes the
 * Integer, and returns Unit.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.review.ui2.ReviewFilterPanels;
import app.studyplan.ui.StudyPlanScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangedFlagLambda implements Function2 {
    private final int kind;

    private final int flags1;
    private final Object payload;
    private final boolean flag;
    private final Object callback;

    private final int flags;

    public ChangedFlagLambda(int $flags1, int $flags, m1.e_2 $content, Function0 $payload, boolean flag) {
        this.kind = 0;
        this.flags1 = $flags1;
        this.payload = $payload;
        this.flag = flag;
        this.callback = $content;
        this.flags = $flags;
    }

    public ChangedFlagLambda(int $flags1, boolean flag, Function1 $callback, Function0 $payload, int $flags) {
        this.kind = 1;
        this.flags1 = $flags1;
        this.flag = flag;
        this.callback = $callback;
        this.payload = $payload;
        this.flags = $flags;
    }

    /**
     * The parameter names do not describe the values; go by type. The String becomes payload, the
     * first int becomes flags1, the boolean becomes flag, the Function1 becomes callback and the
     * last int becomes flags.
     */
    public ChangedFlagLambda(String $isEditable, int $startDate, boolean $callback, Function1 $flags, int callback) {
        this.kind = 2;
        this.flags1 = $startDate;
        this.payload = $isEditable;
        this.flag = $callback;
        this.callback = $flags;
        this.flags = callback;
    }

    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            // Kind 0 sets the lowest bit of flags1 to get the changed value and passes flags
            // unchanged. For example, flags1 = 4 gives updateChangedFlags(5).
            case 0 -> {
                var p2composer = (Composer) p1;
                var callback = (m1.e_2) this.callback;
                ((Integer) p2).intValue();

                // Simple call to the inner Composable
                DismissibleDialogs.showDismissibleDialog((Function0) this.payload,
                        (boolean) this.flag,
                        callback,
                        p2composer,
                        ComposerOps.updateChangedFlags(this.flags1 | 1), this.flags);
            }
            // In kinds 1 and 2 the two ints swap roles. flags1 goes in as a data argument, and
            // flags, with its lowest bit set, becomes the changed value.
            case 1 -> {
                var p2composer = (Composer) p1;
                var callback = (Function1) this.callback;
                ((Integer) p2).intValue();

                // Simple call to the inner Composable
                ReviewFilterPanels.startButton(this.flags1,
                        (boolean) this.flag,
                        callback,
                        (Function0) this.payload,
                        p2composer,
                        ComposerOps.updateChangedFlags(this.flags | 1));
            }
            // Taken for any kind other than 0 and 1; only the String constructor sets such a kind.
            default -> {
                var p2composer = (Composer) p1;
                var callback = (Function1) this.callback;
                ((Integer) p2).intValue();

                // Simple call to the inner Composable
                StudyPlanScreensKt.WeekHeader((String) this.payload,
                        this.flags1,
                        (boolean) this.flag,
                        callback,
                        p2composer,
                        ComposerOps.updateChangedFlags(this.flags | 1));
            }
        }
        return Unit.INSTANCE;
    }
}
