/*
 * Compares two objects by their sortKey fields through bc.g_2.s. kind chooses the element type and
 * which operand is passed first.
 */
package app.mistake.ui2;

public final class SortComparator implements java.util.Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            // Kinds 0, 1, 2 and 5 pass the key of obj first, while 3, 4 and the default pass the
            // key of obj2 first. The elements must be of the type for the chosen kind, or a
            // ClassCastException is thrown.
            case 0:
                return bc.g_2.s(((com.valvito.app.core.model.Subject) obj).sortKey, ((com.valvito.app.core.model.Subject) obj2).sortKey);
            case 1:
                return bc.g_2.s(((com.valvito.app.core.model.MistakeGroup) obj).sortKey, ((com.valvito.app.core.model.MistakeGroup) obj2).sortKey);
            case 2:
                return bc.g_2.s(((com.valvito.app.core.model.ReviewLog) obj).sortKey, ((com.valvito.app.core.model.ReviewLog) obj2).sortKey);
            // Kind 3 is kind 2 with the operands swapped.
            case 3:
                return bc.g_2.s(((com.valvito.app.core.model.ReviewLog) obj2).sortKey, ((com.valvito.app.core.model.ReviewLog) obj).sortKey);
            case 4:
                return bc.g_2.s(((ReasonTagOption) obj2).sortKey, ((ReasonTagOption) obj).sortKey);
            case 5:
                return bc.g_2.s(((com.valvito.app.core.model.MistakeOccurrence) obj).sortKey, ((com.valvito.app.core.model.MistakeOccurrence) obj2).sortKey);
            default:
                return bc.g_2.s(((com.valvito.app.core.model.Exam) obj2).sortKey, ((com.valvito.app.core.model.Exam) obj).sortKey);
        }
    }
}
