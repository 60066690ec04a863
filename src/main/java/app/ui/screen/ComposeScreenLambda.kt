/*
 * Dispatches one three-argument function type to twenty-nine private bodies chosen by caseIndex.
 * Each body casts capture1 and capture2 to its own types and reads the call arguments as a value,
 * a composer and changed bits, except the pager case, which reads three Floats, and the span case,
 * which reads a style and two offsets. Most bodies first test the changed bits through T and call
 * W when it returns false. Layout bodies open a node with h0, write it through the b1.u_2.J/F
 * sequence and close it with q(true), while conditional parts sit in d0 groups closed by q(false).
 * Callbacks are cached through Q and o0 and rebuilt only when their tracked inputs report a
 * change, and only cases 0, 4 and 13 return something other than Unit.
 */
package app.ui.screen

import app.coroutine.b2_2
import app.coroutine.q0_2

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.feed.a3_2
import app.feed.h1_2

import com.valvito.app.core.auth.AuthUser
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.Subject
import com.valvito.app.core.notification.ReviewReminderSettings

import app.ui2.h4_2
import app.ui2.l2_2
import app.ui2.n4
import app.ui2.y3_2
import app.ui2.z1_2

import app.selection.u0

import app.review.ui2.k1_2

import app.coroutine3.r1_2

import app.exam.r4_2

import app.study.d4_2
import app.study.e4
import app.study.u3_2
import app.study.w3_2
import app.study.x1_2

import app.studyplan.ui.m1_2
import app.studyplan.ui.q1_2
import app.studyplan.ui.t0
import app.studyplan.ui.t3_2

import w.a2_2
import w.d2_2
import w.e1_2
import w.i1_2
import w.w1_2

import app.ui3.h2_2
import app.ui3.j6_2
import app.ui3.l6_2
import app.ui3.u5_2

// One class for many composable lambdas; caseIndex picks the body, capture1/capture2 are its captured values.
class ComposeScreenLambda(
    @JvmField val caseIndex: Int,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?
) : Function3<Any?, Any?, Any?, Any?> { override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        // Cases 1 through 28 read p2 as the composer and p3 as the changed bits, and p1 is ignored
        // by the cases that take no per-call value. Every body casts capture1 and capture2 to
        // fixed types, so pairing a caseIndex with captures meant for another case throws
        // ClassCastException at the first cast.
        0 -> calculatePagerSnapOffset(p1, p2, p3)
        1 -> renderSheetContent(p1, p2, p3)
        2 -> renderDropdownContent(p1, p2, p3)
        3 -> renderCodeInputRow(p1, p2, p3)
        4 -> buildPressModifier(p1, p2, p3)
        5 -> renderStepContent(p1, p2, p3)
        6 -> renderExamSummaryCard(p1, p2, p3)
        7 -> renderScoreListItem(p1, p2, p3)
        8 -> applyTypefaceSpan(p1, p2, p3)
        9 -> renderGiftCardAction(p1, p2, p3)
        10 -> renderGiftCardUseLabel(p1, p2, p3)
        11 -> renderAnimatedPanel(p1, p2, p3)
        12 -> renderScopedItems(p1, p2, p3)
        13 -> buildAnimatedOffsetModifier(p1, p2, p3)
        14 -> renderSubjectFilterChips(p1, p2, p3)
        15 -> renderDueCardContent(p1, p2, p3)
        16 -> renderGroupNameField(p1, p2, p3)
        17 -> renderImageState(p1, p2, p3)
        18 -> renderOptionRow(p1, p2, p3)
        19 -> renderItemProgressRow(p1, p2, p3)
        20 -> renderTaskCard(p1, p2, p3)
        21 -> renderSelectableEntry(p1, p2, p3)
        22 -> renderNumberChips(p1, p2, p3)
        23 -> renderStudyPlanCard(p1, p2, p3)
        24 -> renderFooterLinks(p1, p2, p3)
        25 -> renderFeedbackContactSection(p1, p2, p3)
        26 -> renderContactAction(p1, p2, p3)
        // Any caseIndex not matched above, including negative values, reaches the reminder card
        // through the else branch below.
        27 -> renderContactUs(p1, p2, p3)
        else -> renderReminderTimeCard(p1, p2, p3)
    }

    /**
     * Returns one of the two candidate offsets passed in, lowerOffset or upperOffset, never a new
     * value. A fling fast enough in either direction decides outright. Below that threshold the
     * choice depends on how far the pager sits between pages and on forward, which comes from
     * qb.l_2.I.
     */
    private fun calculatePagerSnapOffset(first: Any?, second: Any?, third: Any?): Any? {
        // capture1 must be an h0_2 and capture2 a p3.m_2, and all three arguments must be Float,
        // or the casts throw.
        val pagerState = capture1 as h0_2
        val layoutDirection = capture2 as p3.m_2
        val velocity = first as Float
        var lowerOffset = second as Float
        val upperOffset = third as Float
        var forward = qb.l_2.I(pagerState, velocity)
        // forward is flipped only when the orientation is not r1_2.Vertical and layoutDirection is
        // not Ltr, so vertical pagers keep the value from qb.l_2.I in every layout direction.
        if (pagerState.k().e != r1_2.Vertical && layoutDirection != p3.m_2.Ltr) {
            forward = !forward
        }
        val pageCount = pagerState.k().b
        // The division is skipped when pageCount is zero, so no NaN or infinity reaches the
        // comparisons below; pageOffset and fraction are then both 0.
        val pageOffset = if (pageCount == 0) 0.0f else qb.l_2.m(pagerState) / pageCount
        // toInt truncates toward zero, so fraction keeps the part after the decimal point with the
        // sign of pageOffset: 2.7 gives 0.7 and -1.3 gives -0.3. This is why the tests below use
        // Math.abs.
        val fraction = pageOffset - pageOffset.toInt()
        val density = pagerState.n
        // 0: velocity below the fling threshold, 1: positive velocity, 2: negative velocity
        var direction = 0
        // A velocity whose magnitude is below density.f0(t.k_2.a) leaves direction at 0, while a
        // velocity exactly equal to the threshold already counts as a fling.
        if (!(Math.abs(velocity) < density.f0(t.k_2.a))) {
            direction = if (velocity > 0.0f) 1 else 2
        }
        when (direction) {
            // With no fling, three tests run in order. More than half-way past the page boundary
            // follows forward. Otherwise, if |pageOffset| reaches min(n.f0(l0_2.a), m()/2) divided
            // by m(), the opposite of forward decides. Otherwise the candidate with the smaller
            // magnitude wins, and a tie goes to upperOffset. Example: with fraction 0.2, the
            // second test failing, lowerOffset -30 and upperOffset 50, |-30| < |50| holds, so -30
            // is returned.
            0 -> if (
                if (Math.abs(fraction) > 0.5f) forward
                else if (Math.abs(pageOffset) >= Math.abs(Math.min(pagerState.n.f0(l0_2.a), pagerState.m() / 2.0f) / pagerState.m())) !forward
                else !(Math.abs(lowerOffset) < Math.abs(upperOffset))
            ) {
                lowerOffset = upperOffset
            }
            // A positive fling always returns upperOffset and a negative one returns lowerOffset
            // as passed in, regardless of forward or the fraction.
            1 -> lowerOffset = upperOffset
            2 -> {}
            else -> lowerOffset = 0.0f
        }
        return lowerOffset
    }

    /**
     * Emits one layout node using the policy from w.q_2.d(s1.b_2.a, false) and the plain s1.n_2.b
     * modifier. Inside that node dragHandle is drawn through e8.s0.x before content.
     */
    private fun renderSheetContent(first: Any?, second: Any?, third: Any?): Any? {
        val dragHandle = capture1 as m1.e_2
        val content = capture2 as Function3<Any?, Any?, Any?, Any?>
        val composer = second as b1.o_2
        val changed = third as Int
        // composer is cast to b1.n0_2 to reach the members used below, and a composer of any other
        // class throws here.
        val composerImpl = composer as b1.n0_2
        // The body runs only when T accepts the low bit of changed together with the test on bits
        // 0x11. For changed 16 that test is false, and for 0 or 17 it is true. When T returns
        // false, W is called instead and nothing is emitted.
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val measurePolicy = w.q_2.d(s1.b_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, s1.n_2.b)
            val nodeFactory = s2.g_2.b
            // Node emission follows the same order in every layout of this class. h0 opens the
            // node; l receives nodeFactory when S is true, and r0 is called otherwise. The policy,
            // local map, key hash, the F step and the materialized modifier are then written
            // through the s2.g_2 setters, and q(true) closes the node after its children.
            // Reordering these calls or dropping the closing q(true) leaves the node unbalanced.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, measurePolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            e8.s0.x(null, dragHandle, composer, 0, 1)
            // content receives w.u_2.a as its scope argument and 6 as its changed bits.
            content.invoke(w.u_2.a, composer, 6)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Hands menuItems a dismiss callback built by q0_2 around the expanded holder. The callback is
     * created only when its slot is empty, so later changed bits never replace it.
     */
    private fun renderDropdownContent(first: Any?, second: Any?, third: Any?): Any? {
        val menuItems = capture1 as m1.e_2
        val expanded = capture2 as h1_2<*>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            // Q returns the value cached at this position, and b1.n_2.a marks an empty slot. In
            // that case a new value is built and stored with o0 so the next call reads it back.
            // The same read, compare and store pattern recurs throughout this class.
            var onDismiss = composerImpl.Q()
            if (onDismiss == b1.n_2.a) {
                onDismiss = q0_2(expanded, 6)
                composerImpl.o0(onDismiss)
            }
            menuItems.invoke(onDismiss, composer, 6)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Lays out a full-width row of six cells spaced 8f apart. Each cell gets the character at its
     * index of code, or null, and a flag saying whether it shows the cursor.
     */
    private fun renderCodeInputRow(first: Any?, second: Any?, third: Any?): Any? {
        val code = capture1 as String
        val focused = capture2 as a3_2<*>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val rowModifier = d2_2.e(s1.n_2.b, 1.0f)
            val rowPolicy = w1_2.a(w.k_2.g(8f), s1.b_2.j, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, rowModifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, rowPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            // d0 opens a group around the loop. It is closed by the q(false) after the loop,
            // before the row's own q(true).
            composerImpl.d0(1448919329)
            // The cell count is fixed at six regardless of code. For "12", cells 0 and 1 show
            // characters and cells 2 to 5 get null. Characters past index 5 are not drawn, and
            // with six or more characters no cell gets the cursor, because index never reaches
            // code.length.
            for (index in 0 until 6) {
                val character = code.getOrNull(index)
                // The cursor sits in the first empty cell while the field is focused.
                val showCursor = index == code.length && (focused.value as Boolean)
                if (!(1.0f > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero")
                }
                // Each cell receives the same i1_2(1.0f, true) modifier, so no cell is treated
                // differently from its neighbours.
                l2_2.a(character, showCursor, i1_2(1.0f, true), composer, 0)
            }
            // q(false) closes the loop group and q(true) then closes the row node, mirroring the
            // order in which they were opened.
            composerImpl.q(false)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Returns a modifier built from s1.n_2.b, interactionSource and a pointer handler. It never
     * tests the changed bits, so every call runs the whole body inside one d0 group closed by
     * q(false).
     */
    private fun buildPressModifier(first: Any?, second: Any?, third: Any?): Any? {
        val state = capture1 as g0.k1_2
        val interactionSource = capture2 as u.k_2
        val composer = second as b1.o_2
        val composerImpl = composer as b1.n0_2
        composerImpl.d0(-102778667)
        var rememberedScope = composerImpl.Q()
        if (rememberedScope == b1.n_2.a) {
            rememberedScope = b1.u_2.p(composerImpl)
            composerImpl.o0(rememberedScope)
        }
        val coroutineScope = rememberedScope as za.z_2
        // pressInteraction is a holder from b1.u_2.A(null), created once at this position and
        // starting as null. Like the scope above, it is reused on later calls.
        var rememberedPress = composerImpl.Q()
        if (rememberedPress == b1.n_2.a) {
            rememberedPress = b1.u_2.A(null)
            composerImpl.o0(rememberedPress)
        }
        val pressInteraction = rememberedPress as h1_2<*>
        val currentState = b1.u_2.H(state, composerImpl)
        val sourceChanged = composerImpl.g(interactionSource)
        var disposeEffect = composerImpl.Q()
        // The effect object given to b1.u_2.e is rebuilt only when g reports interactionSource
        // changed. Both the effect and the pointer handler hold the same pressInteraction holder.
        if (sourceChanged || disposeEffect == b1.n_2.a) {
            disposeEffect = a0.e_2(15, pressInteraction, interactionSource)
            composerImpl.o0(disposeEffect)
        }
        b1.u_2.e(interactionSource, disposeEffect as Function1<Any?, Any?>, composerImpl)
        // The handler is rebuilt when the scope, the source or currentState changes. The
        // non-short-circuit or makes all three checks run on every call.
        val handlerChanged = composerImpl.i(coroutineScope) or composerImpl.g(interactionSource) or composerImpl.g(currentState)
        var pointerHandler = composerImpl.Q()
        if (handlerChanged || pointerHandler == b1.n_2.a) {
            val handler = z1_2(1, pressInteraction, coroutineScope, interactionSource, currentState)
            composerImpl.o0(handler)
            pointerHandler = handler
        }
        // The cached handler is cast to PointerInputEventHandler, so the object built by z1_2 must
        // implement that interface.
        val result = m2.l0_2.a(s1.n_2.b, interactionSource, pointerHandler as PointerInputEventHandler)
        composerImpl.q(false)
        return result
    }

    /**
     * Chooses the body by step.ordinal: 0 goes to pa.a_2.n and 1 goes to pa.a_2.l, each inside its
     * own d0 group. Any other ordinal throws the exception built by i5.r_2.f, so every added step
     * value needs a branch here.
     */
    private fun renderStepContent(first: Any?, second: Any?, third: Any?): Any? {
        val stepState = capture1 as j8.w_2
        val session = capture2 as p7.j_2
        val step = first as j8.s_2
        val composer = second as b1.o_2
        var changed = third as Int
        // When bits 1 and 2 of changed are zero, they are filled from e(step.ordinal): 4 when it
        // reports true and 2 otherwise. The test below compares bits 0x13 with 18. Changed 16 with
        // e false becomes 18 and fails, while 16 with e true becomes 20 and passes.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as b1.n0_2).e(step.ordinal)) 4 else 2)
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
            when (step.ordinal) {
                0 -> {
                    composerImpl.d0(1993091625)
                    pa.a_2.n(stepState, session, composer, 0)
                    composerImpl.q(false)
                }
                1 -> {
                    composerImpl.d0(1993093959)
                    pa.a_2.l(stepState, session, composer, 0)
                    composerImpl.q(false)
                }
                else -> throw i5.r_2.f(composerImpl, 1993090125, false)
            }
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Draws a header row with the exam title and an optional badge, then a subtitle. When the exam
     * has scores, it adds a divider and a row of three stats. An exam with an empty score list
     * shows only the header and the subtitle.
     */
    private fun renderExamSummaryCard(first: Any?, second: Any?, third: Any?): Any? {
        val subtitle = capture1 as String
        val exam = capture2 as Exam
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val centerVertically = s1.b_2.k
            val headerPolicy = w1_2.a(w.k_2.g(8f), centerVertically, composer, 54)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val modifier = s1.n_2.b
            val materialized = s1.a_2.c(composer, modifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, headerPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            val title = u7.j_2.N(exam)
            val scores = exam.j
            val titleStyle = h4_2.c(21.0f, n4.d)
            val titleColor = y3_2.b(composer).v
            var scoredSum = 0.0
            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero")
            }
            u5_2.b(title, i1_2(1.0f, false), titleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0,
                    131064)
            // The badge is drawn only when u7.j_2.P returns non-null. Each outcome opens its own
            // d0 key, and both are closed by the q(false) that follows.
            val badge = u7.j_2.P(exam)
            if (badge == null) {
                composerImpl.d0(-1739712161)
                composerImpl.q(false)
            } else {
                composerImpl.d0(-1739712160)
                val badgeStyle = h4_2.c(12.0f, n4.b)
                val badgeColor = y3_2.b(composer).x
                u5_2.b(badge, w.d_2.C(q.o_2.f(modifier, y3_2.b(composer).r, f0.e_2.a(4f)), 7f, 2), badgeColor, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, badgeStyle, composer, 0, 0, 131064)
                composerImpl.q(false)
            }
            // q(true) closes the header row opened with h0, so the subtitle and stats are emitted
            // after it and outside that row.
            composerImpl.q(true)
            val subtitleStyle = h4_2.c(13.0f, h3.s_2.f)
            val subtitleColor = y3_2.b(composer).B
            u5_2.b(subtitle, w.d_2.F(modifier, 0.0f, 6f, 0.0f, 0.0f, 13), subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0,
                    0, subtitleStyle, composer, 48, 0, 131064)
            // Both branches leave one d0 group open, and the q(false) after the if closes it. Only
            // the non-empty branch emits content.
            if (!scores.isEmpty()) {
                composerImpl.d0(616562800)
                val sectionSpacing = 14f
                w.q_2.a(q.o_2.f(d2_2.f(d2_2.e(w.d_2.F(modifier, 0.0f, sectionSpacing, 0.0f, 0.0f, 13), 1.0f), y3_2.b),
                        y3_2.b(composer).s, z1.a0_2.b), composer, 0)
                // scoredTotal sums each score's d and fullTotal sums each score's e. For scores
                // (80, 100) and (45, 50) these are 125 and 150.
                var scoredTotal = 0.0
                for (score: ExamScore in scores) {
                    scoredTotal += score.d
                }
                var fullTotal = 0.0
                for (score: ExamScore in scores) {
                    fullTotal += score.e
                }
                val statsModifier = w.d_2.r(w.d_2.F(modifier, 0.0f, sectionSpacing, 0.0f, 0.0f, 13), e1_2.Min)
                val statsPolicy = w1_2.a(w.k_2.a, s1.b_2.j, composer, 0)
                val statsKeyHash = composerImpl.T.hashCode()
                val statsLocalMap = composerImpl.m()
                val statsMaterialized = s1.a_2.c(composer, statsModifier)
                val statsNodeFactory = s2.g_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.l(statsNodeFactory)
                } else {
                    composerImpl.r0()
                }
                b1.u_2.J(composer, statsPolicy, s2.g_2.f)
                b1.u_2.J(composer, statsLocalMap, s2.g_2.e)
                b1.u_2.J(composer, statsKeyHash, s2.g_2.g)
                b1.u_2.F(composer, s2.g_2.h)
                b1.u_2.J(composer, statsMaterialized, s2.g_2.d)
                val scoredText = x1_2.c(scoredTotal)
                // fullText is the slash joined by t1.a_2.e to the formatted fullTotal, and it is
                // shown beside the first stat.
                val fullText = t1.a_2.e("/", x1_2.c(fullTotal))
                val rowScope = a2_2.a
                l8.a_2.i("\u603b\u5206", scoredText, fullText, rowScope.a(1.0f, true), composer, 6)
                l8.a_2.j(composer, 0)
                val rate: Double?
                if (!scores.isEmpty()) {
                    var fullSum = 0.0
                    for (score: ExamScore in scores) {
                        fullSum += score.e
                    }
                    // The rate is computed only when the summed e is positive, which avoids
                    // division by zero. With the totals above it is 125 / 150 * 100, about 83.33.
                    if (!(fullSum <= 0.0)) {
                        for (score: ExamScore in scores) {
                            scoredSum += score.d
                        }
                        rate = scoredSum / fullSum * 100
                    } else {
                        rate = null
                    }
                } else {
                    rate = null
                }
                // A present rate is multiplied by 10, passed through pa.a_2.R and divided by 10.0
                // before formatting. A null rate shows a fixed placeholder string instead.
                val rateText = rate?.let { x1_2.c(pa.a_2.R(it * 10) / 10.0) } ?: "\u2014"
                l8.a_2.i("\u5f97\u5206\u7387", rateText, "%", rowScope.a(1.0f, true), composer, 390)
                l8.a_2.j(composer, 0)
                // The third stat shows scores.size, the number of entries in exam.j.
                l8.a_2.i("\u79d1\u76ee", scores.size.toString(), "\u79d1", rowScope.a(1.0f, true), composer, 390)
                // q(true) closes the stats row, while the group from d0(616562800) stays open
                // until the shared q(false) below.
                composerImpl.q(true)
            } else {
                composerImpl.d0(604434546)
            }
            composerImpl.q(false)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Forwards entries and entryMap unchanged to l8.w_2.c when T accepts the changed bits.
     */
    private fun renderScoreListItem(first: Any?, second: Any?, third: Any?): Any? {
        val entries = capture1 as List<*>
        val entryMap = capture2 as Map<*, *>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            l8.w_2.c(entries, entryMap, composer, 0)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Resolves a Typeface for a span style and applies it to spannable from start to end. A
     * missing weight falls back to h3.s_2.f, a missing style to 0 and a missing synthesis to
     * 65535. The lookup then goes through h3.j_2.b on textLayoutHelper.e.
     */
    private fun applyTypefaceSpan(first: Any?, second: Any?, third: Any?): Any? {
        val spannable = capture1 as Spannable
        val fontHolder = capture2 as e8.v1_2
        val spanStyle = first as d3.j0_2
        val start = second as Int
        val end = third as Int
        val fontFamily = spanStyle.f
        val fontWeight = spanStyle.c ?: h3.s_2.f
        val fontStyle = spanStyle.d?.a ?: 0
        val fontSynthesis = spanStyle.e?.a ?: 65535
        val textLayoutHelper = fontHolder.b as l3.c_2
        val resolved = (textLayoutHelper.e as h3.j_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
        val typeface: Typeface
        // A result of type h3.c0_2 yields its Typeface directly from a. Any other result is pushed
        // onto the b2_2 chain in textLayoutHelper.j, and the Typeface is read from the new
        // holder's c.
        if (resolved !is h3.c0_2) {
            // Keep the resolved result chained so it stays referenced.
            val holder = b2_2(resolved, textLayoutHelper.j)
            textLayoutHelper.j = holder
            typeface = holder.c as Typeface
        } else {
            typeface = resolved.a as Typeface
        }
        // The span is a new g3.b_2 built from the resolved typeface with 1, set over start to end
        // with flags 33.
        spannable.setSpan(g3.b_2(typeface, 1), start, end, 33)
        return Unit
    }

    /**
     * Draws a redeem button only for cards whose f equals claimed, and any other card gets an
     * empty d0 group under a different key. The label switches to its second text while
     * pendingCode equals the card's a.
     */
    private fun renderGiftCardAction(first: Any?, second: Any?, third: Any?): Any? {
        val pendingCode = capture1 as String
        val onRedeem = capture2 as Function1<Any?, Unit>
        val card = first as GiftCard
        val composer = second as b1.o_2
        if (card.f == "claimed") {
            val composerImpl = composer as b1.n0_2
            composerImpl.d0(-2037042929)
            val label = if (pendingCode != card.a) "\u5151\u6362" else "\u8bfb\u53d6\u4e2d\u2026"
            // The callback wrapping onRedeem and the card is rebuilt when either changes.
            // pendingCode affects only the label, so changing it does not replace the callback.
            val changed = composerImpl.g(onRedeem) or composerImpl.i(card)
            var onClick = composerImpl.Q()
            if (changed || onClick == b1.n_2.a) {
                onClick = n8.s0(onRedeem, card, 4)
                composerImpl.o0(onClick)
            }
            e8.s0.t(label, onClick as Function0<Unit>, null, false, composer, 0, 12)
            composerImpl.q(false)
        } else {
            val composerImpl = composer as b1.n0_2
            composerImpl.d0(-2045292494)
            composerImpl.q(false)
        }
        return Unit
    }

    /**
     * Shows one of two labels, the second while pendingCode equals card.a, with every other text
     * parameter left at its default.
     */
    private fun renderGiftCardUseLabel(first: Any?, second: Any?, third: Any?): Any? {
        val pendingCode = capture1 as String
        val card = capture2 as GiftCard
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            u5_2.b(if (pendingCode != card.a) "\u81ea\u5df1\u7528" else "\u8bfb\u53d6\u4e2d\u2026", null, 0L, null, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Reads the current value from selection on each call and passes it, with a select callback
     * built by m8.p_2 from navigator and selection, to o7.j_2.l. The callback is rebuilt only when
     * i reports navigator changed, and this body does not test the changed bits.
     */
    private fun renderAnimatedPanel(first: Any?, second: Any?, third: Any?): Any? {
        val navigator = capture1 as i5.a0_2
        val selection = capture2 as h1_2<*>
        val composer = second as b1.o_2
        val current = selection.value as o7.e_2
        val composerImpl = composer as b1.n0_2
        val changed = composerImpl.i(navigator)
        var onSelect = composerImpl.Q()
        if (changed || onSelect == b1.n_2.a) {
            onSelect = m8.p_2(8, navigator, selection)
            composerImpl.o0(onSelect)
        }
        o7.j_2.l(current, onSelect as Function1<Any?, Unit>, null, composer, 0)
        return Unit
    }

    /**
     * Runs scopeContent against one r.e_2 kept at this position, then lets that scope emit itself
     * with layoutState.
     */
    private fun renderScopedItems(first: Any?, second: Any?, third: Any?): Any? {
        val scopeContent = capture1 as Function1<Any?, Any?>
        val layoutState = capture2 as r.d_2
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            var rememberedScope = composerImpl.Q()
            if (rememberedScope == b1.n_2.a) {
                rememberedScope = r.e_2()
                composerImpl.o0(rememberedScope)
            }
            val builderScope = rememberedScope as r.e_2
            // The scope is reused across recompositions, so it is refilled each time.
            builderScope.a.clear()
            scopeContent.invoke(builderScope)
            builderScope.a(layoutState, composer, 0)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Produces a modifier from modifierFactory, handing it a provider built over the animatable's
     * c. The target state and the animatable are each created once at this position. An effect
     * built from both is then launched through b1.u_2.g.
     */
    private fun buildAnimatedOffsetModifier(first: Any?, second: Any?, third: Any?): Any? {
        val targetProvider = capture1 as Function0<*>
        val modifierFactory = capture2 as Function1<Any?, Any?>
        val composer = second as b1.o_2
        val composerImpl = composer as b1.n0_2
        composerImpl.d0(759876635)
        var rememberedTarget = composerImpl.Q()
        if (rememberedTarget == b1.n_2.a) {
            rememberedTarget = b1.u_2.s(targetProvider)
            composerImpl.o0(rememberedTarget)
        }
        val targetState = rememberedTarget as a3_2<*>
        var rememberedAnimatable = composerImpl.Q()
        if (rememberedAnimatable == b1.n_2.a) {
            // The initial value is read from the target state only when the animatable is first
            // created. Later calls do not reset the animatable from the target here.
            val initialValue = (targetState.value as y1.b_2).a
            val initialOffset = y1.b_2(initialValue)
            val converter = u0.b
            val visibilityThreshold = u0.c
            val threshold = y1.b_2(visibilityThreshold)
            rememberedAnimatable = o.c_2(initialOffset, converter, threshold, 8)
            composerImpl.o0(rememberedAnimatable)
        }
        val animatable = rememberedAnimatable as o.c_2<*, *>
        val animatableChanged = composerImpl.i(animatable)
        var animateEffect = composerImpl.Q()
        // The effect object is rebuilt when i reports the animatable changed, but it is launched
        // with the key Unit, so b1.u_2.g receives the same key on every call.
        if (animatableChanged || animateEffect == b1.n_2.a) {
            animateEffect = androidx.lifecycle.k0_2(targetState, animatable, null, 24)
            composerImpl.o0(animateEffect)
        }
        b1.u_2.g(composerImpl, Unit, animateEffect as Function2<Any?, Any?, Any?>)
        val animationState = animatable.c
        val stateChanged = composerImpl.g(animationState)
        var valueProvider = composerImpl.Q()
        // valueProvider wraps animatable.c through j5.v_2 and is rebuilt only when g reports that
        // object changed.
        if (stateChanged || valueProvider == b1.n_2.a) {
            valueProvider = j5.v_2(animationState, 1)
            composerImpl.o0(valueProvider)
        }
        val result = modifierFactory.invoke(valueProvider as Function0<*>) as s1.q_2
        composerImpl.q(false)
        return result
    }

    /**
     * Draws one chip for the whole set followed by one chip per subject, and each callback also
     * receives dismiss. The first chip is selected when filterState.e() has length zero. A subject
     * chip is selected when e() equals its c, so two subjects with the same c are selected
     * together.
     */
    private fun renderSubjectFilterChips(first: Any?, second: Any?, third: Any?): Any? {
        val filterState = capture1 as r8.r0_2
        val subjects = capture2 as List<Subject>
        val dismiss = first as Function0<Unit>
        val composer = second as b1.o_2
        var changed = third as Int
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as b1.n0_2).i(dismiss)) 4 else 2)
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
            val allSelected = filterState.e().length == 0
            val stateChanged = composerImpl.g(filterState)
            // (changed and 0xe) == 4 holds when those bits carry 4, whether the caller set them or
            // the i(dismiss) check above did. This reports a changed dismiss without calling i
            // again.
            val dismissChanged = (changed and 0xe) == 4
            var onSelectAll = composerImpl.Q()
            if ((stateChanged or dismissChanged) || onSelectAll == b1.n_2.a) {
                onSelectAll = n8.u_2(27, filterState, dismiss)
                composerImpl.o0(onSelectAll)
            }
            e8.s0.v("\u5168\u90e8\u79d1\u76ee", allSelected, onSelectAll as Function0<Unit>, composer, 6)
            for (subject in subjects) {
                val name = subject.b
                val selected = filterState.e() == subject.c
                // Each subject callback is keyed on the filter, the subject and dismiss, and it is
                // rebuilt when any of the three reports a change.
                val subjectChanged = composerImpl.g(filterState) or composerImpl.g(subject) or dismissChanged
                var onSelect = composerImpl.Q()
                if (subjectChanged || onSelect == b1.n_2.a) {
                    onSelect = b1.i0_2(filterState, subject, dismiss, 25)
                    composerImpl.o0(onSelect)
                }
                e8.s0.v(name, selected, onSelect as Function0<Unit>, composer, 0)
            }
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Passes onClick to r8.b_2.h together with a content lambda that m1.f_2.e makes from key
     * 381414099 and r8.w1_2 around the card.
     */
    private fun renderDueCardContent(first: Any?, second: Any?, third: Any?): Any? {
        val onClick = capture1 as Function0<Unit>
        val card = capture2 as MemoryCard
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            r8.b_2.h(onClick, m1.f_2.e(381414099, r8.w1_2(card, 4), composer), composer, 48)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Wraps the text field in a full-width box whose background and border both use shape.
     * Placeholder text is drawn only while groupName is empty, and innerTextField is emitted after
     * it in every case.
     */
    private fun renderGroupNameField(first: Any?, second: Any?, third: Any?): Any? {
        val shape = capture1 as f0.d_2
        val groupName = capture2 as String
        val innerTextField = first as Function2<Any?, Any?, Any?>
        val composer = second as b1.o_2
        var changed = third as Int
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as b1.n0_2).i(innerTextField)) 4 else 2)
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
            val boxModifier = w.d_2.C(q.o_2.g(q.o_2.f(d2_2.e(s1.n_2.b, 1.0f), y3_2.b(composer).p, shape), y3_2.b,
                    y3_2.b(composer).s, shape), 12f, 11)
            val boxPolicy = w.q_2.d(s1.b_2.d, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, boxModifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, boxPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            // An empty groupName opens the placeholder group, and a non-empty one opens a
            // different, empty group. Both are closed by the q(false) below.
            if (groupName.length == 0) {
                composerImpl.d0(-874719533)
                val placeholderStyle = h4_2.c(16.0f, h3.s_2.f)
                u5_2.b("\u5206\u7ec4\u540d\uff0c\u5982\u300c\u8ba1\u7b97\u300d\u300c\u538b\u8f74\u300d",
                        null, y3_2.b(composer).B, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, placeholderStyle, composer, 0, 0,
                        131066)
            } else {
                composerImpl.d0(-892187723)
            }
            composerImpl.q(false)
            // Bits 0xe of changed are forwarded, so innerTextField gets the bits that the i check
            // above filled in for it.
            t1.a_2.j(changed and 0xe, innerTextField, composer, composerImpl, true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Chooses what to draw from the state read through b1.u_2.n on imageScope.b.u. u6.e_2 calls
     * loadingContent, u6.d_2 calls errorContent, and both u6.f_2 and u6.c_2 go to qb.v_2.b with
     * the scope. Any other subtype throws NoWhenBranchMatchedException.
     */
    private fun renderImageState(first: Any?, second: Any?, third: Any?): Any? {
        val loadingContent = capture1 as m1.e_2
        val errorContent = capture2 as m1.e_2
        val imageScope = first as u6.q_2
        val composer = second as b1.o_2
        var changed = third as Int
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as b1.n0_2).g(imageScope)) 4 else 2)
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
            val state = b1.u_2.n(imageScope.b.u, composer).value as u6.g_2
            if (state !is u6.e_2) {
                // Every branch ends with exactly one d0 group still open, which the shared
                // q(false) closes. The f_2 branch opens and closes 1611065525 before opening
                // 1576407562. The e_2 and d_2 branches close their own group and leave 1611065525
                // open.
                if (state is u6.f_2) {
                    composerImpl.d0(1611065525)
                    composerImpl.q(false)
                    composerImpl.d0(1576407562)
                    qb.v_2.b(imageScope, null, null, null, null, null, 0.0f, false, composer, changed and 0xe)
                } else if (state is u6.d_2) {
                    composerImpl.d0(1576403106)
                    // Both slot lambdas receive the scope, the state and the scope's changed bits
                    // 0xe.
                    errorContent.invoke(imageScope, state, composer, changed and 0xe)
                    composerImpl.q(false)
                    composerImpl.d0(1611065525)
                } else {
                    if (state !is u6.c_2) {
                        throw NoWhenBranchMatchedException()
                    }
                    composerImpl.d0(1576407562)
                    qb.v_2.b(imageScope, null, null, null, null, null, 0.0f, false, composer, changed and 0xe)
                }
            } else {
                composerImpl.d0(1576397282)
                loadingContent.invoke(imageScope, state, composer, changed and 0xe)
                composerImpl.q(false)
                composerImpl.d0(1611065525)
            }
            composerImpl.q(false)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Lays out one option per value in m1_2.e inside a padded full-width row spaced 8f, marking
     * the option equal to selectedOption. Clicking an option runs k1_2 built around that option
     * and optionState.
     */
    private fun renderOptionRow(first: Any?, second: Any?, third: Any?): Any? {
        val selectedOption = capture1 as m1_2
        val optionState = capture2 as t3_2
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val rowModifier = w.d_2.C(d2_2.e(s1.n_2.b, 1.0f), 16f, 2)
            val rowPolicy = w1_2.a(w.k_2.g(8f), s1.b_2.j, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, rowModifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, rowPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            composerImpl.d0(1194143244)
            for (option in m1_2.e as Iterable<m1_2>) {
                val label = option.a
                val isSelected = selectedOption == option
                if (!(1.0f > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero")
                }
                val weight = i1_2(1.0f, true)
                // The callback is rebuilt when the option's ordinal or optionState changes. The
                // loop runs inside the d0(1194143244) group, so its cached slots follow option
                // order.
                val optionChanged = composerImpl.e(option.ordinal) or composerImpl.g(optionState)
                var onClick = composerImpl.Q()
                if (optionChanged || onClick == b1.n_2.a) {
                    onClick = k1_2(25, option, optionState)
                    composerImpl.o0(onClick)
                }
                s8.m_2.n0(label, isSelected, onClick as Function0<Unit>, weight, 0L, false, null, composer, 0, 112)
            }
            composerImpl.q(false)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Draws one entry per status in progress.c: a score view when the status is u3_2.Done and
     * Z(index, progress.d) returns a score, and a status view otherwise. When Z returns null, even
     * a Done status shows the status view.
     */
    private fun renderItemProgressRow(first: Any?, second: Any?, third: Any?): Any? {
        val progress = capture1 as w3_2
        val item = capture2 as StudyPlanItem
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            progress.c.forEachIndexed { index, status ->
                val score = z9.l_2.Z(index, progress.d)
                if (status == u3_2.Done && score != null) {
                    composerImpl.d0(-1316220192)
                    u8.g_2.w(score, u8.g_2.C0(item, score), composer, 0)
                    composerImpl.q(false)
                } else {
                    composerImpl.d0(-1316112932)
                    u8.g_2.A(status, u8.m_2.g, null, composer, 48, 4)
                    composerImpl.q(false)
                }
            }
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Builds a column spaced 10f with a header, a hint text and the editor from u8.g_2.S. The
     * editor is fed u7.j_2.n(plan) and the current groups list.
     */
    private fun renderTaskCard(first: Any?, second: Any?, third: Any?): Any? {
        val plan = capture1 as StudyPlan
        val groups = capture2 as h1_2<*>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, s1.n_2.b)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, columnPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            e8.s0.y("\u4efb\u52a1", null, null, composer, 54, 4)
            val hintStyle = h4_2.c(12.0f, h3.s_2.f)
            u5_2.b("\u4efb\u52a1\u53ef\u4ee5\u76f4\u63a5\u6302\u5728\u79d1\u76ee\u4e0b\uff0c\u4e5f\u53ef\u4ee5\u5148\u5efa\u5206\u7ec4\u518d\u5f80\u7ec4\u91cc\u52a0",
                    null, y3_2.b(composer).w, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066)
            val groupList = groups.value as List<*>
            var onGroupsChange = composerImpl.Q()
            // onGroupsChange is created once through q1_2 around the groups holder and never
            // rebuilt, so it keeps writing to the first holder seen at this position.
            if (onGroupsChange == b1.n_2.a) {
                onGroupsChange = q1_2(groups, 9)
                composerImpl.o0(onGroupsChange)
            }
            u8.g_2.S(48, composer, u7.j_2.n(plan), groupList, onGroupsChange as Function1<Any?, Unit>, null)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Calls entryList.c with the item, the entry and a flag that is true when entry.a sorts before
     * entryList.c by String.compareTo. For apple against banana the flag is true, and for equal
     * strings it is false. No group or change test is made here; bits 0xe and 8 are forwarded.
     */
    private fun renderSelectableEntry(first: Any?, second: Any?, third: Any?): Any? {
        val entryList = capture1 as o6.j_2
        val entry = capture2 as e4
        val item = first as d4_2
        val composer = second as b1.o_2
        val changed = third as Int
        entryList.c(item, entry, entry.a.compareTo(entryList.c as String) < 0, false, composer, changed and 0xe, 8)
        return Unit
    }

    /**
     * Draws one chip per number and compares values after toInt. Since toInt truncates, 2.9 and 2
     * both become 2 and are selected together when the holder holds 2. Clicking runs v8.m_2 built
     * from the value and the holder.
     */
    private fun renderNumberChips(first: Any?, second: Any?, third: Any?): Any? {
        val numbers = capture1 as List<Number>
        val selectedNumber = capture2 as h1_2<*>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            for (number in numbers) {
                val value = number.toInt()
                val label = value.toString()
                val isSelected = value == (selectedNumber.value as Number).toInt()
                // Only e(value) keys the callback, and the holder captured in this instance is not
                // part of that check.
                val valueChanged = composerImpl.e(value)
                var onClick = composerImpl.Q()
                if (valueChanged || onClick == b1.n_2.a) {
                    onClick = v8.m_2(value, selectedNumber, 0)
                    composerImpl.o0(onClick)
                }
                v8.a_2.g(label, isSelected, onClick as Function0<Unit>, composer, 0)
            }
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Builds a column with a header and either an empty-state text or one clickable row per plan.
     * Each row holds a two-line text column and a trailing 16f icon. Rows after the first are
     * preceded by a divider, so three plans produce two dividers.
     */
    private fun renderStudyPlanCard(first: Any?, second: Any?, third: Any?): Any? {
        val plans = capture1 as List<*>
        val planState = capture2 as r4_2
        val composer = second as b1.o_2
        val changed = third as Int
        val alignStart = s1.b_2.m
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val columnPolicy = w.w_2.a(w.k_2.g(10f), alignStart, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val modifier = s1.n_2.b
            val materialized = s1.a_2.c(composer, modifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, columnPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            e8.s0.y("\u672c\u5b66\u671f\u7684\u9636\u6bb5\u8ba1\u5212", null, null, composer, 6, 6)
            if (plans.isEmpty()) {
                composerImpl.d0(-26174514)
                val emptyStyle = h4_2.c(13.0f, h3.s_2.f)
                u5_2.b("\u5c1a\u65e0 \u00b7 \u9636\u6bb5\u8ba1\u5212\u6309\u5f00\u59cb\u65e5\u671f\u81ea\u52a8\u5f52\u5165\u5b66\u671f",
                        null, y3_2.b(composer).w, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, emptyStyle, composer, 6, 0, 131066)
                composerImpl.q(false)
            } else {
                composerImpl.d0(-26029372)
                plans.forEachIndexed { index, element ->
                    val plan = element as StudyPlan
                    if (index > 0) {
                        composerImpl.d0(-795273785)
                        x0.d4_2.c(null, y3_2.b, y3_2.b(composer).s, composer, 48, 1)
                    } else {
                        composerImpl.d0(1108759046)
                    }
                    // Both divider branches open a d0 group closed by this q(false), so the group
                    // count is the same for the first row and for the rest.
                    composerImpl.q(false)
                    val rowModifier = d2_2.e(modifier, 1.0f)
                    // The row's click callback, v8.n_2 around planState and the plan, is rebuilt
                    // when g(planState) or i(plan) reports a change.
                    val planChanged = composerImpl.g(planState) or composerImpl.i(plan)
                    var onClick = composerImpl.Q()
                    if (planChanged || onClick == b1.n_2.a) {
                        onClick = v8.n_2(3, planState, plan)
                        composerImpl.o0(onClick)
                    }
                    val clickableModifier = e8.s0.c0(3, composer, null, onClick as Function0<Unit>, rowModifier, false)
                    val centerVertically = s1.b_2.k
                    val rowPolicy = w1_2.a(w.k_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap = composerImpl.m()
                    val rowMaterialized = s1.a_2.c(composer, clickableModifier)
                    val rowNodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(rowNodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = s2.g_2.e
                    b1.u_2.J(composer, rowLocalMap, setLocalMap)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, rowKeyHash, setKeyHash)
                    val applyModifierUpdate = s2.g_2.h
                    b1.u_2.F(composer, applyModifierUpdate)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = i1_2(1.0f, true)
                    // The inner text column reuses rowNodeFactory and the setters read for the
                    // row, and its modifier is the weight from i1_2(1.0f, true).
                    val textColumnPolicy = w.w_2.a(w.k_2.g(3f), alignStart, composer, 6)
                    val textKeyHash = composerImpl.T.hashCode()
                    val textLocalMap = composerImpl.m()
                    val textMaterialized = s1.a_2.c(composer, weight)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(rowNodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, textColumnPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, textLocalMap, setLocalMap)
                    i5.r_2.u(textKeyHash, composer, setKeyHash, composer, applyModifierUpdate)
                    b1.u_2.J(composer, textMaterialized, setModifier)
                    // The title is plan.c alone when M(plan).a() is true, and otherwise plan.c
                    // followed by a separator and M(plan).b.
                    val title = t1.a_2.m(plan.c, if (u7.j_2.M(plan).a()) "" else " \u00b7 " + u7.j_2.M(plan).b)
                    val normalWeight = h3.s_2.f
                    val titleStyle = h4_2.c(15.0f, normalWeight)
                    u5_2.b(title, null, y3_2.b(composer).v, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066)
                    val startDate = u7.j_2.L(plan)
                    val endDate = u7.j_2.n(plan)
                    val startText: String
                    val endText: String
                    // Dates in the same year are shown in the shorter form.
                    if (wa.o_2.r0(4, startDate) == wa.o_2.r0(4, endDate)) {
                        startText = u8.g_2.K0(startDate)
                        endText = u8.g_2.K0(endDate)
                    } else {
                        startText = u8.g_2.x0(startDate)
                        endText = u8.g_2.x0(endDate)
                    }
                    val rangeText = t1.a_2.f(startText, " \u2013 ", endText)
                    val rangeStyle = h4_2.c(12.0f, normalWeight)
                    u5_2.b(rangeText, null, y3_2.b(composer).B, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, rangeStyle, composer, 0, 0, 131066)
                    // This q(true) closes the text column and the second, after the icon, closes
                    // the row. The d0(-26029372) group spans all rows and closes after the loop.
                    composerImpl.q(true)
                    val chevronIcon = e8.c_2.R
                    val chevronColor = y3_2.b(composer).B
                    h2_2.b(chevronIcon, null, d2_2.m(modifier, 16f), chevronColor, composer, 438, 0)
                    composerImpl.q(true)
                }
                composerImpl.q(false)
            }
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Draws four rows separated by three x8.g_2.P dividers with inset 16f. The two rows built with
     * x8.g_2.B use openLink and the two built with x8.g_2.o use openDocument. Each callback wraps
     * its function with a distinct tag from 8 to 11, so the two document rows differ only by tag.
     */
    private fun renderFooterLinks(first: Any?, second: Any?, third: Any?): Any? {
        val openLink = capture1 as Function1<Any?, Unit>
        val openDocument = capture2 as Function1<Any?, Unit>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val linkChanged = composerImpl.g(openLink)
            var onWebsiteClick = composerImpl.Q()
            // empty holds the sentinel once, so all four cache checks compare against the same
            // value.
            val empty = b1.n_2.a
            if (linkChanged || onWebsiteClick == empty) {
                onWebsiteClick = t0(openLink, 8)
                composerImpl.o0(onWebsiteClick)
            }
            x8.g_2.B("\u5b98\u7f51", "study-app.example", onWebsiteClick as Function0<Unit>, composer, 54)
            val dividerInset = 16f
            x8.g_2.P(dividerInset, 48, 1, composer, null)
            val termsChanged = composerImpl.g(openDocument)
            var onTermsClick = composerImpl.Q()
            if (termsChanged || onTermsClick == empty) {
                onTermsClick = t0(openDocument, 9)
                composerImpl.o0(onTermsClick)
            }
            x8.g_2.o("\u670d\u52a1\u534f\u8bae", onTermsClick as Function0<Unit>, composer, 6)
            x8.g_2.P(dividerInset, 48, 1, composer, null)
            val privacyChanged = composerImpl.g(openDocument)
            var onPrivacyClick = composerImpl.Q()
            if (privacyChanged || onPrivacyClick == empty) {
                onPrivacyClick = t0(openDocument, 10)
                composerImpl.o0(onPrivacyClick)
            }
            x8.g_2.o("\u9690\u79c1\u653f\u7b56", onPrivacyClick as Function0<Unit>, composer, 6)
            x8.g_2.P(dividerInset, 48, 1, composer, null)
            val filingChanged = composerImpl.g(openLink)
            var onFilingClick = composerImpl.Q()
            if (filingChanged || onFilingClick == empty) {
                onFilingClick = t0(openLink, 11)
                composerImpl.o0(onFilingClick)
            }
            x8.g_2.B("\u5907\u6848\u53f7", "\u6d59ICP\u590700000000\u53f7-1", onFilingClick as Function0<Unit>, composer, 54)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Builds a column with a section title, a text field bound to the contact holder and a hint
     * text. The field's value is contact.value read on each call, while its change callback
     * q1_2(contact, 26) is created once and never rebuilt.
     */
    private fun renderFeedbackContactSection(first: Any?, second: Any?, third: Any?): Any? {
        val session = capture1 as p7.j_2
        val contact = capture2 as h1_2<*>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, s1.n_2.b)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, columnPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            x8.g_2.x(6, 2, composer, "\u8054\u7cfb\u65b9\u5f0f", null)
            val value = contact.value as String
            var onValueChange = composerImpl.Q()
            if (onValueChange == b1.n_2.a) {
                onValueChange = q1_2(contact, 26)
                composerImpl.o0(onValueChange)
            }
            // takeIf turns an empty c into null, so both a missing user and an empty value fall
            // back to the fixed hint string.
            val user: AuthUser? = session.d()
            // Hint shows the user's own contact when one is known.
            val placeholder = user?.c?.takeIf { it.length > 0 } ?: "\u624b\u673a\u53f7 / \u5fae\u4fe1 / \u90ae\u7bb1"
            e8.s0.h(value, onValueChange as Function1<Any?, Unit>, placeholder, null, 0.0f, false, 0.0f, null, null, composer, 48, 504)
            val hintStyle = h4_2.c(11.5f, h3.s_2.f)
            u5_2.b("\u9009\u586b\u3002\u7559\u7a7a\u5c31\u6309\u4f60\u7684\u767b\u5f55\u624b\u673a\u53f7\u8054\u7cfb\uff0c\u4e5f\u53ef\u4ee5\u586b\u5fae\u4fe1\u53f7\u6216\u90ae\u7bb1\u3002\u56de\u590d\u4f1a\u76f4\u63a5\u663e\u793a\u5728\u300c\u6211\u7684\u53cd\u9988\u300d\u91cc\u3002",
                    null, y3_2.b(composer).B, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 131066)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Passes contactInfo to x8.g_2.k with a callback built by v8.n_2 with tag 10 around context
     * and contactInfo. The callback is rebuilt when i reports either of them changed.
     */
    private fun renderContactAction(first: Any?, second: Any?, third: Any?): Any? {
        val contactInfo = capture1 as v7.h_2
        val context = capture2 as Context
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val inputsChanged = composerImpl.i(context) or composerImpl.i(contactInfo)
            var onClick = composerImpl.Q()
            if (inputsChanged || onClick == b1.n_2.a) {
                onClick = v8.n_2(10, context, contactInfo)
                composerImpl.o0(onClick)
            }
            x8.g_2.k(contactInfo, onClick as Function0<Unit>, composer, 0)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Builds a column spaced 8f with a title, the text contactInfo.e at size 12.5f, and an email
     * line made clickable through e8.s0.c0 with onEmailClick.
     */
    private fun renderContactUs(first: Any?, second: Any?, third: Any?): Any? {
        val contactInfo = capture1 as v7.h_2
        val onEmailClick = capture2 as Function0<Unit>
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val columnPolicy = w.w_2.a(w.k_2.g(8f), s1.b_2.m, composer, 6)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val modifier = s1.n_2.b
            val materialized = s1.a_2.c(composer, modifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, columnPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            val titleStyle = h4_2.c(15.0f, n4.d)
            u5_2.b("\u8054\u7cfb\u6211\u4eec", null, y3_2.b(composer).v, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    6, 0, 131066)
            x8.g_2.h(contactInfo.e, 12.5f, y3_2.b(composer).w, composer, 48)
            val emailStyle = h4_2.c(12.5f, n4.c)
            val emailColor = y3_2.b(composer).a
            u5_2.b("\u90ae\u7bb1\uff1asupport@study-app.example", e8.s0.c0(3, composer, null, onEmailClick, modifier, false), emailColor, null, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, emailStyle, composer, 0, 0, 131064)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }

    /**
     * Builds a full-width column spaced 10f and aligned by s1.b_2.n. It holds a title made from a
     * fixed prefix and settings.b(), followed by the picker from j6_2.c bound to timePickerState.
     */
    private fun renderReminderTimeCard(first: Any?, second: Any?, third: Any?): Any? {
        val settings = capture1 as ReviewReminderSettings
        val timePickerState = capture2 as l6_2
        val composer = second as b1.o_2
        val changed = third as Int
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
            val columnModifier = d2_2.e(s1.n_2.b, 1.0f)
            val alignCenter = s1.b_2.n
            val columnPolicy = w.w_2.a(w.k_2.g(10f), alignCenter, composer, 54)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, columnModifier)
            val nodeFactory = s2.g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, columnPolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, materialized, s2.g_2.d)
            val title = "\u6bcf\u5929 " + settings.b()
            val titleStyle = h4_2.c(15.0f, n4.c)
            u5_2.b(title, null, y3_2.b(composer).v, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0,
                    131066)
            j6_2.c(0, composer, null, null, timePickerState)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
        return Unit
    }
}
