/*
 * Renders one term column of a grade. The term's StageExam is looked up in termCache by
 * RoadmapUtils.termKey, with a blank one as fallback. The term is classified as Past, Now or
 * Future, and date data comes from itemLoader. All of this goes to TermSectionRenderer.render
 * together with a cached click callback. The grade index is compared with the birth-derived index
 * first, and only on equal indexes does term order decide.
 */
package app.feature.roadmap

import app.study.GradeLevel
import app.study.RoadmapTree
import app.study.RoadmapUtils
import app.study.StageExam
import app.study.Term
import app.study.TimeStatus
import app.ui2.CallbackLambda
import app.feed.n0_2

class TermSectionContent(
    val grade: GradeLevel,
    val termCache: RoadmapTree,
    val birthYear: Int,
    val birthDate: String,
    val itemLoader: (String) -> List<*>,
    val onTermClick: (String) -> Unit,
    val onDateSelected: (Term, String) -> Unit,
    val onDetailClick: (StageExam) -> Unit
) : (Term, s1.q_2, b1.o_2, Int) -> Unit {
    /**
     * 渲染单个学期列组。
     *
     * @param term 学期信息
     * @param cellModifier 列修饰符
     */
    override operator fun invoke(
        term: Term,
        cellModifier: s1.q_2,
        composer: b1.o_2,
        flags: Int
    ) {
        var dirty: Int
        // Flag pairs 0x6 and 0x30 are kept as given; a pair that is zero is filled from the
        // composer, with 4 or 2 from e(term.ordinal) and 32 or 16 from g(cellModifier).
        if ((flags and 6) == 0) {
            val ordinal = term.ordinal
            dirty = (if ((composer as n0_2).e(ordinal)) 4 else 2) or flags
        } else {
            dirty = flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or if ((composer as n0_2).g(cellModifier)) 32 else 16
        }
        // 146 is 0x92, so drawing is skipped only when dirty has 0x80, 0x10 and 0x02 set and 0x01
        // clear.
        val shouldRender = (dirty and 0x93) != 146
        val composerImpl = composer as n0_2
        if (composerImpl.T(dirty and 1, shouldRender)) {
            val cacheKey = RoadmapUtils.termKey(grade, term)
            val item = termCache.entries[cacheKey] ?: StageExam.blank(cacheKey)
            val diffMonths = RoadmapUtils.gradeIndexForDate(birthYear, birthDate)

            // 计算该学期相对当前年级与学期的状态
            val currentGradeIndex = RoadmapUtils.gradeOf(grade)
            // Example: a grade whose index is above the birth-derived index is Future whatever the
            // term; with equal indexes, a term whose order is below that of termOf(birthDate) is
            // Past.
            val termStatus = when {
                currentGradeIndex < diffMonths -> TimeStatus.Past
                currentGradeIndex > diffMonths -> TimeStatus.Future
                else -> {
                    val currentTerm = RoadmapUtils.termOf(birthDate)
                    when {
                        term == currentTerm -> TimeStatus.Now
                        term.order < currentTerm.order -> TimeStatus.Past
                        else -> TimeStatus.Future
                    }
                }
            }

            val date = itemLoader(cacheKey)

            val clickHandler = onTermClick
            // or on Booleans evaluates both sides, so g runs for both the handler and the key; a
            // new CallbackLambda is built only when either changed or Q returned b1.n_2.a,
            // otherwise the stored one is reused.
            val inputsChanged = composerImpl.g(clickHandler) or composerImpl.g(cacheKey)
            var callback = composerImpl.Q()
            if (inputsChanged || callback == b1.n_2.a) {
                callback = CallbackLambda(clickHandler, cacheKey, 19)
                composerImpl.o0(callback)
            }

            TermSectionRenderer.render(
                term,
                item,
                termStatus,
                date,
                callback as () -> Unit,
                onDateSelected,
                onDetailClick,
                cellModifier,
                composer,
                (dirty and 0xe) or ((dirty shl 18) and 0x1c00000)
            )
        } else {
            composerImpl.W()
        }
    }
}
