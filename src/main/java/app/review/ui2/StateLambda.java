/*
 * Replays CardComposables.DictationCard with the captured Labeled value, the map, two callbacks
 * and the modifier. It passes the Composer from invoke and the constant 1 run through
 * updateChangedFlags, and it always returns Unit.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.study.Labeled;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes {@link CardComposables#DictationCard}.
 */
public final class StateLambda implements Function2 {
    public final int kind;
    public final Labeled state;
    public final Map map;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    /**
     * Despite its name, this holds the Modifier passed to the constructor, and it is forwarded as
     * DictationCard's last value argument.
     */
    public final Modifier scope;

    public StateLambda(Labeled labeled, Map map, Function1 onSelect,
                       Function1 onDismiss, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.state = labeled;
        // The map is stored by reference, so changes a caller makes to it later are visible when
        // the call is replayed.
        this.map = map;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.scope = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj must be a Composer; the second invoke argument is never read.
                CardComposables.DictationCard(
                        this.state,
                        this.map,
                        this.onSelect,
                        this.onDismiss,
                        this.scope,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CardComposables.DictationCard(
                        this.state,
                        this.map,
                        this.onSelect,
                        this.onDismiss,
                        this.scope,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
