/*
 * Bundles one child's subjects, mistakes, weak points, exams and memory cards into a single
 * read-only snapshot, and copyWithWeakPoints returns a copy in which only the weak-point list is
 * swapped and every other field is kept.
 */
package app.exam

import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint

data class ChildDashboard(
    val childId: String?,
    val subjects: List<Subject>,
    val mistakes: List<Mistake>,
    val weakPoints: List<WeakPoint>,
    val exams: List<Exam>,
    val cards: List<MemoryCard>,
) {
    fun copyWithWeakPoints(weakPoints: List<WeakPoint>) = copy(weakPoints = weakPoints)

    /**
     * The printed form starts with Data rather than the class name.
     */
    override fun toString(): String =
        "Data(childId=$childId, subjects=$subjects, mistakes=$mistakes, weakPoints=$weakPoints, exams=$exams, cards=$cards)"

    /** The subject archive's name for the child's memory cards. */
    val memoryCards: List<MemoryCard> get() = cards
}
