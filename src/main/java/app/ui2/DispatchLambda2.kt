/*
 * Holds four captured values and an integer kind, and on each invoke casts them, plus the single
 * argument, to the types that kind expects before running its body. The bodies do several kinds of
 * work: reset float states or call a callback, draw an EditorSession's contents under a translate
 * and scale, and launch coroutines. Others hand content to list-building calls, step a set of
 * animations per frame, consume scroll deltas, check notification permission, and sum packed
 * 32-bit sizes. The caller must pass values in the positions and types the chosen kind casts them
 * to.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.core.app.NotificationManagerCompat
import auth.AuthState
import capture.ImageSource
import capture.ImportTask
import capture.PickerScreen
import capture.launchCapture
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.MembershipPlan
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.notification.ReviewReminderSettings
import app.exam.MistakeRepository
import data.SuggestionService
import app.study.Suggestion
import app.mindmap.EditorSession
import editor.drawLayout
import exam.ContentTypes
import exam.HeaderContent
import app.exam.ui.SectionContent
import exam.TextContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import membership.PlanAction
import membership.requireLoginThen
import app.mistake.ui2.MistakeTask
import nav.AppNavigator
import reminder.updateSettings
import state.BusyFlag
import suggest.ItemKey
import suggest.RowContent
import suggest.TaskItem

// One function object for several lambda bodies; [kind] selects the body that runs.
class DispatchLambda2 : Function1<Any?, Any> {

    /**
     * Chooses the branch in invoke; each value from 0 to 15 has its own branch and any other value
     * runs the final else branch.
     */
    private val kind: Int
    /**
     * The four captured slots have no fixed type; each branch casts them to what it needs, so
     * their meaning differs per kind.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always selects kind 15; the Int parameter is discarded, and the other arguments fill the
     * slots in order, so the nullable list becomes first and the counter second.
     */
    constructor(first: ArrayList<*>?, second: Ref.IntRef, third: List<*>, ignored: Int, fourth: z.o_2) :
        this(first, second, third, fourth, 15)

    /**
     * p1 is the lambda's argument; most branches return Unit, while kind 1 returns the result of
     * g0.c0_2().
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val onHeaderToggleClick = first as () -> Unit
            val arrowRotationDegree = second as MutableFloatState
            val headerHeight = third as MutableFloatState
            val headerAlpha = fourth as MutableFloatState
            // Any value above 1 is clamped back to 1, height and alpha are zeroed, and the
            // callback is skipped; at 1 or below only the callback runs. For example 1.4 becomes 1
            // with both other states set to 0.
            if (arrowRotationDegree.floatValue > 1.0F) {
                arrowRotationDegree.floatValue = 1.0F
                headerHeight.floatValue = 0.0F
                headerAlpha.floatValue = 0.0F
            } else {
                onHeaderToggleClick()
            }
            Unit
        }

        1 -> {
            val screenBounds = first as g0.t0
            val prevZoomedOutScrollBounds = second as i3.x_2
            val nextZoomedOutScrollBounds = third as i3.w_2
            val windowBounds = fourth as i3.k_2
            if (screenBounds.b()) {
                val transientData = screenBounds.d
                val roots = screenBounds.v
                val density = screenBounds.w
                // The ref is created empty and captured by the lambda before the object it will
                // hold exists, so the lambda sees that object only if it runs after the assignment
                // below.
                val activationStart = Ref.ObjectRef<Any?>()
                val lambda = d.e_2(transientData, roots, activationStart, 7)
                val childScrollData = prevZoomedOutScrollBounds.a
                childScrollData.h(nextZoomedOutScrollBounds, windowBounds, lambda, density)
                val session = i3.c0_2(prevZoomedOutScrollBounds, childScrollData)
                // The same new object is stored in three places: prevZoomedOutScrollBounds.b, the
                // ref captured by the lambda, and screenBounds.e.
                prevZoomedOutScrollBounds.b.set(session)
                activationStart.element = session
                screenBounds.e = session
            }
            // Runs whether or not the b() check passed, and its result is this branch's return
            // value.
            g0.c0_2()
        }

        2 -> {
            val textColorArgb = first as MutableState<Offset>
            val currentTime = second as MutableState<Float>
            val selectedDate = third as EditorSession
            val eventsForCurrentDate = fourth as d3.q0_2
            val drawScope = p1 as DrawScope
            // Translate is listed before scale, so content is scaled about the origin first and
            // then shifted: with offset (10, 20) and scale 2, a content point (5, 5) lands at (20,
            // 30).
            drawScope.withTransform({
                translate(textColorArgb.value.x, textColorArgb.value.y)
                scale(currentTime.value, currentTime.value, Offset.Zero)
            }) {
                // Contents and options are read from the session on every invoke, so each draw
                // uses their current values.
                drawLayout(
                    drawScope,
                    selectedDate.contents(),
                    eventsForCurrentDate,
                    selectedDate.options(),
                    true
                )
            }
            Unit
        }

        3 -> {
            val busyFlag = first as BusyFlag
            val scope = second as CoroutineScope
            val repository = third as MistakeRepository
            val messageHost = fourth as MessageHost
            val mistake = p1 as Mistake
            // If isBusy returns true the call does nothing; nothing is queued to run later.
            if (!busyFlag.isBusy()) {
                scope.launch(block = MistakeTask(repository, mistake, messageHost, null, 0))
            }
            Unit
        }

        4 -> {
            val navigated = first as Ref.BooleanRef
            val controller = second as l5.h_2
            val destination = third as i5.v_2
            val args = fourth as Bundle?
            val entry = p1 as i5.j_2
            // The flag is set before the controller call, so it is already true even if that call
            // throws.
            navigated.element = true
            controller.a(destination, args, entry, emptyList<Any?>())
            Unit
        }

        5 -> {
            val exam = first as Exam
            val subjects = second as List<*>
            val scores = third as Map<*, *>
            val entries = fourth as List<*>
            val listScope = p1 as y.g_2
            // Header and subjects are always added, in that order, under fixed keys.
            y.g_2.q(listScope, "header", m1.e_2(HeaderContent(exam, 0), true, -128331987), 2)
            y.g_2.q(
                listScope,
                "subjects",
                m1.e_2(SectionContent(subjects, scores, exam, entries, 1), true, -774418474),
                2
            )
            // Blank notes are dropped: null, empty or whitespace-only gives null, so "  " adds
            // nothing while " Review " is passed as "Review".
            val note = exam.note?.trim()?.takeIf { it.isNotEmpty() }
            if (note != null) {
                y.g_2.q(listScope, "note", m1.e_2(TextContent(note, 1), true, -2116712371), 2)
            }
            Unit
        }

        6 -> {
            val selectedPlan = first as MutableState<Any?>
            val authState = second as AuthState
            val navigator = third as AppNavigator
            val scope = fourth as CoroutineScope
            val plan = p1 as MembershipPlan
            // The chosen plan and the selection state are wrapped in PlanAction and handed to
            // requireLoginThen with the auth state, navigator and scope.
            requireLoginThen(authState, navigator, scope, PlanAction(plan, selectedPlan, 0))
            Unit
        }

        7 -> {
            val overrideState = first as MutableState<*>
            val transition = second as o.f0_2
            val durationScale = third as Ref.FloatRef
            val scope = fourth as CoroutineScope
            val frameTime = p1 as Long
            // When the override state holds a State, its numeric value replaces the frame time as
            // the play time; otherwise the frame time is used.
            val override = overrideState.value as State<*>?
            val playTime = if (override != null) (override.value as Number).toLong() else frameTime
            val startTime = transition.c
            val animations = transition.a
            // A restart happens on the first frame, marked by Long.MIN_VALUE, or when the scale
            // read from the coroutine context differs from the stored one. The start is reset to
            // frameTime, not the override play time, and every animation's f is set so it re-bases
            // below.
            if (startTime == Long.MIN_VALUE || durationScale.element != o.d_2.p(scope.coroutineContext)) {
                transition.c = frameTime
                val content = animations.a
                val count = animations.c
                for (i in 0 until count) {
                    (content[i] as o.c0_2).f = true
                }
                durationScale.element = o.d_2.p(scope.coroutineContext)
            }
            val scale = durationScale.element
            // A scale of 0 skips timing: each animation's c is set to d.c at once and f is set,
            // and transition.d is left untouched.
            if (scale == 0.0F) {
                val content = animations.a
                val count = animations.c
                for (i in 0 until count) {
                    val animation = content[i] as o.c0_2
                    animation.c.value = animation.d.c
                    animation.f = true
                }
            } else {
                // Elapsed time since the start is divided by the scale: start 1000, play time 3000
                // and scale 2 give 1000.
                val playTimeNanos = ((playTime - transition.c) / scale).toLong()
                val content = animations.a
                val count = animations.c
                var allFinished = true
                for (i in 0 until count) {
                    val animation = content[i] as o.c0_2
                    // Animations whose e is true are skipped. One with f set takes the current
                    // time as its own start g, so its elapsed time counts from this frame.
                    if (!animation.e) {
                        animation.h.b.value = false
                        if (animation.f) {
                            animation.f = false
                            animation.g = playTimeNanos
                        }
                        val elapsed = playTimeNanos - animation.g
                        animation.c.value = animation.d.f(elapsed)
                        animation.e = animation.d.e(elapsed)
                    }
                    if (!animation.e) {
                        allFinished = false
                    }
                }
                // Ends true while any animation still has e false, and false once all have it
                // true, including when the list is empty.
                transition.d.value = !allFinished
            }
            Unit
        }

        8 -> {
            val suggestions = first as List<*>
            val selections = second as Map<*, *>
            val labels = third as Map<*, *>
            val onAction = fourth as Function2<*, *, *>
            val listScope = p1 as y.g_2
            // The row count is the list size, so an empty list passes 0; keys, content types and
            // row content each capture the same list.
            val itemKey = ItemKey(3)
            val size = suggestions.size
            val keyFactory = b1.w0_2(9, itemKey, suggestions)
            val contentTypes = ContentTypes(3, suggestions)
            val rowContent = RowContent(suggestions, selections, labels, onAction)
            listScope.r(size, keyFactory, contentTypes, m1.e_2(rowContent, true, 2039820996))
            Unit
        }

        9 -> {
            val consumed = first as Ref.FloatRef
            val scroller = second as s.n1_2
            val scrollScope = third as s.t2_2
            val shouldStop = fourth as d.b_2
            val animation = p1 as o.i_2
            // Only the part of the animated value not yet consumed is applied, e.g. value 30 with
            // 10 consumed gives a delta of 20.
            val delta = (animation.e.value as Number).toFloat() - consumed.element
            var stopped = false
            // If s.o1_2.a accepts the delta, nothing is scrolled. Otherwise the delta goes to the
            // scroller. When a rejects what the scroller leaves unconsumed, the animation is
            // stopped through a() and consumed is not advanced; otherwise the whole delta is added
            // to consumed.
            if (!s.o1_2.a(delta)) {
                if (!s.o1_2.a(delta - scroller.e(scrollScope, delta))) {
                    animation.a()
                    stopped = true
                } else {
                    consumed.element += delta
                }
            }
            // The stop predicate runs only on paths that did not already stop, and sees the
            // updated consumed total.
            if (!stopped && shouldStop.invoke(consumed.element) as Boolean) {
                animation.a()
            }
            Unit
        }

        10 -> {
            val scope = first as CoroutineScope
            val messageHost = second as MessageHost
            val context = third as Context
            val importing = fourth as MutableState<Any?>
            val uri = p1 as Uri
            // Each call launches a new ImportTask; earlier ones are not cancelled here.
            scope.launch(block = ImportTask(messageHost, context, uri, importing, null, 1))
            Unit
        }

        11 -> {
            val scope = first as CoroutineScope
            val repository = second as MistakeRepository
            val mistakeId = third as String
            val messageHost = fourth as MessageHost
            val label = p1 as String
            scope.launch(block = androidx.lifecycle.j0_2(repository, label, mistakeId, messageHost, null, 23))
            Unit
        }

        12 -> {
            val screen = first as PickerScreen
            val onSourceSelected = second as Function1<ImageSource, *>
            val currentScreen = third as MutableState<Any?>
            val pendingSource = fourth as MutableState<Any?>
            val source = p1 as ImageSource
            // Both states are updated before the callback, so it already sees the new screen and a
            // cleared pending source.
            currentScreen.value = screen
            pendingSource.value = null
            onSourceSelected(source)
            Unit
        }

        13 -> {
            val onDenied = first as () -> Unit
            val context = second as Context
            val uris = third as Array<Uri>
            val launcher = fourth as d.k_2
            // True runs launchCapture with the Uri array and launcher; false only calls onDenied.
            if (p1 as Boolean) {
                launchCapture(context, uris, launcher)
            } else {
                onDenied()
            }
            Unit
        }

        14 -> {
            val context = first as Context
            val messageHost = second as MessageHost
            val notificationsAllowed = third as MutableState<Boolean>
            val reminderSettings = fourth as MutableState<ReviewReminderSettings>
            // A false argument is not final: the system setting is still queried, so notifications
            // already enabled count as allowed.
            val allowed = if (!(p1 as Boolean)) {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            } else {
                true
            }
            notificationsAllowed.value = allowed
            // Reminders are switched on whether or not notifications are allowed; only the message
            // shown afterwards differs.
            updateSettings(context, reminderSettings, reminderSettings.value.copy(enabled = true))
            // The check shape goes with the allowed message and the alert shape with the other
            // one.
            if (notificationsAllowed.value) {
                messageHost.show(
                    AppMessage(
                        "\u5df2\u5f00\u542f\uff0c\u6bcf\u5929 ${reminderSettings.value.timeLabel()} \u63d0\u9192",
                        CardForm.checkShape
                    )
                )
            } else {
                messageHost.show(
                    AppMessage(
                        "\u8fd8\u9700\u8981\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u5141\u8bb8\u901a\u77e5",
                        CardForm.alertShape
                    )
                )
            }
            Unit
        }

        15 -> {
            val width = first as MutableList<Int>?
            val height = second as Ref.IntRef
            val columnMeasurables = third as List<*>
            val columnPlaceable = fourth as z.o_2
            val containerConstraints = p1 as a0.z1_2
            // A null e gives a last index of -1, so the loop is skipped and 0 is recorded.
            val measuredColumnCount = containerConstraints.e
            var gridHorizontalMeasuredWidth = 0
            val it = (measuredColumnCount?.b() ?: 0) - 1
            if (it >= 0) {
                var i = 0
                while (true) {
                    // Each c(i) packs two 32-bit halves: Vertical takes the low half, other
                    // orientations the high half. For 0x0000000A00000014 that adds 20 or 10.
                    gridHorizontalMeasuredWidth +=
                        if (columnPlaceable.q == s.r1_2.Vertical) {
                            (containerConstraints.e?.c(i) ?: 0.toLong()) and 0xFFFFFFFFL
                        } else {
                            (containerConstraints.e?.c(i) ?: 0.toLong()) shr 32
                        }.toInt()
                    if (i == it) break
                    i++
                }
            }
            // The sum is added even when 0, but nothing is recorded when the list is null.
            width?.add(gridHorizontalMeasuredWidth)
            // The counter grows by at most one per call and stops once it equals the measurables
            // count.
            if (height.element != columnMeasurables.size) {
                height.element++
            }
            Unit
        }

        else -> {
            // Reached for every kind outside 0 to 15. Calls the two-argument function with null
            // first and a TaskItem built from the service, the string, the suggestion and the
            // one-argument function.
            val measureWidth = first as Function2<Any?, Any?, Any?>
            val viewModel = second as SuggestionService
            val eventsForCurrentDate = third as String
            val hasMetEvents = fourth as Function1<*, *>
            val currentTimeCenterAngle = p1 as Suggestion
            measureWidth.invoke(null, TaskItem(viewModel, eventsForCurrentDate, currentTimeCenterAngle, hasMetEvents, null))
            Unit
        }
    }
}
