/*
 * Packs the arguments of one of three UI calls into a single object and replays that call on
 * invoke. Each constructor fixes kind and stores its values in the shared Object and Function
 * fields. invoke casts them back before calling MistakeFilterKt.startPanel,
 * StudyPlanScreensKt.showRoadmapNode or Lists.SectionHeader. The fields are final and each
 * constructor sets kind together with matching types, so the casts in invoke always agree with
 * what was stored.
 */
package app.mistake.ui2;

/** Restart lambdas for three composables; {@code kind} selects which one is re-invoked. */
public final class MistakeReviewContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * data and state hold differently typed values per kind: a List and a MistakeDeckFilter for
     * kind 0, a GoalNode and a StudyRoadmapRepository for kind 1, and a String and an s1.q_2 for
     * kind 2.
     */
    public final Object data;
    public final Object state;
    public final boolean flag;
    public final kotlin.Function onAction;
    public final kotlin.Function onDone;
    public final int count;
    public final int changed;

    /**
     * Kind 2 uses count and changed differently from the other kinds: count feeds the flag
     * computation, and changed is passed as the last argument to SectionHeader.
     */
    public MistakeReviewContent(String text, s1.q_2 modifier, boolean flag, kotlin.jvm.functions.Function2 content, m1.e_2 composableLambda, int count, int changed) {
        this.kind = 2;
        this.data = text;
        this.state = modifier;
        this.flag = flag;
        this.onAction = content;
        this.onDone = composableLambda;
        this.count = count;
        this.changed = changed;
    }

    /**
     * Kind 0: onSelect becomes onAction and onClose becomes onDone, and count is replayed right
     * after the filter.
     */
    public MistakeReviewContent(java.util.List list, app.study.MistakeDeckFilter filter, int count, boolean flag, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onClose, int changed) {
        this.kind = 0;
        this.data = list;
        this.state = filter;
        this.count = count;
        this.flag = flag;
        this.onAction = onSelect;
        this.onDone = onClose;
        this.changed = changed;
    }

    /**
     * Kind 1 keeps the StudyRoadmapRepository in state and replays flag before count, the reverse
     * of kind 0.
     */
    public MistakeReviewContent(app.study.GoalNode goalNode, boolean flag, int count, app.exam.StudyRoadmapRepository studyRoadmapRepository, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onClose, int changed) {
        this.kind = 1;
        this.data = goalNode;
        this.flag = flag;
        this.count = count;
        this.state = studyRoadmapRepository;
        this.onAction = onSelect;
        this.onDone = onClose;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                java.util.List list = (java.util.List) data;
                app.study.MistakeDeckFilter filter = (app.study.MistakeDeckFilter) state;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) onAction;
                kotlin.jvm.functions.Function0 onClose = (kotlin.jvm.functions.Function0) onDone;
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).intValue();
                // The Integer is only unboxed, so a null argument throws NullPointerException.
                // changed with bit 0 set goes to b1.u_2.L; for example, 4 becomes 5.
                int flags = b1.u_2.L(changed | 1);
                app.mistake.ui2.MistakeFilterKt.startPanel(list, filter, count, flag, onSelect, onClose, composer, flags);
                break;
            }
            case 1: {
                app.study.GoalNode goalNode = (app.study.GoalNode) data;
                app.exam.StudyRoadmapRepository rp = (app.exam.StudyRoadmapRepository) state;
                kotlin.jvm.functions.Function1 cb = (kotlin.jvm.functions.Function1) onAction;
                kotlin.jvm.functions.Function0 cc = (kotlin.jvm.functions.Function0) onDone;
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                int flags = b1.u_2.L(changed | 1);
                app.feature.roadmap.StudyPlanScreensKt.showRoadmapNode(goalNode, flag, count, rp, cb, cc, composer, flags);
                break;
            }
            // Only the String constructor reaches this branch, because the other two constructors
            // set kind to 0 or 1.
            default: {
                String text = (String) data;
                s1.q_2 modifier = (s1.q_2) state;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) onAction;
                m1.e_2 composableLambda = (m1.e_2) onDone;
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // Here count, not changed, is ORed with 1; with count 0 the argument is 1.
                int flags = b1.u_2.L(count | 1);
                app.ui.mistakes.Lists.SectionHeader(text, modifier, flag, content, composableLambda, composer, flags, changed);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
