/*
 * Runs one of many small bodies chosen by kind, with kind values 0 through 28 each handled by
 * their own branch and any other value handled by the page renderer. Each body first casts
 * firstArg and secondArg to the types it expects, then uses the two invoke arguments. Most bodies
 * treat p1 as b1.o_2 and pass the stored values on to a screen or view function. Several also read
 * p2 as an Int and run their content only when composer.T returns true, calling composer.W
 * otherwise. A few bodies keep a built lambda through composer.Q and composer.o0 so later calls
 * reuse it, while others build a navigation route, update a float accumulator, fill a menu or
 * track a pointer drag.
 */
package app.explore

import android.content.Context
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.designsystem.CategoryVisuals
import app.designsystem.Components
import app.designsystem.FontWeights
import app.designsystem.IndicatorPlacement
import app.designsystem.SelectorOption
import app.ui2.TextStyles
import app.domain.Choice
import app.domain.Evidence
import app.domain.JumpTarget
import app.domain.MistakeExtensions
import app.domain.MistakeState
import app.domain.MistakeSummary
import app.domain.Page
import app.domain.Progress
import app.domain.SectionInfo
import app.domain.Subject
import app.membership.ui.UpgradeComposables
import app.memory.ActionLambda
import app.memory.MemoryLambda
import app.memory.MemoryScreens
import app.mistakes.MistakeCards
import app.mistakes.MistakeFilter
import app.mistake.ui2.MistakeViews
import app.mistakes.ReviewItems
import app.paging.PagedSource
import app.plan.CoordinatesHolder
import app.plan.PlanViews
import app.plan.ReviewRange
import app.plan.SelectionDragState
import app.plan.SortOrder
import app.report.ReportState
import app.report.ReportViews
import app.tags.TagChips
import app.widgets.PageRenderer
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.ReviewLog
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.UpgradePreview
import kotlin.jvm.internal.Ref

// One class holds many small lambda bodies; kind selects which one runs.
class ContentLambda2(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
): Function2<Any?, Any?, Unit> {

    // The third argument is not used.
    constructor(firstArg: Any?, ignored: Int, kind: Int, secondArg: Any?) : this(kind, firstArg, secondArg)

    /**
     * A kind paired with stored arguments of the wrong types fails with ClassCastException at that
     * body's first cast.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // firstArg must be a List and secondArg a PagedSource, and only the list's size and
            // the source are used below.
            0 -> {
                val list = firstArg as List<*>
                val source = secondArg as PagedSource
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                // Two values derived from changed go to composer.T. For changed = 2 they are (0,
                // false), and for changed = 3 they are (1, true). When T returns false, the whole
                // body is replaced by W.
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val size = list.size
                    val cacheReg = composer.g(source)
                    var cacheFut: Any? = composer.Q()
                    // The lambda is rebuilt when composer.g reports a change for source or when Q
                    // returns the sentinel b1.n_2.a. A new PagedSource therefore gets a new
                    // ListContentLambda, while an unchanged one reuses the stored instance.
                    if (cacheReg || cacheFut === b1.n_2.a) {
                        cacheFut = ListContentLambda(5, null, source)
                        composer.o0(cacheFut)
                    }
                    b1.u_2.g(lc, size, cacheFut as Function2<*, *, *>)
                    val modifier = w.d_2.D(w.d2_2.e(s1.n_2.b, 1.0f), 0.0f, 16, 1)
                    val measurePolicy = w.q_2.d(s1.b_2.e, false)
                    val hashCode = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = s1.a_2.c(lc, modifier)
                    val factory = s2.g_2.b
                    // The sequence is h0, then l(factory) or r0, then the J and F calls, then the
                    // content, then q(true). Each J call pairs one value with one s2.g_2 key: the
                    // policy with f, locals with e, the hash with g and the materialized modifier
                    // with d, while F takes h.
                    composer.h0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.r0()
                    }
                    b1.u_2.J(lc, measurePolicy, s2.g_2.f)
                    b1.u_2.J(lc, locals, s2.g_2.e)
                    b1.u_2.J(lc, hashCode, s2.g_2.g)
                    b1.u_2.F(lc, s2.g_2.h)
                    b1.u_2.J(lc, materialized, s2.g_2.d)
                    // The indicator is emitted between the group opened by h0 and the q(true) that
                    // follows it.
                    Components.loadingIndicator(null, IndicatorPlacement.Middle, 0L, lc, 48, 5)
                    composer.q(true)
                } else {
                    composer.W()
                }
            }

            1 -> {
                val preview = firstArg as UpgradePreview
                val membership = secondArg as MembershipStatus
                val lc = p1 as b1.o_2
                UpgradeComposables.upgradeContent(preview, membership, lc, b1.u_2.L(1))
            }

            // Here the stored r.e_2 receiver is called directly with the stored target, instead of
            // both being passed to a separate function.
            2 -> {
                val receiver = firstArg as r.e_2
                val target = secondArg as r.d_2
                val lc = p1 as b1.o_2
                receiver.a(target, lc, b1.u_2.L(1))
            }

            // This is the only body that reads p1 and p2 as a menu and a Context rather than as lc
            // and an Int.
            3 -> {
                val manager = firstArg as r0.q1_2
                val scope = secondArg as za.z_2
                val menu = p1 as i0.a_2
                val context = p2 as Context
                val hasSelection = manager.j()
                val selected = manager.m()
                // selectedText is null whenever m returns null.
                val selectedText = selected?.b
                var range: d3.r0_2? = null
                val current = manager.w
                // range stays null when manager.w is null, so the menu then gets no mapped range.
                if (current != null) {
                    val packed = current.a
                    val mapping = manager.b
                    // The Long holds two ints: the upper 32 bits and the lower 32 bits. For packed
                    // = (5 shl 32) or 9, the shift gives 5 and the mask gives 9. Each of these
                    // goes through mapping.r before d3.i0_2.b combines them.
                    val mapped = d3.i0_2.b(mapping.r((packed shr 32).toInt()), mapping.r((packed and 0xffffffffL).toInt()))
                    range = d3.r0_2(mapped)
                }
                // A new d.e_2 holding manager, scope and context is built on every call of this
                // body.
                r0.w_2.a(menu, context, hasSelection, selectedText, range, manager.j, d.e_2(manager, scope, context, 18))
            }

            // The cache here is filled only when Q returns the sentinel, with no check on
            // mutableState. The StateLambda stored on the first pass is therefore reused on later
            // passes.
            4 -> {
                val state = firstArg as ExploreState
                val mutableState = secondArg as b1.h1_2
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    var cacheFut: Any? = composer.Q()
                    if (cacheFut === b1.n_2.a) {
                        cacheFut = StateLambda(mutableState, 10)
                        composer.o0(cacheFut)
                    }
                    ExploreScreen.content(state, cacheFut as Function0<*>, null, lc, 48)
                } else {
                    composer.W()
                }
            }

            // firstArg must be an ArrayList, not just any List, or the cast fails.
            5 -> {
                val cards = firstArg as ArrayList<*>
                val onRead = secondArg as Function0<*>
                val lc = p1 as b1.o_2
                MemoryScreens.cardList(cards, onRead, lc, b1.u_2.L(1))
            }

            // This body passes 49 to b1.u_2.L instead of 1, as kinds 8, 19 and 20 also do.
            6 -> {
                val section = firstArg as SectionInfo
                val content = secondArg as m1.e_2
                val lc = p1 as b1.o_2
                MemoryScreens.section(section, content, lc, b1.u_2.L(49))
            }

            // pendingCard is set to null before the route is opened, so the pending value is
            // already cleared when navigation starts.
            7 -> {
                val navController = firstArg as i5.a0_2
                val pendingCard = secondArg as b1.h1_2
                val card = p1 as MemoryCard
                val results = p2 as Set<*>
                pendingCard.setValue(null)
                val id = card.id
                // For card id 12 and a results set whose MemoryLambda(6) transform yields a and b,
                // the route is memory/dictation/12?results=a,b. The order follows the set's
                // iteration order, and an empty set leaves nothing after results=.
                i5.a0_2.a(
                    navController,
                    "memory/dictation/$id?results=${results.joinToString(",", transform = MemoryLambda(6))}",
                )
            }

            8 -> {
                val onStartAll = firstArg as Function0<*>
                val content = secondArg as m1.e_2
                val lc = p1 as b1.o_2
                MemoryScreens.startAllHeader(onStartAll, content, lc, b1.u_2.L(49))
            }

            9 -> {
                val card = firstArg as MemoryCard
                val mode = secondArg as String
                val lc = p1 as b1.o_2
                MemoryScreens.cardRow(card, mode, lc, b1.u_2.L(1))
            }

            // The stored float moves by whatever transform.a returns for the gap between the input
            // and the previous value. With element 10, input 14 and an a that halves its argument,
            // element becomes 12. With an identity a, element becomes exactly the input.
            10 -> {
                val floatRef = firstArg as Ref.FloatRef
                val transform = secondArg as s.a2_2
                val floatValue = p1 as Float
                val previous = floatRef.element
                floatRef.element = transform.a(floatValue - previous) + previous
            }

            11 -> {
                val summary = firstArg as MistakeSummary
                val content = secondArg as Function2<*, *, *>
                val lc = p1 as b1.o_2
                MistakeCards.summaryCard(summary, content, lc, b1.u_2.L(1))
            }

            // The label text is drawn with a clickable modifier that wraps the cached ActionLambda
            // holding onClick and choice.
            12 -> {
                val choice = firstArg as Choice
                val onClick = secondArg as Function2<*, *, *>
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val label = choice.label
                    val style = TextStyles.sized(14.0f, FontWeights.medium)
                    val color = AppTheme.colors(lc).textPrimary
                    // The Boolean or is not short-circuiting, so both g(onClick) and i(choice) run
                    // on every pass. A change in either one rebuilds the ActionLambda.
                    val cacheReg = composer.g(onClick) or composer.i(choice)
                    var cacheFut: Any? = composer.Q()
                    if (cacheReg || cacheFut === b1.n_2.a) {
                        cacheFut = ActionLambda(11, onClick, choice)
                        composer.o0(cacheFut)
                    }
                    x0.u5_2.b(
                        label,
                        Components.clickableModifier(3, lc, null, cacheFut as Function0<*>, s1.n_2.b, false),
                        color, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, style, lc, 0, 24960, 110584,
                    )
                } else {
                    composer.W()
                }
            }

            // The check icon and primary tint are used only when category equals selected.
            // Otherwise both the icon and the tint come from CategoryVisuals for the category.
            13 -> {
                val category = firstArg as MistakeState
                val selected = secondArg as MistakeState
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val icon = if (category == selected) {
                        AppIcons.check
                    } else {
                        CategoryVisuals.icon(category)
                    }
                    val tint: Long
                    if (category == selected) {
                        // Each branch passes its own number to d0, and both branches are closed by
                        // the single q(false) after the if.
                        composer.d0(-416038713)
                        tint = AppTheme.colors(lc).primary
                    } else {
                        composer.d0(-416038137)
                        tint = CategoryVisuals.color(category, lc)
                    }
                    composer.q(false)
                    x0.h2_2.b(icon, null, w.d2_2.m(s1.n_2.b, 16), tint, lc, 432, 0)
                } else {
                    composer.W()
                }
            }

            // The state derived from mistake is compared with the given state. On a match a check
            // icon with the primary color is shown; otherwise w.d_2.g is called with a size-16
            // modifier. Each branch opens and closes its own d0/q(false) pair.
            14 -> {
                val mistake = firstArg as Mistake
                val state = secondArg as MistakeState
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    if (MistakeExtensions.stateOf(mistake) == state) {
                        composer.d0(1745077973)
                        MistakeViews.statusIcon(AppIcons.check, AppTheme.colors(lc).primary, lc, 6)
                        composer.q(false)
                    } else {
                        composer.d0(1745181048)
                        w.d_2.g(lc, w.d2_2.m(s1.n_2.b, 16))
                        composer.q(false)
                    }
                } else {
                    composer.W()
                }
            }

            15 -> {
                val reviewLog = firstArg as ReviewLog
                val onClick = secondArg as Function0<*>
                val lc = p1 as b1.o_2
                ReviewItems.reviewLogItem(reviewLog, onClick, lc, b1.u_2.L(1))
            }

            16 -> {
                val mistake = firstArg as Mistake
                val onOpenMistake = secondArg as Function0<*>
                val lc = p1 as b1.o_2
                ReviewItems.mistakeItem(mistake, onOpenMistake, lc, b1.u_2.L(1))
            }

            17 -> {
                val evidence = firstArg as Evidence
                val modifier = secondArg as s1.q_2
                val lc = p1 as b1.o_2
                MistakeViews.evidenceRow(evidence, modifier, lc, b1.u_2.L(1))
            }

            // This uses the same h0, l or r0, J and F sequence as kind 0. The row policy comes
            // from w.w1_2.a with w.k_2.g(8) and alignment s1.b_2.k.
            18 -> {
                val mistake = firstArg as Mistake
                val trailing = secondArg as Function2<*, *, *>
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val alignment = s1.b_2.k
                    val rowPolicy = w.w1_2.a(w.k_2.g(8), alignment, lc, 54)
                    val hashCode = composer.T.hashCode()
                    val locals = composer.m()
                    val materialized = s1.a_2.c(lc, s1.n_2.b)
                    val factory = s2.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.r0()
                    }
                    b1.u_2.J(lc, rowPolicy, s2.g_2.f)
                    b1.u_2.J(lc, locals, s2.g_2.e)
                    b1.u_2.J(lc, hashCode, s2.g_2.g)
                    b1.u_2.F(lc, s2.g_2.h)
                    b1.u_2.J(lc, materialized, s2.g_2.d)
                    TagChips.chips(mistake.tags, lc, 0)
                    // trailing is handed to t1.a_2.j after the chips have been emitted.
                    t1.a_2.j(0, trailing, lc, composer, true)
                } else {
                    composer.W()
                }
            }

            19 -> {
                val list = firstArg as List<*>
                val weight = secondArg as h3.s_2
                val lc = p1 as b1.o_2
                MistakeViews.labelRow(list, weight, lc, b1.u_2.L(49))
            }

            20 -> {
                val text = firstArg as String
                val weight = secondArg as h3.s_2
                val lc = p1 as b1.o_2
                MistakeViews.labelText(text, weight, lc, b1.u_2.L(49))
            }

            // Subject.fromKey may return null, and either a null subject or a null displayName
            // leads to the fixed fallback label.
            21 -> {
                val subjectKey = firstArg as String
                val filter = secondArg as MistakeFilter
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val subject = Subject.fromKey(subjectKey)
                    val label = subject?.displayName ?: "其他"
                    // Only the key equal to filter.selectedSubject gets the bold weight, and every
                    // other key gets the regular weight.
                    val style = TextStyles.sized(
                        15.0f,
                        if (subjectKey == filter.selectedSubject) FontWeights.bold else FontWeights.regular,
                    )
                    x0.u5_2.b(
                        label, null, AppTheme.colors(lc).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, lc, 0, 0, 131066,
                    )
                } else {
                    composer.W()
                }
            }

            22 -> {
                val state = firstArg as ReportState
                val modifier = secondArg as s1.q_2
                val lc = p1 as b1.o_2
                ReportViews.summaryPanel(state, modifier, lc, b1.u_2.L(1))
            }

            // The title joins the formatted date and the plan item's title with a dot separator.
            // For example, a dateLabel of X and an item title of Y give X · Y.
            23 -> {
                val date = firstArg as String
                val studyPlanItem = secondArg as StudyPlanItem
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val title = t1.a_2.f(PlanViews.dateLabel(date), " · ", studyPlanItem.title)
                    val style = TextStyles.sized(17.0f, FontWeights.semiBold)
                    x0.u5_2.b(
                        title, null, AppTheme.colors(lc).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style, lc, 0, 0, 131066,
                    )
                } else {
                    composer.W()
                }
            }

            // One SelectorOption is built for each ReviewRange entry, in declaration order, on
            // every pass, and range is passed as the current choice.
            24 -> {
                val range = firstArg as ReviewRange
                val onSelect = secondArg as Function1<*, *>
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val options = ReviewRange.entries.map { value -> SelectorOption(value, value.label) }
                    Components.optionSelector(options, range, onSelect, null, 0L, true, true, lc, 1769472, 24)
                } else {
                    composer.W()
                }
            }

            // This mirrors kind 24, using SortOrder entries and order as the current choice.
            25 -> {
                val order = firstArg as SortOrder
                val onSelect = secondArg as Function1<*, *>
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    val options = SortOrder.entries.map { value -> SelectorOption(value, value.label) }
                    Components.optionSelector(options, order, onSelect, null, 0L, true, true, lc, 1769472, 24)
                } else {
                    composer.W()
                }
            }

            // count only decides whether any text appears. The text itself is built from
            // progress.done and progress.total, never from the value of count.
            26 -> {
                val count = firstArg as Int?
                val progress = secondArg as Progress
                val lc = p1 as b1.o_2
                val changed = p2 as Int
                val composer = lc as b1.n0_2
                if (composer.T(changed and 1, changed and 3 != 2)) {
                    if (count != null) {
                        composer.d0(-264369899)
                        val text = a0.a0_2.f(progress.done, progress.total, "完成 ", "/", " 次")
                        val fontFamily = TextStyles.fontFamily
                        val style = TextStyles.sized(12.0f, h3.s_2.f)
                        x0.u5_2.b(
                            text, null, AppTheme.colors(lc).textSecondary, null, 0L, null, 0L, null, 0L, 0, false,
                            1, 0, style, lc, 0, 27648, 106490,
                        )
                    } else {
                        // When count is null, only the d0 and q(false) pair runs, so nothing is
                        // drawn.
                        composer.d0(-271727563)
                    }
                    composer.q(false)
                } else {
                    composer.W()
                }
            }

            27 -> {
                val date = firstArg as String
                val target = secondArg as JumpTarget
                val lc = p1 as b1.o_2
                PlanViews.jumpRow(date, target, lc, b1.u_2.L(1))
            }

            // change.a is called first, and then change.c is converted through holder.coordinates.
            // Nothing more happens while coordinates is null.
            28 -> {
                val holder = firstArg as CoordinatesHolder
                val dragState = secondArg as SelectionDragState
                val change = p1 as m2.w_2
                change.a()
                val coordinates = holder.coordinates
                if (coordinates != null) {
                    val position = coordinates.d(change.c)
                    // The drag position and the target cell are both set from the same converted
                    // position, and only when dragState.layout() is non-null.
                    if (dragState.layout() != null) {
                        dragState.dragPosition.setValue(y1.b_2(position))
                        val cell = dragState.cellAt(position)
                        dragState.targetCell.setValue(cell)
                    }
                }
            }

            else -> {
                // Every kind outside 0 through 28 ends up here, so a stray kind combined with
                // other argument types fails on the PageRenderer cast.
                val renderer = firstArg as PageRenderer
                val page = secondArg as Page
                val lc = p1 as b1.o_2
                renderer.render(page, lc, b1.u_2.L(1))
            }
        }
    }
}
