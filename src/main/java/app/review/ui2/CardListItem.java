/*
 * Renders one row of a lazily built dictation list. It takes the DictationEntry at the given
 * position from items, keeps two callbacks cached across calls, and passes them with counts to
 * CardComposables.DictationCard. GroupActionLambda depends on printer, name and the entry, and
 * StartDictationAction also captures onClick, tag, index and repository. Each cached callback is
 * rebuilt when its check calls report true or when the value read back equals b1.n_2.a; otherwise
 * the earlier instance is reused.
 */
package app.review.ui2;

import app.exam.MemoryCardStore;
import app.study.DictationEntry;

import java.util.ArrayList;
import java.util.Map;

/** 卡片列表行 lambda —— 转交 CardComposables.DictationCard。 */
public final class CardListItem implements kotlin.jvm.functions.Function4 {
    public final ArrayList items;
    public final Map counts;
    public final i5.a0_2 printer;
    public final String name;
    public final kotlin.jvm.functions.Function0 onClick;
    public final String tag;
    public final int index;
    public final MemoryCardStore repository;

    public CardListItem(ArrayList items, Map counts, i5.a0_2 printer, String name, kotlin.jvm.functions.Function0 onClick, String tag, int index, MemoryCardStore repository) {
        this.items = items;
        this.counts = counts;
        this.printer = printer;
        this.name = name;
        this.onClick = onClick;
        this.tag = tag;
        this.index = index;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object scopeObj, Object positionObj, Object composerObj, Object changedObj) {
        z.j_2 itemScope = (z.j_2) scopeObj;
        int position = ((Number) positionObj).intValue();
        b1.o_2 composer = (b1.o_2) composerObj;
        int changed = ((Number) changedObj).intValue();
        int dirty;
        // The bits under mask 6 and under mask 0x30 are filled in only when the caller left them
        // zero. For example, changed 0 with g true and e true gives dirty 4 | 32 = 36.
        if ((changed & 6) == 0) {
            dirty = (((b1.n0_2) composer).g(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 0x30) == 0) {
            dirty |= ((b1.n0_2) composer).e(position) ? 32 : 16;
        }

        // useful is false only when the bits under 0x93 are exactly 146. For example, changed 128
        // with g and e both false gives 128 | 2 | 16 = 146, so useful is false, while dirty 36
        // masks to 0 and gives true.
        boolean useful = (dirty & 0x93) != 146;
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        if (composerImpl.T(dirty & 1, useful)) {
            // position must be a valid index into items, or ArrayList.get throws
            // IndexOutOfBoundsException.
            DictationEntry entry = (DictationEntry) this.items.get(position);
            composerImpl.d0(1542091347);
            // The checks are joined with | rather than ||, so every call runs even after an
            // earlier one returns true.
            boolean invalid = composerImpl.i(this.printer) | composerImpl.g(this.name) | composerImpl.i(entry);
            Object remembered = composerImpl.Q();
            b1.g_2 empty = b1.n_2.a;
            if (invalid || remembered == empty) {
                remembered = new GroupActionLambda(entry, this.printer, this.name);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function1 groupAction = (kotlin.jvm.functions.Function1) remembered;
            boolean argsChanged = composerImpl.g(this.onClick) | composerImpl.g(this.tag) | composerImpl.e(this.index);
            // This check covers all seven values handed to StartDictationAction, so a change in
            // any of them makes invalidStart true.
            boolean invalidStart = composerImpl.i(this.printer) | argsChanged | composerImpl.g(this.name) | composerImpl.g(this.repository) | composerImpl.i(entry);
            Object rememberedStart = composerImpl.Q();
            if (invalidStart || rememberedStart == empty) {
                StartDictationAction startAction = new StartDictationAction(entry, this.onClick, this.tag, this.index, this.repository, this.printer, this.name);
                composerImpl.o0(startAction);
                rememberedStart = startAction;
            }

            kotlin.jvm.functions.Function1 startAction = (kotlin.jvm.functions.Function1) rememberedStart;
            CardComposables.DictationCard(entry, this.counts, groupAction, startAction, null, composer, 0);
            composerImpl.q(false);
        } else {
            // Taken when T returns false: no entry is read, no callback is built and DictationCard
            // is not called.
            composerImpl.W();
        }

        return kotlin.Unit.INSTANCE;
    }
}
