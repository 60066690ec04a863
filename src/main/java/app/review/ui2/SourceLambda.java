/*
 * Holds the five arguments of DictationScreenKt.DictationRoute and replays the call with the
 * Composer passed to invoke. It always uses the constant flag 1 run through updateChangedFlags and
 * returns Unit. The second invoke argument is not read.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.exam.MemoryCardStore;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes {@link DictationScreenKt#DictationRoute}.
 */
public final class SourceLambda implements Function2 {
    public final int kind;
    public final String text;
    public final MemoryCardStore store;
    public final Function0 callback;
    public final Modifier modifier;
    public final Set selection;

    /**
     * The text, store, callback, modifier and selection are kept exactly as given and forwarded in
     * this same order.
     */
    public SourceLambda(String text, MemoryCardStore store, Function0 callback,
                        Modifier modifier, Set selection, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.store = store;
        this.callback = callback;
        this.modifier = modifier;
        // The constructor assigns the Set directly, so changes a caller makes to it later are
        // visible when the call is replayed.
        this.selection = selection;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj is cast to Composer, so any other first argument throws ClassCastException
                // before the route is called.
                DictationScreenKt.DictationRoute(
                        this.text,
                        this.store,
                        this.callback,
                        this.modifier,
                        this.selection,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                DictationScreenKt.DictationRoute(
                        this.text,
                        this.store,
                        this.callback,
                        this.modifier,
                        this.selection,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
