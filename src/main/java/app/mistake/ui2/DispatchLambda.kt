/*
 * Implements one function object that serves as many different single-argument callbacks, choosing
 * its body by the integer kind fixed at construction. Each branch casts receiver, captured and the
 * argument to the types that kind expects, so a kind paired with the wrong stored values fails
 * with a ClassCastException only when invoked. Branches update held state, persist data, hand work
 * on to other objects, or compute a value; most return Unit, but several return a result. Kind 27
 * builds a second instance with kind 28, so those two work as a pair.
 */
package app.mistake.ui2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.feature.print.PrintPagesLambda
import com.valvito.app.feature.print.PrintState

import java.time.LocalDate
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import app.login.ApplicationAccess
import app.login.CounterDisposeResult
import app.login.MistakeCounterHolder
import app.studyplan.ui.CalendarPageContent
import app.studyplan.ui.PlanRescheduler
import app.studyplan.ui.WeekSubjectTab
import app.membership.ui2.BranchingSuspendLambda
import app.membership.ui2.CardListContent
import app.membership.ui2.ValidityCardContent
import app.content.blocks.LegalDocument
import app.content.blocks.Section
import app.exam.StudyRoadmapRepository
import app.review.ui2.CoroutineStep
import app.study.AnswerResult
import app.study.CheckState
import app.study.GoalNode
import app.study.TodayMistakeReview
import app.ui2.AppIcons
import app.ui2.ToastMessage
import app.imagecolor.ImageEditorModel

/**
 * Shared single-argument callback: [kind] selects the body, [receiver] and [captured]
 * hold the values it works on.
 */
class DispatchLambda(val kind: Int, val receiver: Any?, val captured: Any?) : (Any?) -> Any? {
    /**
     * Puts the view model in receiver and the mistake in captured, the same order in which kind 6
     * reads them back.
     */
    constructor(mistake: Mistake, reviewModel: ReviewViewModel) : this(6, reviewModel, mistake)

    /**
     * The first argument is not stored; scale and offset state become receiver and captured for
     * kind 26.
     */
    constructor(ignored: x0.s5_2, scale: o.k1_2, offsetState: b1.h1_2<Any?>) : this(26, scale, offsetState)

    /**
     * Any kind not matched by a numbered branch, including negative values, falls through to the
     * else branch.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (receiver as PlaybackKt).invoke(captured as Mistake, p1 as AnswerResult)
            Unit
        }
        // Returns a value rather than Unit: a new StudyPlanCache when the print state is inactive,
        // otherwise a CounterDisposeResult wrapping the holder after the counter is bumped.
        1 -> {
            val printState = receiver as PrintState
            val holder = captured as MistakeCounterHolder
            p1 as b1.f0_2
            if (!printState.isActive()) {
                StudyPlanCache()
            } else {
                val counter = holder.counter
                // Writes h() plus one back through i(), so a reading of 4 is stored as 5.
                counter.i(counter.h() + 1)
                CounterDisposeResult(holder, 1)
            }
        }
        2 -> {
            val child = receiver as Child?
            val filterState = captured as b1.h1_2<Any?>
            val list = p1 as List<*>
            // The list is published to the state before anything is persisted, so the state
            // changes even when no child id is known.
            filterState.value = list
            // A null child or id becomes empty, and an empty id skips the preferences write
            // entirely.
            val childId = child?.childId ?: ""
            if (childId.isNotEmpty()) {
                val extraJson = ApplicationAccess.getApplication()
                    .getSharedPreferences("valvito_prefs", Context.MODE_PRIVATE)
                    .getString("valvito_grade_filter_v1", null)
                // An unreadable stored value is replaced by a fresh object.
                val root = extraJson?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
                // Each child gets its own key inside one shared JSON object, so child 42 is stored
                // under mistakes:42 and entries for other children in the same string are kept.
                root.put("mistakes:$childId", JSONArray(list))
                // SharedPreferences.apply writes asynchronously, so this returns before the value
                // reaches disk.
                ApplicationAccess.getApplication()
                    .getSharedPreferences("valvito_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("valvito_grade_filter_v1", root.toString())
                    .apply()
            }
            Unit
        }
        3 -> {
            val onFirst = receiver as Function0<*>
            val launcher = captured as d.k_2
            // Only ordinals 0 and 1 are handled; any other ordinal raises
            // NoWhenBranchMatchedException.
            when ((p1 as HeaderLambdaWrapper).ordinal) {
                0 -> onFirst.invoke()
                1 -> launcher.P(ic.a_2.f())
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        4 -> {
            val uris = receiver as Array<Uri?>
            val onUri = captured as Function1<Any?, Any?>
            val granted = p1 as Boolean
            // The slot is read and cleared before the grant is checked, so each stored URI is
            // delivered at most once and a denied request also discards it.
            val uri = uris[0]
            uris[0] = null
            if (granted && uri != null) onUri.invoke(uri)
            Unit
        }
        5 -> {
            val session = receiver as FlashcardSession
            val reviewModel = captured as ReviewViewModel
            val mistake = p1 as Mistake
            // Only sessions with trackToday set change the filter state; the cast requires
            // sortState to hold a TodayMistakeReview, which is replaced by a copy with this
            // mistake marked reviewed.
            if (session.trackToday) {
                ReviewViewModelAccess.setFilterState(
                    reviewModel,
                    (reviewModel.sortState.value as TodayMistakeReview).markReviewed(mistake)
                )
            }
            Unit
        }
        6 -> {
            val mistake = captured as Mistake
            val reviewModel = receiver as ReviewViewModel
            val semantics = p1 as a3.d0_2
            // Passes whether the mistake's subject equals the current subject filter to a3.b0_2.f
            // together with the semantics receiver.
            a3.b0_2.f(semantics, ReviewViewModelAccess.subjectFilter(reviewModel) == mistake.subject)
            Unit
        }
        7 -> {
            val scope = receiver as za.z_2
            val editor = captured as ImageEditorModel
            val bitmap = p1 as Bitmap
            za.b0_2.v(scope, null, r0.s_2(editor, bitmap, null, 22), 3)
            Unit
        }
        8 -> {
            val planStart = receiver as LocalDate
            val planEnd = captured as LocalDate
            val day = (p1 as LocalDate)
            // Both ends are inclusive: for a plan from day 1 to day 7, days 1 and 7 give true and
            // day 8 gives false.
            !day.isBefore(planStart) && !day.isAfter(planEnd)
        }
        9 -> {
            val item = receiver as StudyPlanItem
            val mark = captured as CheckState
            val semantics = p1 as a3.d0_2
            // Maps the check state's ordinal to one of three status words, 0 completed, 1 not
            // completed, 2 overdue; any other ordinal throws.
            val status = when (mark.ordinal) {
                0 -> "已完成"
                1 -> "未完成"
                2 -> "已逾期"
                else -> throw NoWhenBranchMatchedException()
            }
            // The label is the title, a full-width comma, then the status, so title Reading with
            // ordinal 2 yields Reading，已逾期.
            a3.b0_2.b(semantics, "${item.title}，$status")
            Unit
        }
        10 -> {
            val onPlan = receiver as Function1<Any?, Any?>
            val dialogState = captured as b1.h1_2<Any?>
            val plan = p1 as StudyPlan
            // The dialog flag is cleared before the plan id is handed on, so the callback already
            // sees the dialog state as false.
            dialogState.value = false
            onPlan.invoke(plan.id)
            Unit
        }
        11 -> {
            val haptics = receiver as h2.a_2
            val entry = captured as o6.j_2
            p1 as y1.b_2
            (haptics as h2.c_2).a(0)
            val rescheduler = entry.f as PlanRescheduler
            rescheduler.showMessage.invoke(ToastMessage("过去的周不可调整排期", AppIcons.noticeIcon))
            Unit
        }
        12 -> {
            val page = receiver as CalendarPageContent
            val scope = captured as za.z_2
            val subject = p1 as String
            // When no tab id equals the subject, indexOfFirst returns -1 and nothing is started.
            val subjectIndex = page.subjects.indexOfFirst { (it as WeekSubjectTab).tabId == subject }
            if (subjectIndex >= 0) {
                za.b0_2.v(scope, null, a0.o1_2(subjectIndex, 2, null, page), 3)
            }
            Unit
        }
        13 -> {
            val repository = receiver as StudyRoadmapRepository
            val goal = captured as GoalNode
            val isComplete = p1 as Boolean
            val goalId = goal.node.id
            // Runs in the repository's own scope rather than a caller's, passing the goal's node
            // id and the completion flag.
            za.b0_2.v(repository.scope, null, PrintPagesLambda(repository, goalId, isComplete, null), 3)
            Unit
        }
        14 -> {
            val scope = receiver as za.z_2
            val repository = captured as StudyRoadmapRepository
            val nodeIndex = p1 as Int
            // The node index is forwarded unchanged in a CoroutineStep bound to the repository.
            za.b0_2.v(scope, null, CoroutineStep(nodeIndex, 1, null, repository), 3)
            Unit
        }
        15 -> {
            val node = receiver as w.m1_2
            val placeable = captured as q2.i1_2
            val placementScope = p1 as q2.h1_2
            // Converts node.o and node.p through q0, then places the placeable at that pair, using
            // the static helper p when node.q is set and the scope's i with a last argument of
            // zero otherwise.
            val width = placementScope.q0(node.o)
            val space = placementScope.q0(node.p)
            if (node.q) {
                q2.h1_2.p(placementScope, placeable, width, space)
            } else {
                placementScope.i(placeable, width, space, 0.0f)
            }
            Unit
        }
        16 -> {
            val node = receiver as w.o1_2
            val placeable = captured as q2.i1_2
            val placementScope = p1 as q2.h1_2
            val offset = (node.o.invoke(placementScope) as p3.j_2).a
            // The offset packs x in the high 32 bits and y in the low 32, so 0x0000000A00000014
            // gives x 10 and y 20.
            val x = (offset shr 32).toInt()
            val y = (offset and 0xffffffffL).toInt()
            if (node.p) {
                q2.h1_2.q(placementScope, placeable, x, y)
            } else {
                q2.h1_2.t(placementScope, placeable, x, y, null, 12)
            }
            Unit
        }
        17 -> {
            val node = receiver as w.q1_2
            val placeable = captured as q2.i1_2
            val placementScope = p1 as q2.h1_2
            val width = placementScope.q0(node.o)
            val space = placementScope.q0(node.p)
            // Same placement as kind 15 except that the flag read is node.s.
            if (node.s) {
                q2.h1_2.p(placementScope, placeable, width, space)
            } else {
                placementScope.i(placeable, width, space, 0.0f)
            }
            Unit
        }
        18 -> {
            val insets = receiver as w.q2_2
            val view = captured as View
            p1 as b1.f0_2
            insets.a(view)
            // Returns the a0.r1_2 built with code 9 from the same insets and view, not Unit.
            a0.r1_2(9, insets, view)
        }
        19 -> {
            val density = receiver as p3.c_2
            val progress = captured as b1.a3_2<*>
            val layer = p1 as z1.n0_2
            // The current progress value goes to layer.k, and layer.h gets the density's a() times
            // 12, so 2.0 gives 24.
            val factor = (progress.value as Number).toFloat()
            layer.k(factor)
            layer.h(density.a() * 12.0f)
            Unit
        }
        20 -> {
            val selectableDates = receiver as x0.g4_2
            val locale = captured as Locale
            val values = p1 as List<*>
            // Expects at least five entries in fixed order, two nullable longs, two ints forming
            // an inclusive range, and one more int; a shorter list throws
            // IndexOutOfBoundsException, and the built object is returned.
            x0.v1_2(
                values[0] as Long?,
                values[1] as Long?,
                IntRange(values[2] as Int, values[3] as Int),
                values[4] as Int,
                selectableDates,
                locale
            )
        }
        21 -> {
            val label = receiver as String
            val onClick = captured as Function0<*>
            val semantics = p1 as a3.d0_2
            semantics.a(a3.z_2.u, 1.0f)
            a3.b0_2.b(semantics, label)
            semantics.a(a3.o_2.b, a3.a_2(null, qb.o_2(onClick, 1)))
            Unit
        }
        22 -> {
            val pickerState = receiver as x0.p4_2
            val animatable = captured as o.c_2
            val layer = p1 as z1.n0_2
            val visible = (pickerState.d.l as b1.n1_2).h()
            // Reads the low 32 bits of layer.q as a float; the update runs only when it and the
            // visible value are numbers and it is non-zero, so the division below never uses zero.
            val total = Float.fromBits((layer.q and 0xffffffffL).toInt())
            if (!visible.isNaN() && !total.isNaN() && total != 0.0f) {
                val v = (animatable.d() as Number).toFloat()
                layer.p(x0.i3_2.d(layer, v))
                layer.q(x0.i3_2.e(layer, v))
                // For visible 50 and total 100 the quotient is 1.5, passed with 0.5 to z1.a0_2.h.
                val ratio = z1.a0_2.h(0.5f, (visible + total) / total)
                layer.x(ratio)
            }
            Unit
        }
        23 -> {
            val list = receiver as ArrayList<*>
            val placeable = captured as q2.i1_2
            val placementScope = p1 as q2.h1_2
            // With list[0].b of 100 and placeable.b of 40, list[1] goes at y 100 and the placeable
            // at y 80, straddling that edge.
            q2.h1_2.k(placementScope, list[0] as q2.i1_2, 0, 0)
            placementScope.i(list[1] as q2.i1_2, 0, (list[0] as q2.i1_2).b, 0.0f)
            placementScope.i(placeable, 0, (list[0] as q2.i1_2).b - placeable.b / 2, 0.0f)
            Unit
        }
        24 -> {
            val document = receiver as LegalDocument
            val context = captured as Context
            val listScope = p1 as y.g_2
            // Items are added in a fixed order, header, one card per section, footer, trailer,
            // each wrapped with its own constant key.
            val header = ValidityCardContent(document, 0)
            y.g_2.q(listScope, null, m1.e_2(header, true, -452920345), 3)
            for (section in document.sections as List<Section>) {
                val card = CardListContent(section, 0)
                y.g_2.q(listScope, null, m1.e_2(card, true, -1845990411), 3)
            }
            val footer = c0.o_2(26, document, context)
            y.g_2.q(listScope, null, m1.e_2(footer, true, -1523440034), 3)
            val trailer = ValidityCardContent(document, 1)
            y.g_2.q(listScope, null, m1.e_2(trailer, true, 109457695), 3)
            Unit
        }
        25 -> {
            val scope = receiver as za.z_2
            val hostState = captured as x0.s6
            val event = p1 as x1.y_2
            za.b0_2.v(scope, null, BranchingSuspendLambda(event, hostState, null, 1), 3)
            Unit
        }
        26 -> {
            val scale = receiver as b1.a3_2<*>
            val offsetState = captured as b1.h1_2<Any?>
            val offset = p1 as y1.e_2
            // Both packed floats are multiplied by the scale, so offset (3, 4) with scale 2
            // becomes (6, 8).
            val factor = (scale.value as Number).toFloat()
            val x = Float.fromBits((offset.a shr 32).toInt()) * factor
            val y = Float.fromBits((offset.a and 0xffffffffL).toInt()) * factor
            val cur = offsetState.value as y1.e_2
            // The state is written only when a coordinate differs, so an equal offset does not
            // replace the stored value.
            if (Float.fromBits((cur.a shr 32).toInt()) != x || Float.fromBits((cur.a and 0xffffffffL).toInt()) != y) {
                // Puts x's raw bits high and y's low, masking y so its sign extension cannot spill
                // into the high half.
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                offsetState.value = y1.e_2(packed)
            }
            Unit
        }
        27 -> {
            val shape = receiver as z1.q0_2
            val colorSource = captured as x0.q5_2
            val cacheScope = p1 as w1.c_2
            // Builds the outline from the cache scope's size and layout direction once here, then
            // hands a kind 28 instance holding it to cacheScope.b, whose result is returned.
            val outline = shape.a(cacheScope.a.e(), cacheScope.a.layoutDirection, cacheScope)
            val drawOutline = DispatchLambda(28, outline, colorSource)
            cacheScope.b(n.r0_2(drawOutline, 4))
        }
        28 -> {
            val outline = receiver as z1.a0_2
            val colorSource = captured as x0.q5_2
            // The color is read from the source on each call rather than stored with the outline.
            z1.a0_2.l(p1 as b2.d_2, outline, colorSource.a())
            Unit
        }
        else -> {
            val scope = receiver as za.z_2
            val pickerState = captured as x0.p4_2
            val callback = p1 as Function1<*, *>
            // Passes the picker state and callback to a BranchingSuspendLambda of variant 6 run in
            // the given scope.
            za.b0_2.v(scope, null, BranchingSuspendLambda(pickerState, callback, null, 6), 3)
            Unit
        }
    }
}
