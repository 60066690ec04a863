/*
 * One Comparator class serves many sort orders. sortKey, fixed at construction, picks a case in
 * compare; that case casts both arguments to one model type and compares a single field through
 * Kotlin's compareValues, which puts null before any non-null value. A wrong element type throws
 * ClassCastException.
 */
package app.study;

import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;
import com.valvito.app.core.model.StudyPlanSubject;
import com.valvito.app.core.model.StudyRoadmapNode;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

public final class SortComparator implements Comparator {

    // 分发分支常量，用于 compare 方法内的分支选择
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    public int compare(Object a, Object b) {
        switch (sortKey) {
            // Cases that pass b before a (0, 1, 2, 11 and 12) sort descending, for example later
            // exam dates first, and put null values last.
            case 0:
                return ComparisonsKt.compareValues(((Exam) b).examDate, ((Exam) a).examDate);
            case 1:
                return ComparisonsKt.compareValues(((Mistake) b).wrongCount, ((Mistake) a).wrongCount);
            case 2:
                // Orders map entries by Integer value, largest first.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) b).getValue(), (Integer) ((Map.Entry) a).getValue());
            case 3:
                // Cases 3, 4, 5, 8, 16 and 17 all order StudyPlanItem by position ascending.
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            case 4:
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            case 5:
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            case 6:
                return ComparisonsKt.compareValues(((StudyPlanSubject) a).sortOrder, ((StudyPlanSubject) b).sortOrder);
            case 7:
                // Pairs are ordered by the position of the StudyPlanItem held as their first
                // element.
                return ComparisonsKt.compareValues(((StudyPlanItem) ((Pair) a).getFirst()).position, ((StudyPlanItem) ((Pair) b).getFirst()).position);
            case 8:
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            case 9:
                return ComparisonsKt.compareValues(((StudyRoadmapNode) a).sortOrder, ((StudyRoadmapNode) b).sortOrder);
            case 10:
                return ComparisonsKt.compareValues(StudyPlans.planStartDate((StudyPlan) a), StudyPlans.planStartDate((StudyPlan) b));
            case 11:
                return ComparisonsKt.compareValues(((Suggestion) b).mistakeIds.size(), ((Suggestion) a).mistakeIds.size());
            case 12:
                Set subjects = MistakeReview.subjects;
                return ComparisonsKt.compareValues(MistakeReview.latestOccurrence((Mistake) b), MistakeReview.latestOccurrence((Mistake) a));
            case 13:
                subjects = MistakeReview.subjects;
                // Orders by the ordinal of each view's status, so the enum's declaration order
                // decides the result.
                return ComparisonsKt.compareValues(MistakeReview.statusOf((WeakPointView) a).ordinal(), MistakeReview.statusOf((WeakPointView) b).ordinal());
            case 14:
                return ComparisonsKt.compareValues(((Exam) a).examDate, ((Exam) b).examDate);
            case 15:
                // Compares the String first elements case-sensitively, so "B" sorts before "a".
                return ComparisonsKt.compareValues((String) ((Pair) a).getFirst(), (String) ((Pair) b).getFirst());
            case 16:
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            case 17:
                return ComparisonsKt.compareValues(((StudyPlanItem) a).position, ((StudyPlanItem) b).position);
            default:
                return ComparisonsKt.compareValues(((StudyPlanSubject) a).sortOrder, ((StudyPlanSubject) b).sortOrder);
        }
    }
}
