/*
 * Renders one text per stage in RoadmapUtils.stages whose start, read from yearMonthOf(birthYear,
 * stage), is not earlier than birthDate. Each text is muted and 12 in size, and holds the
 * milestone name, the remaining months in textColor with emphasis weight, and, when showDate is
 * set, the start year and month.
 */
package app.feature.roadmap

import app.study.RoadmapUtils
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.feed.n0_2
import richtext.j0_2
import app.ui3.u5_2

class TermDistanceRow(
    val birthYear: Int,
    val birthDate: String,
    val textColor: Long,
    val showDate: Boolean
) : (w.s0, b1.o_2, Int) -> Unit {
    override fun invoke(rowScope: w.s0, composer: b1.o_2, flags: Int) {
        // shouldRender is false only when flags has 0x10 set and 0x01 clear, for example flags 16;
        // then W is called and nothing is drawn.
        val shouldRender = (flags and 0x11) != 16
        val composerImpl = composer as n0_2
        if (composerImpl.T(flags and 1, shouldRender)) {
            for (term in RoadmapUtils.stages) {
                val terms = RoadmapUtils.yearMonthOf(birthYear, term)
                val startYear = terms.take(4).toIntOrNull() ?: 0
                val yearDiff = startYear - (birthDate.take(4).toIntOrNull() ?: 0)
                val startMonth = terms.drop(5).take(2).toIntOrNull() ?: 0
                // Both strings are read as a year in the first four characters and a month at
                // indexes 5 and 6, with unparsable parts counted as 0; a year gap of 2 and a month
                // gap of -3 give 2 * 12 - 3 = 21 months.
                val diffMonths = yearDiff * 12 + (startMonth - (birthDate.drop(5).take(2).toIntOrNull() ?: 0))
                // 已经过去的阶段不显示
                val remaining = if (diffMonths < 0) null else diffMonths
                if (remaining != null) {
                    val builder = d3.d_2()
                    builder.c("距" + RoadmapUtils.milestoneOf(term).name + " ")
                    val emphasisWeight = FontWeights.emphasis
                    val spanIndex = builder.g(
                        j0_2(textColor, 0L, emphasisWeight, null, null, null, null, 0L, null, null, null, 0L, null, null,
                            65530)
                    )
                    try {
                        builder.c(RoadmapUtils.formatMonths(remaining))
                    } finally {
                        builder.e(spanIndex)
                    }
                    if (showDate) {
                        val year = terms.take(4)
                        // The month is printed as a number, so a month part "09" shows as 9 and an
                        // unparsable one as 0.
                        val month = terms.drop(5).take(2).toIntOrNull()
                        val date = year + "." + (month ?: 0)
                        builder.c(" · " + date)
                    }
                    val text = builder.h()
                    val style = TextStyles.textStyle(12.0f, h3.s_2.f)
                    u5_2.c(text, null, AppTheme.colors(composer).textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, style, composer, 0, 0, 262138)
                }
            }
        } else {
            composerImpl.W()
        }
    }
}
