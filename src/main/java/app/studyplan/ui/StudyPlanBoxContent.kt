/*
 * Composable body that lays out a monthly study summary inside a box. It derives a per-day column
 * width from the box width, draws the task list and a divider sized to every header and row, then
 * the summary section. When useGrid holds the summary uses the widened columns directly; otherwise
 * it sits in a scrolling container with a stored PlanBoxLambda passed to b1.u_2.i with the review
 * id and subtitle. If the composer lets the body skip, nothing is drawn and W is called instead.
 */
package app.studyplan.ui

import app.study.MonthReview
import app.study.MonthSummaryRow
import app.ui2.AppThemeKt

class StudyPlanBoxContent(
    val subjectGroup: MonthReview,
    val horizontalPadding: Float,
    val items: ArrayList<MonthReviewGroup>,
    val style: MonthSummaryRow,
    val title: String,
    val subtitle: String,
    val onAction: (Any?) -> Any?,
) : Function3<w.v_2, b1.o_2, Int, Unit> {
    override fun invoke(boxScope: w.v_2, composer: b1.o_2, changed: Int) {
        var changed = changed
        // When bits 2 and 4 are both clear, ORs in 4 if composerImpl.g(boxScope) is true, else 2.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as b1.n0_2).g(boxScope)) 4 else 2
        }
        // Example: changed = 18 (bits 16 and 2 set, bit 1 clear) gives false; any other mix of
        // those three bits makes paramsChanged true.
        val paramsChanged = (changed and 19) != 18
        val forceFlag = changed and 1
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(forceFlag, paramsChanged)) {
            val dayCount = subjectGroup.days.size
            // An empty month counts as one day, so the column width below is never divided by
            // zero.
            val daysThisMonth = if (dayCount < 1) 1 else dayCount
            // Width left for day columns after the padding, one extra unit and the trailing
            // column.
            val availableWidth =
                boxScope.c() - horizontalPadding - 1f - TextHelper.trailingWidth
            // useGrid depends on whether p3.f_2.a of the available width and minColumnWidth times
            // the day count is non-negative.
            val useGrid = p3.f_2.a(availableWidth, TextHelper.minColumnWidth * daysThisMonth) >= 0
            // In grid mode the width is split evenly, e.g. 300 over 30 days gives 10 per column;
            // otherwise every column keeps minColumnWidth.
            val columnWidth = if (useGrid) availableWidth / daysThisMonth else TextHelper.minColumnWidth
            // This extent is shared by the summary slots, the task list and the divider height, so
            // all three use one value.
            val gridScrollWidth =
                computeGridExtent(items.size, listOf(columnWidth, TextHelper.trailingWidth))
            val summarySlots = SummarySlots(style, title, gridScrollWidth)
            val column = w.w1_2.a(w.k_2.a, s1.b_2.j, composer, 0)
            val compositionHash = composerImpl.T.hashCode()
            val currentCompositionLocalMap = composerImpl.m()
            val modifier = s1.n_2.b
            val composedModifier = s1.a_2.c(composer, modifier)
            val nodeKey = s2.g_2.b
            // If S is true the node is created from nodeKey, otherwise r0 is called; the J and F
            // calls after it run before the task list.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeKey)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, column, s2.g_2.f)
            b1.u_2.J(composer, currentCompositionLocalMap, s2.g_2.e)
            b1.u_2.J(composer, compositionHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, composedModifier, s2.g_2.d)
            TaskList(items, horizontalPadding, gridScrollWidth, composer, 0)
            val weeksWithHeader = w.d2_2.q(modifier, AppThemeKt.dividerThickness)
            val itemsCount = TextHelper.headerHeight
            // Sums one group header plus rowHeight per row for each group, e.g. groups of 3 and 1
            // rows give 2 headers and 4 rows.
            var bodyRowsTotal = 0f
            for (group in items) {
                bodyRowsTotal = bodyRowsTotal + TextHelper.groupHeaderHeight + TextHelper.rowHeight * group.rows.size
            }
            // Divider height adds headerHeight, the body rows, one unit and gridScrollWidth.
            val desiredHeight =
                itemsCount + bodyRowsTotal + 1f + gridScrollWidth
            // Vertical divider spanning all rows
            val scrolledWeeks =
                q.o_2.f(
                    w.d2_2.f(weeksWithHeader, desiredHeight),
                    AppThemeKt.colors(composer).divider,
                    z1.a0_2.b
                )
            w.q_2.a(scrolledWeeks, composer, 0)
            // Each branch opens its own d0 group with a distinct key and closes it with q(false).
            if (useGrid) {
                composerImpl.d0(1054784833)
                renderSummarySection(
                    subjectGroup,
                    summarySlots,
                    items,
                    subtitle,
                    columnWidth,
                    onAction,
                    composer,
                    0
                )
                composerImpl.q(false)
            } else {
                composerImpl.d0(1054911747)
                val scrollState = q.o_2.q(composer)
                val density = composerImpl.k(t2.m1_2.h) as p3.c_2
                val totalHorizontalSpacing = availableWidth + TextHelper.trailingWidth
                val reviewId = subjectGroup.id
                // The effect is rebuilt only if an input changed or nothing was stored yet
                // (b1.n_2.a); otherwise the PlanBoxLambda read from Q is reused.
                val invalid = (composerImpl.i(subjectGroup) or composerImpl.g(subtitle) or composerImpl.g(density)
                        or composerImpl.d(columnWidth) or composerImpl.d(totalHorizontalSpacing)
                        or composerImpl.g(scrollState))
                var effect = composerImpl.Q()
                if (invalid || effect === b1.n_2.a) {
                    effect = PlanBoxLambda(
                        subjectGroup, subtitle, density, scrollState,
                        columnWidth, totalHorizontalSpacing, null
                    )
                    composerImpl.o0(effect)
                }
                @Suppress("UNCHECKED_CAST")
                b1.u_2.i(reviewId, subtitle, effect as Function2<Any?, Any?, Any?>, composer)
                val scrollModifier = q.o_2.r(modifier, scrollState, false)
                val column2 = w.q_2.d(s1.b_2.a, false)
                val compositionHash2 = composerImpl.T.hashCode()
                val currentCompositionLocalMap2 = composerImpl.m()
                val composedModifier2 = s1.a_2.c(composer, scrollModifier)
                val nodeKey2 = s2.g_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.l(nodeKey2)
                } else {
                    composerImpl.r0()
                }
                b1.u_2.J(composer, column2, s2.g_2.f)
                b1.u_2.J(composer, currentCompositionLocalMap2, s2.g_2.e)
                b1.u_2.J(composer, compositionHash2, s2.g_2.g)
                b1.u_2.F(composer, s2.g_2.h)
                b1.u_2.J(composer, composedModifier2, s2.g_2.d)
                renderSummarySection(
                    subjectGroup,
                    summarySlots,
                    items,
                    subtitle,
                    columnWidth,
                    onAction,
                    composer,
                    0
                )
                // Closes the scrolling container node, then this branch's group.
                composerImpl.q(true)
                composerImpl.q(false)
            }
            // Closes the outer column node opened before the task list.
            composerImpl.q(true)
            return
        }
        // Reached only when T returns false, so this body draws nothing on that pass.
        composerImpl.W()
    }
}
