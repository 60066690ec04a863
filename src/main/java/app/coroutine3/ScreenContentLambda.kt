/*
 * Packs many small two-argument lambdas into one class; i picks the body when invoke runs, obj is
 * the captured value, and p1 and p2 are the call arguments. Most bodies cast p1 to Composer and p2
 * to the changed flags, render one item such as a count, a label with a value, a name, or a feed
 * or weak-point entry, and return Unit. Other bodies launch a scroll on a node, pack offsets from
 * alignment objects, search a char sequence for any of a set of chars, or build bottom-sheet
 * anchors and a target. The casts must match the body chosen by i, or invoke throws
 * ClassCastException.
 */
package app.coroutine3

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.content.blocks.Block
import app.content.blocks.Section
import app.exam.StudyPlanRepository
import app.feed.FeedComposables
import app.mistakes.WeakPointGroup
import app.mistakes.ui.WeakPointComposables
import app.plan.PlanContent
import app.stats.StatTexts
import app.study.BoardCheckedDays
import app.study.BoardCount
import app.study.BoardItem
import app.study.BoardQualifiedSummary
import app.study.MonthTotal
import app.study.PlanType
import app.study.ReasonStat
import app.study.ReviewStatus
import app.studyplan.ui.ResetCallback
import app.membership.ui2.ScreenComposablesKt
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.Dimens
import app.ui2.InfoRows
import app.ui2.TextStyles
import com.valvito.app.core.model.Feedback
import com.valvito.app.core.model.Subject
import kotlin.math.max
import kotlinx.coroutines.launch

// Several small lambdas share this class; [i] selects which body runs.
class ScreenContentLambda(val obj: Any?, val i: Int) : (Any?, Any?) -> Any? {

    /**
     * Drops its middle argument and forwards obj and i to the primary constructor.
     */
    constructor(obj: Any?, unused: Int, i: Int) : this(obj, i)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any i outside 0–23, negatives included, falls to the else branch, which renders a
        // Subject name.
        when (i) {
            0 -> {
                val node = obj as ScrollNode
                val x = p1 as Float
                val y = p2 as Float
                // The scroll is launched on the node's coroutine scope, so true is returned before
                // it runs or finishes.
                node.coroutineScope.launch { node.scrollByOffset(x, y) }
                return true
            }
            1 -> {
                val count = obj as BoardCount
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // The same gate, composerImpl.T(changed and 1, (changed and 3) != 2), recurs in
                // most branches; when it returns false the branch calls W and emits nothing.
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // The count is shown as plain decimal text, e.g. 12 becomes "12".
                    val text = count.count.toString()
                    StatTexts.StatNumber(0, 0, AppTheme.colors(composer).numberText, composer, text)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            2 -> {
                val row = obj as Pair<*, *>?
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // A null row takes the d0 call with the other key and draws nothing; both
                    // paths end with q(false).
                    if (row == null) {
                        composerImpl.d0(1167846461)
                    } else {
                        composerImpl.d0(1167846462)
                        // row.first and row.second are cast to String, so a Pair holding other
                        // types throws here.
                        InfoRows.InfoRow(AppIcons.Info, row.first as String, null, row.second as String, 0L, composer, 6, 20)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            3 -> {
                val total = obj as MonthTotal
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Uses an empty suffix, unlike the day and times branches below.
                    ScreenComposablesKt.LabeledValue(total.label, total.value, "", composer, 384)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            4 -> {
                val days = obj as BoardCheckedDays
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Zero or negative days draw nothing; e.g. days 3 shows the label with 3 and
                    // the " 天" suffix.
                    if (days.days > 0) {
                        composerImpl.d0(1235510173)
                        ScreenComposablesKt.LabeledValue(days.label, days.days, " 天", composer, 384)
                    } else {
                        composerImpl.d0(-368572829)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            5 -> {
                val summary = obj as BoardQualifiedSummary
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // times is shown with the " 次" suffix for any value, with no zero check like
                    // the one in branch 4.
                    ScreenComposablesKt.LabeledValue(summary.label, summary.times, " 次", composer, 384)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            6 -> {
                val repository = obj as StudyPlanRepository
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val shape = f0.e_2.a(Dimens.cornerRadius)
                    // The callback lives in a composer slot: a new ResetCallback is built and
                    // stored only when g reports repository changed or the slot read by Q equals
                    // b1.n_2.a; otherwise the stored one is reused.
                    val repositoryChanged = composerImpl.g(repository)
                    var callback = composerImpl.Q()
                    if (repositoryChanged || callback == b1.n_2.a) {
                        callback = ResetCallback(repository, 1)
                        composerImpl.o0(callback)
                    }
                    // The stored callback is cast to a no-argument function and passed with the
                    // Dimens.cornerRadius shape and ScreenComposablesKt.actionContent.
                    x0.d4_2.g(callback as () -> Unit, null, false, shape, null, null, ScreenComposablesKt.actionContent, composer, 805306368, 502)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            7 -> {
                val item = obj as BoardItem
                // Branches 7, 9, 15, 17–20 and 23 ignore p2 and pass b1.u_2.L(1) as the last
                // argument instead.
                ScreenComposablesKt.BoardItemRow(item, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            8 -> {
                val planType = obj as PlanType
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Shows the plan type's name at size 15 in the body text color; the else
                    // branch does the same for a Subject.
                    val text = planType.name
                    val fontFamily = TextStyles.defaultFontFamily
                    val style = TextStyles.sized(15.0f, h3.s_2.f)
                    x0.u5_2.b(text, null, AppTheme.colors(composer).bodyText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            9 -> {
                val content = obj as PlanContent
                content.Content(p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            10 -> {
                val horizontal = obj as s1.c_2
                val size = p1 as p3.l_2
                val direction = p2 as p3.m_2
                // The Int from horizontal.a, computed from the high 32 bits of size.a, goes into
                // the high half and zero into the low half; e.g. a result of 50 packs as 50 shl
                // 32.
                val packed = (horizontal.a(0, (size.a shr 32).toInt(), direction).toLong() shl 32) or (0L and 0xffffffffL)
                return p3.j_2(packed)
            }
            11 -> {
                val vertical = obj as s1.h_2
                val size = p1 as p3.l_2
                // The mirror case: zero in the high half, and the result from the low 32 bits of
                // size.a masked into the low half, so -10 becomes 0xFFFFFFF6 without sign bits
                // spilling upward.
                val packed = (0L shl 32) or (vertical.a(0, (size.a and 0xffffffffL).toInt()).toLong() and 0xffffffffL)
                return p3.j_2(packed)
            }
            12 -> {
                val alignment = obj as s1.d_2
                val size = p1 as p3.l_2
                val direction = p2 as p3.m_2
                // Passes size.a whole and returns the Long from alignment.a unchanged.
                val offset = alignment.a(0L, size.a, direction)
                return p3.j_2(offset)
            }
            13 -> {
                val chars = obj as CharArray
                val sequence = p1 as CharSequence
                val start = p2 as Int
                // Case-sensitive search from start; e.g. chars ',' and ';' in "a;b" from 0 give
                // (1, 1), and no match gives null.
                val index = sequence.indexOfAny(chars, start, false)
                return if (index >= 0) Pair(index, 1) else null
            }
            14 -> {
                // Ignores both arguments and returns the captured object itself.
                return obj as o.x0_2
            }
            15 -> {
                val content = obj as x0.t2_2
                content.a(p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            16 -> {
                val sheetState = obj as x0.p4_2
                val size = p1 as p3.l_2
                val maxHeight = p3.a_2.g((p2 as p3.a_2).a).toFloat()
                val anchors = LinkedHashMap<SheetValue, Float>()
                var target = SheetValue.Hidden
                // Hidden is always anchored at maxHeight, and the target starts as Hidden.
                anchors[target] = maxHeight
                // PartiallyExpanded is added only when the low 32 bits of size.a exceed half of
                // maxHeight and sheetState.a is false; e.g. maxHeight 1000 with height 600 anchors
                // it at 500.
                if ((size.a and 0xffffffffL).toInt() > maxHeight / 2 && !sheetState.a) {
                    anchors[SheetValue.PartiallyExpanded] = maxHeight / 2.0f
                }
                val height = (0xffffffffL and size.a).toInt()
                // A zero height leaves out Expanded; otherwise it sits at maxHeight minus height,
                // floored at 0, e.g. 1000 − 600 = 400, while a height of 1200 gives 0.
                if (height != 0) {
                    anchors[SheetValue.Expanded] = max(0.0f, maxHeight - height)
                }
                val draggableAnchors = y0.l0_2(anchors)
                // Material3 SheetValue ordinals are Hidden 0, Expanded 1, PartiallyExpanded 2; the
                // current value keeps Hidden, or moves to Expanded, or prefers PartiallyExpanded
                // and then Expanded, and falls back to Hidden when that anchor is missing.
                when (((sheetState.d.j as b1.c0_2).value as SheetValue).ordinal) {
                    0 -> {}
                    1 -> {
                        if (anchors.containsKey(SheetValue.Expanded)) {
                            target = SheetValue.Expanded
                        }
                    }
                    2 -> {
                        if (anchors.containsKey(SheetValue.PartiallyExpanded)) {
                            target = SheetValue.PartiallyExpanded
                        } else if (anchors.containsKey(SheetValue.Expanded)) {
                            target = SheetValue.Expanded
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The anchors wrapped by y0.l0_2 are returned together with the chosen target.
                return Pair(draggableAnchors, target)
            }
            17 -> {
                val feedback = obj as Feedback
                FeedComposables.FeedbackItem(feedback, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            18 -> {
                val stat = obj as ReasonStat
                FeedComposables.ReasonStatItem(stat, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            19 -> {
                val section = obj as Section
                FeedComposables.SectionItem(section, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            20 -> {
                val block = obj as Block
                FeedComposables.BlockItem(block, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            21 -> {
                val entry = obj as y0.o_2
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // Renders the add button with entry.a as its second argument and the AppIcons.Add
                // icon.
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val icon = AppIcons.Add
                    WeakPointComposables.AddButton("新增", entry.a, icon, false, 0L, composer, 390, 24)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            22 -> {
                val group = obj as WeakPointGroup
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // The group's container node is built inline: a measure policy from w.w_2.a,
                    // the hash of composerImpl.T, the local map from m and a modifier are each
                    // written through b1.u_2.J under a matching s2.g_2 key.
                    val measurePolicy = w.w_2.a(w.k_2.c, s1.b_2.m, composer, 0)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val modifier = s1.a_2.c(composer, s1.n_2.b)
                    val factory = s2.g_2.b
                    composerImpl.h0()
                    // Whether l(factory) or r0 runs depends on S, and this choice is made before
                    // the node values below are written.
                    if (composerImpl.S) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, modifier, s2.g_2.d)
                    composerImpl.d0(480025637)
                    // Every point after the first is preceded by an ItemDivider, so n points draw
                    // n − 1 dividers and an empty list draws nothing; each pass closes its d0 with
                    // q(false) before the point is rendered.
                    group.points.forEachIndexed { index, point ->
                        if (index > 0) {
                            composerImpl.d0(-843569319)
                            WeakPointComposables.ItemDivider(composer, 0)
                        } else {
                            composerImpl.d0(-384905739)
                        }
                        composerImpl.q(false)
                        v0.c_2.h(point, null, null, composer, 0, 6)
                    }
                    // Two more q calls close the branch after the loop, first with false and then
                    // with true.
                    composerImpl.q(false)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
            23 -> {
                val status = obj as ReviewStatus
                WeakPointComposables.ReviewStatusItem(status, p1 as Composer, b1.u_2.L(1))
                return Unit
            }
            else -> {
                // Reached for every i not matched above and renders subject.name exactly as branch
                // 8 renders the plan type's name.
                val subject = obj as Subject
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val text = subject.name
                    val fontFamily = TextStyles.defaultFontFamily
                    val style = TextStyles.sized(15.0f, h3.s_2.f)
                    x0.u5_2.b(text, null, AppTheme.colors(composer).bodyText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
        }
    }
}
