/*
 * Renders one of four statistic cards from an analysis result through
 * ReviewComposables.CountedTitle, choosing title, figure, caption, emphasis and flags by kind. The
 * invoke method follows the composable change-flag protocol: it records whether the modifier
 * changed, skips drawing when nothing changed, and otherwise picks the card.
 */
package app.mistake.ui2

import app.study.AnalysisResult
import kotlin.math.roundToInt

/** Content of the statistic cards; [kind] selects which figure is shown. */
class SectionContentLambda(val analysis: AnalysisResult, val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(modifierArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = modifierArg as s1.q_2
        val composer = composerArg as b1.o_2
        var changed = changedArg as Int
        // When the caller's flags leave the modifier's change unknown, the composer is asked and 4
        // is set for changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as b1.n0_2).g(modifier)) 4 else 2)
        }
        // A value of 18 in the masked bits means nothing changed, so rendering can be skipped.
        val shouldRender = (changed and 0x13) != 18
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, shouldRender)) {
            val changedFlags = (changed shl 6) and 0x380
            when (kind) {
                0 -> ReviewComposables.CountedTitle(
                    "累计错题", analysis.total, modifier, null, false, composer, changedFlags or 6, 24
                )
                // The share is shown only when total is positive, avoiding division by zero; 3
                // tagged of 8 gives 37.5, rounded to 38.
                1 -> ReviewComposables.CountedTitle(
                    "已标注错因",
                    analysis.tagged,
                    modifier,
                    if (analysis.total > 0) "占 ${(analysis.tagged * 100.0 / analysis.total).roundToInt()}%" else null,
                    false,
                    composer,
                    changedFlags or 6,
                    16
                )
                2 -> ReviewComposables.CountedTitle(
                    "久攻不下",
                    analysis.stubbornRows.size,
                    modifier,
                    "复习 3 次以上或反复做错",
                    true,
                    composer,
                    changedFlags or 0x6006,
                    0
                )
                else -> ReviewComposables.CountedTitle(
                    "近 4 周新增", analysis.recent, modifier, null, false, composer, changedFlags, 24
                )
            }
        } else {
            // The skipped path calls W() on the composer instead of emitting a card.
            composerImpl.W()
        }
        return Unit
    }
}
