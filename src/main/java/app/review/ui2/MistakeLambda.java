/*
 * Captures the arguments of a card dialog, a mistake dialog or a Material 3 switch so that the
 * call can be replayed with a given Composer. The first constructor takes kind from its caller and
 * chooses between the two dialogs, which share one parameter shape. The second constructor fixes
 * kind 2 for SwitchImpl and packs the switch's objects into fields named for the dialogs. invoke
 * casts the fields back according to kind, ORs 1 into flags on every branch and always returns
 * Unit.
 */
package app.review.ui2;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import app.mistake.ui2.MistakeComposables2;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.Mistake;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the card dialog, the mistake dialog and the switch; {@code kind} selects the target.
 */
public final class MistakeLambda implements Function2 {
    public final int kind;
    /**
     * Holds a MemoryCard for kind 0, a Mistake for kind 1 and the Modifier for kind 2. The first
     * constructor accepts any Object here, so its caller must match the value to kind.
     */
    public final Object item;
    public final boolean expanded;
    public final boolean selected;
    /**
     * For kind 2, onEdit holds the SwitchColors, onShow the InteractionSource and onDelete the
     * Shape.
     */
    public final Object onEdit;
    public final Object onDelete;
    public final Object onShow;
    public final int flags;

    /**
     * A kind other than 0 or 1 here would send these dialog values to the switch branch and its
     * Modifier and SwitchColors casts.
     */
    public MistakeLambda(Object item, boolean expanded, boolean selected, Function0 onEdit, Function1 onDelete,
                         Function0 onShow, int flags, int kind) {
        this.kind = kind;
        this.item = item;
        this.expanded = expanded;
        this.selected = selected;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onShow = onShow;
        this.flags = flags;
    }

    public MistakeLambda(Modifier modifier, boolean expanded, boolean selected, SwitchColors colors,
                         InteractionSource interactionSource, Shape shape, int flags) {
        this.kind = 2;
        this.item = modifier;
        this.expanded = expanded;
        this.selected = selected;
        this.onEdit = colors;
        this.onShow = interactionSource;
        this.onDelete = shape;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both dialog branches pass the same fields in the same order and differ only in
                // the cast of item and in the function called.
                CardComposables.showCardDialog(
                        (MemoryCard) this.item,
                        this.expanded,
                        this.selected,
                        (Function0) this.onEdit,
                        (Function1) this.onDelete,
                        (Function0) this.onShow,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                MistakeComposables2.MistakeDialog(
                        (Mistake) this.item,
                        this.expanded,
                        this.selected,
                        (Function0) this.onEdit,
                        (Function1) this.onDelete,
                        (Function0) this.onShow,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                // SwitchImpl takes the interaction source before the shape, so onShow is read
                // before onDelete here.
                SwitchKt.SwitchImpl(
                        (Modifier) this.item,
                        this.expanded,
                        this.selected,
                        (SwitchColors) this.onEdit,
                        (InteractionSource) this.onShow,
                        (Shape) this.onDelete,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
