/*
 * Replays one of two large composables from fields that each constructor fills differently. The
 * 14-argument constructor sets kind 0 and stores the selectable-list arguments, putting callbacks
 * and a string into fields typed as Object. The 13-argument constructor sets kind 1 and stores
 * ReviewContent's arguments. invoke casts each field back to whatever the matching constructor
 * stored, so filter, for example, is a Function1 for kind 0 but a DeckFilter for kind 1.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.exam.MemoryCardStore;
import app.study.CardListMode;
import app.study.DeckFilter;
import com.valvito.app.core.model.MemoryCard;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the selectable list content ({@code kind} 0) and the review content ({@code kind} 1).
 */
public final class LoadLambda implements Function2 {
    public final int kind;
    public final List items;
    public final Object data;
    public final Function0 callback;
    public final Modifier modifier;
    public final Object filter;
    public final Object mode;
    public final Object card;
    public final Set selection;
    public final Function handler;
    public final boolean enabled;
    public final Object extra;
    /**
     * For kind 1, flags and defaults are ReviewContent's two flag arguments. For kind 0, flags
     * holds the count and defaults holds the selected id.
     */
    public final int flags;
    public final int defaults;

    public LoadLambda(List items, MemoryCardStore store, Function0 callback, Modifier modifier,
                      DeckFilter filter, CardListMode mode, MemoryCard card,
                      Set selection, Function2 handler, boolean enabled, Function0 extra,
                      int flags, int defaults) {
        this.kind = 1;
        this.items = items;
        this.data = store;
        this.callback = callback;
        this.modifier = modifier;
        this.filter = filter;
        this.mode = mode;
        this.card = card;
        this.selection = selection;
        this.handler = handler;
        this.enabled = enabled;
        this.extra = extra;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Any non-zero kind falls through to ReviewContent, and the constructors only ever produce
        // 0 or 1.
        if (this.kind == 0) {
            // The fields are read in the kind-0 constructor's parameter order, and the flags are
            // the constant 1 rather than a stored value.
            DictationScreenKt.SelectableListContent(
                    (Map) this.data,
                    this.selection,
                    (Function1) this.filter,
                    this.flags,
                    (Function1) this.mode,
                    this.enabled,
                    (Function1) this.card,
                    this.items,
                    (String) this.extra,
                    (Function1) this.handler,
                    this.defaults,
                    this.callback,
                    this.modifier,
                    (Composer) obj,
                    RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
        }
        // ReviewContent receives the stored flags with the low bit set, plus defaults as a
        // separate final argument.
        CardComposables.ReviewContent(
                this.items,
                (MemoryCardStore) this.data,
                this.callback,
                this.modifier,
                (DeckFilter) this.filter,
                (CardListMode) this.mode,
                (MemoryCard) this.card,
                this.selection,
                (Function2) this.handler,
                this.enabled,
                (Function0) this.extra,
                (Composer) obj,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1),
                this.defaults);
        return Unit.INSTANCE;
    }

    public LoadLambda(Map map, Set set, Function1 selectAll, int count, Function1 delete,
                      boolean processing, Function1 showEditor, List cardList,
                      String expanded, Function1 onSelect, int selectedId,
                      Function0 clearEditor, Modifier modifier, int flags) {
        this.kind = 0;
        this.data = map;
        this.selection = set;
        // selectAll, delete and showEditor go into filter, mode and card, which kind 0 casts back
        // to Function1.
        this.filter = selectAll;
        this.flags = count;
        this.mode = delete;
        this.enabled = processing;
        this.card = showEditor;
        this.items = cardList;
        // The expanded string goes into extra, which is cast to String here but to Function0 for
        // kind 1.
        this.extra = expanded;
        this.handler = onSelect;
        // The selected id shares the defaults field with ReviewContent's default flags.
        this.defaults = selectedId;
        this.callback = clearEditor;
        this.modifier = modifier;
    }
}
