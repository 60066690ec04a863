/*
 * Draws one of two analysis section cards through AnalysisCards.sectionCard. Kind 0 covers the
 * knowledge points in wrongs, and any other kind covers its reasons. Each branch judges emptiness
 * from wrongs alone and shows a fixed hint only when that list is empty. It then hands wrongs,
 * details, onToggle and the has-data flag to its own content lambda.
 */
package app.mistake.ui2

import app.study.AnalysisResult
import com.valvito.app.feature.print.PrintRenderLambda

/** 错因分析中的"反复出错的知识点"与"具体错因"分区。 */
class MistakeReasonSection(
    val kind: Int,
    val onToggle: (Boolean) -> Unit,
    val wrongs: AnalysisResult,
    val details: AnalysisResult,
    val expandable: Boolean,
) : (s1.q_2, b1.o_2, Int) -> Unit {
    override fun invoke(modifier: s1.q_2, pendingResume: b1.o_2, permissionState: Int) {
        when (kind) {
            0 -> {
                var changed = permissionState
                // If the 6 bits of permissionState are clear, they are filled from g(modifier), 4
                // when it returns true and 2 otherwise, so a value of 0 becomes 4 or 2 before the
                // gate below.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((pendingResume as b1.n0_2).g(modifier)) 4 else 2)
                }
                val composer = pendingResume as b1.n0_2
                // The card is built only when T returns true; its second argument is false just
                // when the 0x13 bits of changed equal 18.
                if (composer.T(changed and 1, (changed and 0x13) != 18)) {
                    val empty = wrongs.knowledgePoints.isEmpty()
                    val hasData = !empty
                    val emptyHint = if (!empty) null else "录题时填写知识点后显示"
                    val sectionContent = m1.f_2.e(-231436880, AnalysisSectionContent(2, onToggle, wrongs, details, hasData), pendingResume)
                    // The flags passed on keep only the 0x70 bits of changed shifted left by 3,
                    // merged with 0x30186, e.g. changed 4 gives 0x20 and thus 0x301A6, and changed
                    // 2 gives 0x30196.
                    AnalysisCards.sectionCard(
                        "反复出错的知识点", modifier, "出现两次以上", emptyHint, expandable, sectionContent,
                        pendingResume, changed shl 3 and 0x70 or 0x30186, 0
                    )
                } else {
                    composer.W()
                }
            }

            else -> {
                var changed = permissionState
                if ((changed and 6) == 0) {
                    changed = changed or (if ((pendingResume as b1.n0_2).g(modifier)) 4 else 2)
                }
                val composer2 = pendingResume as b1.n0_2
                if (composer2.T(changed and 1, (changed and 0x13) != 18)) {
                    val empty = wrongs.reasons.isEmpty()
                    val hasData = !empty
                    val emptyHint = if (!empty) null else "录题时标注错因后显示"
                    // Unlike kind 0, this card gets no subtitle and a trailing 4, and hasData goes
                    // first to PrintRenderLambda together with expandable.
                    AnalysisCards.sectionCard(
                        "具体错因", modifier, null, emptyHint, expandable,
                        m1.f_2.e(2056842150, PrintRenderLambda(hasData, wrongs, details, expandable, onToggle), pendingResume),
                        pendingResume, changed shl 3 and 0x70 or 0x30006, 4
                    )
                } else {
                    composer2.W()
                }
            }
        }
    }
}
