/*
 * Orders StudyPlanSchedule or StudyPlan objects by their sortKey through bc.g_2.s. kind chooses
 * the element type and which argument is passed first.
 */
package app.exam;

/** Java Comparator adapter for sort-by lambdas. */
public final class StudyPlanComparator implements java.util.Comparator {
    public final int kind;

    public StudyPlanComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Kind 0 requires StudyPlanSchedule elements; any other element type throws
                // ClassCastException here.
                return bc.g_2.s(((com.valvito.app.core.model.StudyPlanSchedule) obj).sortKey, ((com.valvito.app.core.model.StudyPlanSchedule) obj2).sortKey);
            default:
                // Every kind other than 0 expects StudyPlan elements and passes the key of obj2
                // first, the opposite order to kind 0.
                return bc.g_2.s(((com.valvito.app.core.model.StudyPlan) obj2).sortKey, ((com.valvito.app.core.model.StudyPlan) obj).sortKey);
        }
    }
}
