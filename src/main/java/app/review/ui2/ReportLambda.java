/*
 * Renders KnowledgeCardsKt.searchResultSection from a captured view model, boolean and two strings
 * when called with a composer and an Integer. All three branches of the variant switch make the
 * identical call with flags b1.u_2.L(1), so the variant does not change what is rendered.
 */
package app.review.ui2;

public final class ReportLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final KnowledgePointViewModel group;
    public final boolean enabled;
    public final String label;
    public final String detail;

    /**
     * The int i is taken but not stored.
     */
    public ReportLambda(KnowledgePointViewModel knowledgePointViewModel, boolean z, String str, String str2, int i, int variant) {
        this.variant = variant;
        this.group = knowledgePointViewModel;
        this.enabled = z;
        this.label = str;
        this.detail = str2;
    }

    public final Object invoke(Object obj, Object obj2) {
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) obj2).getClass();
        // The preceding getClass makes a null or non-Integer second argument throw; the number
        // itself is not read.
        int flags = b1.u_2.L(1);
        switch (this.variant) {
            case 0:
                KnowledgeCardsKt.searchResultSection(this.group, this.enabled, this.label, this.detail, composer, flags);
                break;
            case 1:
                KnowledgeCardsKt.searchResultSection(this.group, this.enabled, this.label, this.detail, composer, flags);
                break;
            default:
                KnowledgeCardsKt.searchResultSection(this.group, this.enabled, this.label, this.detail, composer, flags);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
