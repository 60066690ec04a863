/*
 * Each mode drains one queue of a LazyListHolder: mode 0 reads queueA and any other mode reads
 * queueB. Every queued Function0 is called in order and its list appended, so factories yielding
 * [a, b] and [c] flatten to [a, b, c].
 */
package app.render.state;

import app.function.Function0;
import app.ui.mistakes.CollectionsUtil;
import app.ui.mistakes.EmptyList;

import java.util.ArrayList;
import java.util.List;

/** Flattens the pending list factories of a {@link LazyListHolder} into a single list. */
public final class DeferredListFlattener implements Function0 {
    public final int mode;
    public final LazyListHolder holder;

    public DeferredListFlattener(LazyListHolder state, int mode) {
        this.mode = mode;
        this.holder = state;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                LazyListHolder holder = this.holder;
                List queueA = holder.queueA;
                ArrayList list = new ArrayList();
                int size = queueA.size();
                for (int i = 0; i < size; i++) {
                    CollectionsUtil.addAllTo((List) ((Function0) queueA.get(i)).invoke(), list);
                }
                // The queue is replaced only after every factory has run. A second invoke then
                // returns an empty list without calling them again. If a factory throws, the queue
                // is left intact.
                holder.queueA = EmptyList.INSTANCE;
                return list;
            }
            default: {
                LazyListHolder holder = this.holder;
                List queueB = holder.queueB;
                ArrayList list = new ArrayList();
                int size = queueB.size();
                for (int i = 0; i < size; i++) {
                    CollectionsUtil.addAllTo((List) ((Function0) queueB.get(i)).invoke(), list);
                }
                holder.queueB = EmptyList.INSTANCE;
                return list;
            }
        }
    }
}
