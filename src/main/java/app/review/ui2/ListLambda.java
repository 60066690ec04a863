/*
 * Replays CardComposables.CardListSection with the seven captured values, the Composer given to
 * invoke, and a constant flag value run through updateChangedFlags. The second invoke argument is
 * not read, and Unit is returned.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes {@link CardComposables#CardListSection}.
 */
public final class ListLambda implements Function2 {
    public final int kind;
    public final List items;
    public final int position;
    /**
     * The callbacks are kept with the same function arities they were given, so no cast is needed
     * when they are passed on.
     */
    public final Function0 onSelect;
    public final Function1 onRemove;
    public final Function2 content;
    public final Function1 onConfirm;
    /**
     * Despite its name, this holds the Modifier given to the constructor, and it is passed as the
     * last argument before the composer.
     */
    public final Modifier state;

    public ListLambda(List items, int position, Function0 onSelect, Function1 onRemove,
                      Function2 content, Function1 onConfirm, Modifier modifier,
                      int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.position = position;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.content = content;
        this.onConfirm = onConfirm;
        this.state = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Arguments go out in the same order the constructor received them: list,
                // position, the four callbacks, then the modifier.
                CardComposables.CardListSection(
                        this.items,
                        this.position,
                        this.onSelect,
                        this.onRemove,
                        this.content,
                        this.onConfirm,
                        this.state,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1572865));
                break;
            default:
                CardComposables.CardListSection(
                        this.items,
                        this.position,
                        this.onSelect,
                        this.onRemove,
                        this.content,
                        this.onConfirm,
                        this.state,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(1572865));
                break;
        }
        return Unit.INSTANCE;
    }
}
