/*
 * Click handlers for mistake groups. Variant 0 stores the captured group itself as the state
 * value. Any other variant treats the state as a MistakeListState, adds or removes the group's id
 * in selectedGroupIds, and replaces the whole state with a copy.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.MistakeGroup;

import java.util.List;

import app.ui.mistakes.CollectionsUtil;
import data.MistakeListState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.feed.MutableState;

public final class TagFilterLambda implements Function0 {
    public final int variant;

    public final MistakeGroup group;
    /**
     * Its value type depends on the variant: a MistakeGroup for 0, and a MistakeListState
     * otherwise.
     */
    public final MutableState filterState;

    public TagFilterLambda(MistakeGroup g, MutableState m, int variant) {
        this.variant = variant;
        this.group = g;
        this.filterState = m;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0: {
                MistakeGroup selected = this.group;
                this.filterState.setValue(selected);
                break;
            }
            default: {
                MutableState state = this.filterState;
                MistakeListState value = (MistakeListState) state.getValue();
                // The state is read before the new value is set, so the membership test and the
                // minus or plus act on the same list. For selected ids [a, b], clicking b gives a
                // list without b, and clicking c gives one that contains c.
                List selectedIds = ((MistakeListState) state.getValue()).selectedGroupIds;
                String groupId = this.group.id;
                // Toggle the group id in the selection
                state.setValue(MistakeListState.copy(value, null, null, null, null, null, null, null, null,
                        selectedIds.contains(groupId)
                                ? CollectionsUtil.minus(((MistakeListState) state.getValue()).selectedGroupIds, groupId)
                                : CollectionsUtil.plus(((MistakeListState) state.getValue()).selectedGroupIds, groupId),
                        false, null, 16127));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
