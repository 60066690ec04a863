/*
 * Draws a timeline as a column of three rows separated by gaps. The first row shows stage names
 * and milestone details placed over each stage's month span. The second is a progress track with
 * stage ticks and one dot per grade, and the third is a row of grade labels. Horizontal positions
 * come from TimelineScale.offset applied to month counts (grade index times 12) against the width
 * read once from boxScope. currentDistance, in months, decides which stages and ticks count as
 * reached. currentTermIndex, a grade index, picks the current, past and future grades for dots and
 * labels.
 */
package app.feature.roadmap

import app.study.RoadmapUtils
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.feed.n0_2
import richtext.j0_2
import w.d2_2
import w.i1_2
import w.w1_2
import app.ui3.u5_2

/**
 * currentDistance is a month count on the same scale as the stage end months it is compared with;
 * currentTermIndex is compared with grade indexes from gradeOf, not with months.
 */
class TimelineBoxContent(
    val horizontalPadding: Float,
    val innerPadding: Float,
    val lineSpacing: Float,
    val currentDistance: Double,
    val compactMode: Boolean,
    val birthYear: Int,
    val currentTermIndex: Int
) : (w.v_2, b1.o_2, Int) -> Unit {
    override fun invoke(boxScope: w.v_2, composer: b1.o_2, flags: Int) {
        var dirty = flags
        val topStart = s1.b_2.a
        // The boxScope pair 0x6 is filled with 4 or 2 from g(boxScope) only when the caller passed
        // it as zero.
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as n0_2).g(boxScope)) 4 else 2
        }
        // 18 is 0x12, so drawing is skipped only when dirty has 0x10 and 0x02 set and 0x01 clear.
        val shouldRender = (dirty and 0x13) != 18
        val composerImpl = composer as n0_2
        val applier = composerImpl.a_5
        if (composerImpl.T(dirty and 1, shouldRender)) {
            // Every offset, segment width, tick cap and label width below is computed from this
            // one width.
            val width = boxScope.c()
            val columnPolicy = w.w_2.a(w.k_2.c, s1.b_2.m, composer, 0)
            val columnHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.m()
            val modifierCompanion = s1.n_2.b
            val columnModifier = s1.a_2.c(composer, modifierCompanion)
            val constructor = s2.g_2.b
            // Each node here opens the same way: h0, then l with the node constructor when S is
            // true or r0 otherwise, then J and F calls that pass the measure policy, locals, hash
            // and modifier with the matching s2.g_2 members.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(constructor)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = s2.g_2.f
            b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
            val setLocals = s2.g_2.e
            b1.u_2.J(composer, columnLocals, setLocals)
            val setHash = s2.g_2.g
            b1.u_2.J(composer, columnHash, setHash)
            val applyHash = s2.g_2.h
            b1.u_2.F(composer, applyHash)
            val setModifier = s2.g_2.d
            b1.u_2.J(composer, columnModifier, setModifier)

            // 阶段名称行
            val stageBoxModifier = d2_2.f(d2_2.e(modifierCompanion, 1.0f), horizontalPadding)
            val stageBoxPolicy = w.q_2.d(topStart, false)
            val stageBoxHash = composerImpl.T.hashCode()
            val stageBoxLocals = composerImpl.m()
            val stageBoxMaterialized = s1.a_2.c(composer, stageBoxModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(constructor)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, stageBoxPolicy, setMeasurePolicy)
            b1.u_2.J(composer, stageBoxLocals, setLocals)
            i5.r_2.u(stageBoxHash, composer, setHash, composer, applyHash)
            b1.u_2.J(composer, stageBoxMaterialized, setModifier)
            composerImpl.d0(1481114832)
            for (stage in RoadmapUtils.stages) {
                val grades = RoadmapUtils.gradesOf(stage)
                // gradesOf must return at least one grade, since first() throws on an empty list.
                // Example: a stage whose first grade index is 6 and that holds 3 grades spans
                // months 72 to 108, and counts as reached once currentDistance is 108 or more.
                val startMonths = (RoadmapUtils.gradeOf(grades.first()) * 12).toDouble()
                val endMonths = grades.size * 12 + startMonths
                val reached = endMonths <= currentDistance
                val milestone = RoadmapUtils.milestoneOf(stage)
                // Each segment starts at the offset of its start month and is 4 narrower than its
                // month span, leaving a gap before the next stage.
                val segmentModifier = d2_2.f(
                    d2_2.q(
                        w.d_2.z(modifierCompanion, TimelineScale.offset(width, startMonths), 0.0f, 2),
                        TimelineScale.offset(width, endMonths) - TimelineScale.offset(width, startMonths) - 4
                    ),
                    horizontalPadding
                )
                val rowPolicy = w1_2.a(w.k_2.a, s1.b_2.k, composer, 48)
                val rowHash = composerImpl.T.hashCode()
                val rowLocals = composerImpl.m()
                val rowModifier = s1.a_2.c(composer, segmentModifier)
                val rowConstructor = s2.g_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.l(rowConstructor)
                } else {
                    composerImpl.r0()
                }
                b1.u_2.J(composer, rowPolicy, s2.g_2.f)
                b1.u_2.J(composer, rowLocals, s2.g_2.e)
                b1.u_2.J(composer, rowHash, s2.g_2.g)
                b1.u_2.F(composer, s2.g_2.h)
                b1.u_2.J(composer, rowModifier, s2.g_2.d)
                val stageTitle = stage.title
                val emphasisWeight = FontWeights.emphasis
                // Compact mode uses the larger sizes: 12.5 for the name, and 12 for the detail and
                // labels, against 10.5 otherwise.
                val nameStyle = TextStyles.textStyle(if (compactMode) 12.5f else 10.5f, emphasisWeight)
                val nameColor: Long
                // Each color branch calls d0 with a key of its own, and one shared q(false)
                // follows the if.
                if (reached) {
                    composerImpl.d0(-2009776048)
                    nameColor = AppTheme.colors(composer).textStrong
                } else {
                    composerImpl.d0(-2009775537)
                    nameColor = AppTheme.colors(composer).textNormal
                }
                composerImpl.q(false)
                u5_2.b(stageTitle, null, nameColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, nameStyle, composer, 0, 24576, 114682)
                if (!(1.0f > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero")
                }
                w.d_2.g(composer, i1_2(1.0f, true))
                val detail = d3.d_2()
                val spanIndex = detail.g(j0_2(0L, 0L, emphasisWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531))
                // finally makes sure e gets the index returned by g even if appending the
                // milestone name throws.
                try {
                    detail.c(milestone.name)
                } finally {
                    detail.e(spanIndex)
                }
                if (compactMode) {
                    // Only in compact mode does the detail also carry the stage's start, from
                    // yearMonthOf(birthYear, stage) formatted by formatYearMonth.
                    detail.c(" \u00b7 " + RoadmapUtils.formatYearMonth(RoadmapUtils.yearMonthOf(birthYear, stage)))
                }
                val detailText = detail.h()
                val detailStyle = TextStyles.textStyle(if (compactMode) 12.0f else 10.5f, h3.s_2.f)
                val detailColor: Long
                if (reached) {
                    composerImpl.d0(-2009754608)
                    detailColor = AppTheme.colors(composer).textStrong
                } else {
                    composerImpl.d0(-2009754092)
                    detailColor = AppTheme.colors(composer).textMuted
                }
                composerImpl.q(false)
                u5_2.c(detailText, null, detailColor, 0L, 0L, null, 0L, 2, false, 1, 0, null, null, detailStyle, composer, 0, 24960, 241658)
                // This q(true) follows the row's h0 within the same iteration; the q(false) and
                // q(true) after the loop follow the d0 and the stage box h0 opened before it.
                composerImpl.q(true)
            }
            composerImpl.q(false)
            composerImpl.q(true)
            val gap = 4f
            w.d_2.g(composer, d2_2.f(modifierCompanion, gap))

            // 进度轨道
            val trackModifier = d2_2.f(d2_2.e(modifierCompanion, 1.0f), innerPadding)
            val trackPolicy = w.q_2.d(s1.b_2.d, false)
            val trackHash = composerImpl.T.hashCode()
            val trackLocals = composerImpl.m()
            val trackMaterialized = s1.a_2.c(composer, trackModifier)
            val trackConstructor = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(trackConstructor)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, trackPolicy, s2.g_2.f)
            b1.u_2.J(composer, trackLocals, s2.g_2.e)
            b1.u_2.J(composer, trackHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, trackMaterialized, s2.g_2.d)
            val fullLine = d2_2.e(modifierCompanion, 1.0f)
            val lineHeight = 3f
            val fullLineModifier = d2_2.f(fullLine, lineHeight)
            // The background bar spans the full width with the accent at 0.14 alpha; the accent
            // bar drawn after it in the same box is only as wide as the offset of currentDistance,
            // so it shows progress over the pale track.
            val lineBackground = z1.s_2.b(0.14f, AppTheme.colors(composer).accent)
            val roundShape = f0.e_2.a
            w.q_2.a(q.o_2.f(fullLineModifier, lineBackground, roundShape), composer, 0)
            w.q_2.a(
                q.o_2.f(
                    d2_2.f(d2_2.q(modifierCompanion, TimelineScale.offset(width, currentDistance)), lineHeight),
                    AppTheme.colors(composer).accent,
                    roundShape
                ),
                composer,
                0
            )
            // 阶段分隔刻度
            composerImpl.d0(-1767459141)
            for (stage in RoadmapUtils.stages) {
                val grades = RoadmapUtils.gradesOf(stage)
                val firstGrade = RoadmapUtils.gradeOf(grades.first())
                // This equals the stage end month from the stage loop, (grades.size + first index)
                // * 12, so ticks line up with segment ends and use the same reached test.
                val endMonths = ((grades.size + firstGrade) * 12).toDouble()
                val end = TimelineScale.offset(width, endMonths)
                val endDp = p3.f_2(end)
                val tickWidth = 2f
                // The tick's x offset is capped at width minus the 2-wide tick, so a stage ending
                // at the full width still draws its tick inside the box, starting at width - 2.
                val tickModifier = d2_2.f(
                    d2_2.q(
                        w.d_2.z(modifierCompanion, endDp.coerceAtMost(p3.f_2(width - tickWidth)).a, 0.0f, 2),
                        tickWidth
                    ),
                    innerPadding
                )
                val tickColor: Long
                if (endMonths <= currentDistance) {
                    composerImpl.d0(1682165900)
                    tickColor = AppTheme.colors(composer).accent
                } else {
                    composerImpl.d0(1682166745)
                    tickColor = z1.s_2.b(0.7f, AppTheme.colors(composer).textMuted)
                }
                composerImpl.q(false)
                w.q_2.a(q.o_2.f(tickModifier, tickColor, f0.e_2.a(1)), composer, 0)
            }
            composerImpl.q(false)
            // 年级刻度点
            composerImpl.d0(-1767437299)
            for (grade in RoadmapUtils.grades) {
                val gradeIndex = RoadmapUtils.gradeOf(grade)
                // A grade's dot is centred six months into its year: grade index 2 gives month 30.
                // Subtracting half the dot size, 4.5 for the 9-wide current dot and 3.5 otherwise,
                // gives its left edge.
                val center = TimelineScale.offset(width, (gradeIndex * 12 + 6).toDouble())
                val isCurrent = gradeIndex == currentTermIndex
                val isPast = gradeIndex < currentTermIndex
                val dotSize: Float = if (isCurrent) 9f else 7f
                val borderColor: Long
                // Border color: current for the current grade, textMuted at 0.7 alpha for later
                // grades, and accent for earlier ones; the fill below uses current, accent or
                // pending the same way.
                if (isCurrent) {
                    composerImpl.d0(2023052766)
                    borderColor = AppTheme.colors(composer).current
                    composerImpl.q(false)
                } else if (!isPast) {
                    composerImpl.d0(2023054570)
                    borderColor = z1.s_2.b(0.7f, AppTheme.colors(composer).textMuted)
                    composerImpl.q(false)
                } else {
                    composerImpl.d0(2023053725)
                    borderColor = AppTheme.colors(composer).accent
                    composerImpl.q(false)
                }
                val dotModifier = d2_2.m(w.d_2.z(modifierCompanion, center - dotSize / 2, 0.0f, 2), dotSize)
                val fillColor: Long
                if (isCurrent) {
                    composerImpl.d0(2023062942)
                    fillColor = AppTheme.colors(composer).current
                } else if (isPast) {
                    composerImpl.d0(2023063901)
                    fillColor = AppTheme.colors(composer).accent
                } else {
                    composerImpl.d0(2023064447)
                    fillColor = AppTheme.colors(composer).pending
                }
                composerImpl.q(false)
                val circle = f0.e_2.a
                // The fill is applied first, and a 1.5-wide border of borderColor is added over
                // it, both with the same shape.
                w.q_2.a(q.o_2.g(q.o_2.f(dotModifier, fillColor, circle), 1.5f, borderColor, circle), composer, 0)
            }
            composerImpl.q(false)
            composerImpl.q(true)
            w.d_2.g(composer, d2_2.f(modifierCompanion, gap))

            // 年级标签行
            val grades = RoadmapUtils.grades
            // Each label gets an equal share of the width and is centred on its grade's dot
            // center: with width 300 and 6 grades a label is 50 wide, and the one centred at 75
            // starts at 50.
            val labelWidth = width / grades.size
            val labelBoxModifier = d2_2.f(d2_2.e(modifierCompanion, 1.0f), lineSpacing)
            val labelBoxPolicy = w.q_2.d(topStart, false)
            val labelBoxHash = composerImpl.T.hashCode()
            val labelBoxLocals = composerImpl.m()
            val labelBoxMaterialized = s1.a_2.c(composer, labelBoxModifier)
            val labelBoxConstructor = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(labelBoxConstructor)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, labelBoxPolicy, s2.g_2.f)
            b1.u_2.J(composer, labelBoxLocals, s2.g_2.e)
            b1.u_2.J(composer, labelBoxHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, labelBoxMaterialized, s2.g_2.d)
            composerImpl.d0(780482737)
            for (grade in grades) {
                val gradeIndex = RoadmapUtils.gradeOf(grade)
                val center = TimelineScale.offset(width, (gradeIndex * 12 + 6).toDouble())
                val isCurrent = gradeIndex == currentTermIndex
                var label = grade.label
                // 去掉“年级”后缀以缩短标签
                if (label.endsWith("\u5e74\u7ea7", false)) {
                    label = label.dropLast(2)
                }
                // Only the current grade's label uses the emphasis weight; its color is
                // currentText, while earlier grades use textStrong and later ones textMuted.
                val labelStyle = TextStyles.textStyle(
                    if (compactMode) 12.0f else 10.5f,
                    if (isCurrent) FontWeights.emphasis else FontWeights.regular
                )
                val labelColor: Long
                if (isCurrent) {
                    composerImpl.d0(1365613196)
                    labelColor = AppTheme.colors(composer).currentText
                } else if (gradeIndex < currentTermIndex) {
                    composerImpl.d0(1365614598)
                    labelColor = AppTheme.colors(composer).textStrong
                } else {
                    composerImpl.d0(1365615114)
                    labelColor = AppTheme.colors(composer).textMuted
                }
                composerImpl.q(false)
                u5_2.b(
                    label,
                    d2_2.q(w.d_2.z(modifierCompanion, center - labelWidth / 2, 0.0f, 2), labelWidth),
                    labelColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0,
                    false, 1, 0, labelStyle, composer, 0, 24576, 113656
                )
            }
            // The d0 opened before the label loop and the h0 calls of the label box and the outer
            // column have no q call of their own in this method; a0.a0_2.s is called with false,
            // true, true here.
            a0.a0_2.s(composerImpl, false, true, true)
        } else {
            // When drawing is skipped, none of the three rows is built and only W is called.
            composerImpl.W()
        }
    }
}
