/*
 * Packs twelve one-argument callbacks into one class: the constructor stores up to five captured
 * objects as Any? plus a branch number, and invoke casts those fields back to the types that
 * branch expects before acting on its argument. The cases register a result launcher under a key,
 * draw a text cursor, react to a picked Uri, start coroutines through b0_2.v, forward navigation
 * entries, fill an input session, track drag velocity, open a drag session and switch a daily
 * reminder. A field means something different in each branch, so callers must pass objects
 * matching the branch they pick; a mismatch fails with ClassCastException at the first cast.
 */
package app.callbacks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.j0_2
import app.feed.a3_2
import app.feed.h1_2
import cards.CardStatusTask
import com.valvito.app.core.data.TtsVoice
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.notification.ReviewReminderSettings
import dictation.ApplyVoiceTask
import dictation.DictationViewModel
import drag.CoordinatesHolder
import drag.DragConstants
import drag.DragController
import drag.DragLook
import drag.DragSession
import drag.DragSource
import feedback.FeedbackHost
import feedback.FeedbackIcons
import feedback.FeedbackMessage
import guard.ClickGuard
import kotlin.jvm.internal.t_2
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.x_2
import reminder.ReminderSettingsStore
import review.ReviewStatus
import viewmodel.CardReviewModel
import viewmodel.MistakeReviewModel
import za.b0_2
import za.z_2
import java.util.Locale

/**
 * The fields are untyped so one class can serve every branch; only branch decides how receiver,
 * helper, value, owner and state are read.
 */
class ActionLambda(
    val receiver: Any?,
    val helper: Any?,
    val value: Any?,
    val owner: Any?,
    val state: Any?,
    val branch: Int,
) : Function1<Any?, Any> {

    /**
     * Only reorders its arguments, taking branch first and state and owner as h1_2, then delegates
     * to the primary constructor.
     */
    constructor(
        branch: Int,
        state: h1_2<Any?>,
        owner: h1_2<Any?>,
        receiver: Any?,
        helper: Any?,
        value: Any?,
    ) : this(receiver, helper, value, owner, state, branch)

    /**
     * Fixes branch 6, the voice choice: receiver is the Context, value the mode string, helper the
     * scope, owner the view model.
     */
    constructor(
        receiver: Context,
        value: String,
        helper: z_2,
        state: h1_2<Any?>,
        owner: DictationViewModel,
    ) : this(receiver, helper, value, owner, state, 6)

    /**
     * Takes the z_2 scope first; branch stays caller-chosen.
     */
    constructor(
        receiver: z_2,
        state: h1_2<Any?>,
        helper: Any?,
        value: Any?,
        owner: Any?,
        branch: Int,
    ) : this(receiver, helper, value, owner, state, branch)

    /**
     * Branch 0 returns a0.h0_2 wrapping the launcher holder and branch 7 returns whether a drag
     * sample was found; every other branch falls through to Unit.
     */
    override fun invoke(it: Any?): Any {
        when (branch) {
            0 -> {
                val launcherHolder = receiver as a_2
                val registry = helper as c.p_2
                val key = value as String
                val contract = owner as bc.g_2<*, *>
                // The callback wraps the state holder, and currentCallback reads its value each
                // time, so the latest function in that state gets results.
                val callback = c_2(state as h1_2<Any?>, 0)
                val currentCallback: a3_2<Any?> = callback.b as h1_2<Any?>
                val pendingResults = registry.g
                val requestCodeKeys = registry.a
                val parsedPendingResults = registry.f
                val keyRequestCodes = registry.b
                // A request code is allocated only the first time a key is registered; later
                // registrations of the same key reuse it.
                if (keyRequestCodes[key] == null) {
                    // Draw random request codes until one is not taken yet
                    val randomSource = a8.c_2(15)
                    // The candidates come from randomSource, and the loop keeps the first that is
                    // not yet a key of requestCodeKeys; if the sequence runs out,
                    // NoSuchElementException is thrown.
                    val sequence = va.m_2(randomSource, mb.q0_2(randomSource, 27), 2)
                    val iterator = va.a_2(sequence).iterator()
                    var number: Number
                    do {
                        if (!iterator.hasNext()) {
                            throw NoSuchElementException("Sequence contains no element matching the predicate.")
                        }
                        number = iterator.next() as Number
                    } while (requestCodeKeys.containsKey(number.toInt()))
                    val requestCode = number.toInt()
                    // Both maps are written together so code-to-key and key-to-code stay inverse
                    // to each other.
                    requestCodeKeys.put(requestCode, key)
                    keyRequestCodes.put(key, requestCode)
                }
                // Replaces any earlier callback and contract stored for this key.
                registry.e.put(key, f.c_2(callback, contract))
                // A result parsed before this registration is delivered once and removed first, so
                // registering again does not deliver it a second time.
                if (parsedPendingResults.containsKey(key)) {
                    val parsed = parsedPendingResults[key]
                    parsedPendingResults.remove(key)
                    (currentCallback.value as Function1<Any?, Any?>).invoke(parsed)
                }
                // From API 34 the lookup goes through c.j_2.b; below that the untyped
                // getParcelable result is kept only if it is an f.b_2, so any other parcelable
                // under the key counts as none.
                val pending: Any? = if (Build.VERSION.SDK_INT >= 34) {
                    c.j_2.b(pendingResults, key)
                } else {
                    val parcelable = pendingResults.getParcelable<Parcelable>(key)
                    if (parcelable is f.b_2) parcelable else null
                }
                val result = pending as f.b_2?
                if (result != null) {
                    // The raw result is removed before dispatch so it is consumed once; contract.Z
                    // turns its data and result code into the value the callback receives.
                    pendingResults.remove(key)
                    val resultCode = result.a
                    val output = contract.Z(result.b, resultCode)
                    (currentCallback.value as Function1<Any?, Any?>).invoke(output)
                }
                // The holder keeps the launcher bound to this registry, key and contract.
                launcherHolder.a = f.d_2(registry, key, contract)
                return a0.h0_2(launcherHolder, 3)
            }

            1 -> {
                val cursorNode = receiver as p0.g_2
                val offsetMapping = helper as i3.p_2
                val textValue = value as i3.w_2
                val textState = owner as g0.t0
                val brush = state as z1.o_2
                val drawScope = it as s2.i0_2
                drawScope.b()
                val canvasScope = drawScope.a
                // An alpha of exactly zero skips the whole draw, including paint setup.
                val alpha = cursorNode.c.h()
                if (alpha != 0.0f) {
                    val selection = textValue.b
                    d3.r0_2.c
                    // The selection is a packed long; its upper 32 bits hold the start offset,
                    // which offsetMapping.r maps to a layout offset.
                    val offset = offsetMapping.r((selection shr 32).toInt())
                    val layoutResult = textState.d()
                    // Without a layout result the cursor rectangle is all zeros, so the line is
                    // drawn at the left edge with zero height.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        y1.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored to whole pixels and raised to at least 1, so a value of
                    // 0.6 becomes 1.
                    var cursorWidth = Math.floor(drawScope.f0(g0.f1_2.a).toDouble()).toFloat()
                    if (cursorWidth < 1.0f) {
                        cursorWidth = 1.0f
                    }
                    // Keep the cursor inside the canvas and snap it to the pixel grid
                    var clampedX = cursorWidth / 2
                    // x starts half a width right of the rectangle's left edge and is capped at
                    // the canvas width minus half a width, read from the upper 32 bits of e();
                    // with width 2 on a 100 px canvas, a left edge of 99.5 gives 100.5, capped to
                    // 99.
                    var x = cursorRect.a + clampedX
                    val maxX = Float.fromBits((canvasScope.e() shr 32).toInt()) - clampedX
                    if (x > maxX) {
                        x = maxX
                    }
                    // If the capped x drops below half a width, clampedX keeps that half width, so
                    // the line never starts left of the canvas.
                    if (!(x < clampedX)) {
                        clampedX = x
                    }
                    // Odd widths are centred on a pixel middle and even widths on a pixel edge:
                    // for 10.3, width 1 gives 10.5 covering 10 to 11, and width 2 gives 10.0
                    // covering 9 to 11.
                    val centerX = if (cursorWidth.toInt() % 2 == 1) {
                        Math.floor(clampedX.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    val top = cursorRect.b
                    // Start and end pack x into the upper 32 bits and y into the lower 32 as raw
                    // float bits, the same layout as the packed size read above.
                    val start = (centerX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = cursorRect.d
                    val end = (centerX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.a.c
                    var paint = canvasScope.d
                    // The paint is created once and cached on canvasScope.d, so later draws reuse
                    // and reset it.
                    if (paint == null) {
                        paint = z1.a0_2.g()
                        paint.m(1)
                        canvasScope.d = paint
                    }
                    val androidPaint = paint.a
                    // After the brush applies colour and alpha, each remaining property is written
                    // only when the reused paint differs, resetting anything left by earlier draws
                    // without redundant writes.
                    brush.a(alpha, canvasScope.e(), paint)
                    if (paint.d != null) {
                        paint.f(null)
                    }
                    if (paint.b != 3) {
                        paint.d(3)
                    }
                    if (androidPaint.strokeWidth != cursorWidth) {
                        paint.l(cursorWidth)
                    }
                    if (androidPaint.strokeMiter != 4.0f) {
                        androidPaint.strokeMiter = 4.0f
                    }
                    if (paint.a() != 0) {
                        paint.j(0)
                    }
                    if (paint.b() != 0) {
                        paint.k(0)
                    }
                    if (paint.e != null) {
                        paint.h(null)
                    }
                    if (!androidPaint.isFilterBitmap) {
                        paint.g(1)
                    }
                    // Draws one stroke from the top to the bottom of the cursor rectangle at the
                    // snapped x.
                    canvas.d(start, end, paint)
                }
            }

            2 -> {
                it as Uri?
                if (it != null) {
                    val state1 = state as h1_2<Any?>
                    // A null Uri changes nothing; otherwise both state holders are cleared before
                    // the coroutine that handles the Uri with state1 and state3 is launched.
                    state1.value = null
                    val state2 = helper as h1_2<Any?>
                    state2.value = null
                    val state3 = owner as h1_2<Any?>
                    b0_2.v(
                        receiver as z_2,
                        null,
                        androidx.lifecycle.h0_2(
                            value as Context,
                            it,
                            state1,
                            state3,
                            null,
                            6
                        ),
                        3
                    )
                }
            }

            3 -> {
                it as ReviewStatus
                // While the ClickGuard is blocked the tap is dropped; otherwise a CardStatusTask
                // for this card and status is launched on the helper scope.
                if (!(receiver as ClickGuard).isBlocked()) {
                    b0_2.v(
                        helper as z_2,
                        null,
                        CardStatusTask(
                            value as CardReviewModel,
                            owner as MemoryCard,
                            it,
                            state as FeedbackHost,
                            null,
                            0
                        ),
                        3
                    )
                }
            }

            4 -> {
                val popped = receiver as t_2
                val entries = helper as ArrayList<Any?>
                val consumedCount = value as kotlin.jvm.internal.v_2
                val navigator = owner as l5.h_2
                val args = state as Bundle?
                val entry = it as i5.j_2
                // popped is set even when the entry is not in the list.
                popped.a = true
                val index = entries.indexOf(entry)
                val pendingEntries: List<Any?>
                // Entries from consumedCount.a through the entry's index are handed over and the
                // counter moves past them: with a count of 0 and index 2 the sublist holds entries
                // 0 to 2 and the count becomes 3; subList needs index + 1 to be at least the
                // count, so entries are expected in increasing index order.
                if (index != -1) {
                    val from = consumedCount.a
                    val until = index + 1
                    pendingEntries = entries.subList(from, until)
                    consumedCount.a = until
                } else {
                    // An unknown entry gets an empty list and leaves the counter unchanged.
                    pendingEntries = emptyList()
                }
                // The navigator receives the entry's b, the arguments, the entry and the entries
                // handed over.
                navigator.a(entry.b, args, entry, pendingEntries)
            }

            5 -> {
                val textValue = receiver as i3.w_2
                val inputModifier = helper as p0.b_2
                val imeOptions = value as i3.k_2
                val inputController = owner as e_2
                val onValueChange = state as Function1<*, *>
                val session = it as p0.t_2
                // Copies text, IME options, controller and change callback into the session; with
                // no node, its e, f and g become null.
                val node = inputModifier.a
                session.h = textValue
                session.i = imeOptions
                session.c = inputController
                session.d = onValueChange
                session.e = node?.p
                session.f = node?.q
                session.g = if (node != null) s2.l_2.h(node, t2.m1_2.t) as t2.s2_2 else null
            }

            6 -> {
                it as TtsVoice
                val mode = value as String
                val context1 = receiver as Context
                // The voice name is put in state for the UI first, then persisted and applied.
                val selected = it.name
                (state as h1_2<Any?>).value = selected
                // The key is "voice_" plus wa.o_2.p0 applied to '-' and the mode lowercased with
                // Locale.ROOT, so modes that differ only in case share one stored voice; apply
                // writes in the background.
                context1.applicationContext
                    .getSharedPreferences("dictation_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("voice_" + wa.o_2.p0('-', mode.lowercase(Locale.ROOT)), selected)
                    .apply()
                b0_2.v(
                    helper as z_2,
                    null,
                    ApplyVoiceTask(owner as DictationViewModel, it, mode, null),
                    3
                )
            }

            7 -> {
                val dragState = receiver as s.n1_2
                val latest = helper as x_2
                val consumed = value as u_2
                val scrollLogic = owner as s.v2
                val finished = state as t_2
                val delta = it as Float
                // When g finds no sample, nothing is updated and false is returned.
                val sample = s.n1_2.g(dragState.g)
                if (sample != null) {
                    val tracker = dragState.e
                    val time = sample.b
                    val position = sample.a
                    (tracker.b as n2.c_2).a(Float.fromBits((position shr 32).toInt()), time)
                    (tracker.c as n2.c_2).a(Float.fromBits((position and 0xffffffffL).toInt()), time)
                    // The sample is merged into the last stored value, and the merged result
                    // replaces it for the next call.
                    val merged = (latest.a as s.j1_2).a(sample)
                    latest.a = merged
                    // consumed comes from scrollLogic.e and scrollLogic.i applied to the merged
                    // value; finished is the negation of s.o1_2.a on consumed minus the incoming
                    // delta.
                    consumed.a = scrollLogic.i(scrollLogic.e(merged.a))
                    finished.a = !s.o1_2.a(consumed.a - delta)
                }
                return sample != null
            }

            8 -> {
                it as ReviewStatus
                // Same guard as branch 3, but it launches j0_2 with tag 21 for a mistake instead
                // of a card.
                if (!(receiver as ClickGuard).isBlocked()) {
                    b0_2.v(
                        helper as z_2,
                        null,
                        j0_2(
                            value as MistakeReviewModel,
                            owner as Mistake,
                            it,
                            state as FeedbackHost,
                            null,
                            21
                        ),
                        3
                    )
                }
            }

            9 -> {
                val coordinatesHolder = receiver as CoordinatesHolder
                val haptics = helper as h2.a_2
                val dragController = value as DragController
                val dragState = state as a3_2<Any?>
                val lookState = owner as a3_2<Any?>
                val offset = it as y1.b_2
                val coordinates = coordinatesHolder.coordinates
                // Without layout coordinates the press is ignored, with no haptic feedback and no
                // session.
                if (coordinates != null) {
                    (haptics as h2.c_2).a(0)
                    DragConstants.items
                    val drag = dragState.value as DragSource
                    val look = lookState.value as DragLook
                    // coordinates.d converts the local press offset to a root position; the
                    // pointer is published first, then the session, then the hover target found at
                    // that root position.
                    val rootPosition = coordinates.d(offset.a)
                    val localPosition = offset.a
                    val size = coordinates.t()
                    dragController.pointerPosition.value = y1.b_2(rootPosition)
                    val session = DragSession(drag, look, localPosition, size)
                    dragController.activeSession.value = session
                    val target = dragController.findTarget(rootPosition)
                    dragController.hoverTarget.value = target
                }
            }

            10 -> {
                val scope = receiver as z_2
                val expandedState = state as h1_2<Any?>
                val listState = helper as y.s_2
                val yearRange = value as ta.g_2
                val pickerModel = owner as y0.z_2
                val year = it as Int
                x0.u1_2.a
                // The picker's expanded flag flips before the scroll coroutine for the chosen year
                // is launched.
                expandedState.value = !(expandedState.value as Boolean)
                b0_2.v(scope, null, x0.h1_2(listState, year, yearRange, pickerModel, null), 3)
            }

            else -> {
                it as Boolean
                val ctx = receiver as Context
                val launcher = helper as k_2
                val messageHost = value as FeedbackHost
                val rstate = state as h1_2<Any?>

                val permState = owner as h1_2<Any?>
                // Turning the switch off only saves the current settings with enabled set to
                // false.
                if (!it) {
                    val settings = rstate.value as ReviewReminderSettings
                    ReminderSettingsStore.save(
                        ctx,
                        rstate,
                        settings.copy(enabled = false)
                    )
                } else {
                    val mgr = ctx.getSystemService(NotificationManager::class.java)
                    // The "review_reminder" channel is created only when missing, so repeated
                    // toggles keep the existing one.
                    if (mgr != null && mgr.getNotificationChannel("review_reminder") == null) {
                        val ch = NotificationChannel("review_reminder", "\u590d\u4e60\u63d0\u9192", NotificationManager.IMPORTANCE_DEFAULT).apply {
                            description = "\u6bcf\u5929\u56fa\u5b9a\u65f6\u95f4\u63d0\u9192\u4eca\u5929\u6709\u591a\u5c11\u9519\u9898\u3001\u5361\u7247\u5230\u671f\u590d\u4e60"
                        }
                        mgr.createNotificationChannel(ch)
                    }
                    // On API 33 and above without recorded permission, the switch asks for
                    // POST_NOTIFICATIONS and returns without saving anything.
                    if (Build.VERSION.SDK_INT >= 33 && !(permState.value as Boolean)) {
                        launcher.P("android.permission.POST_NOTIFICATIONS")
                    } else {
                        // Otherwise the current notification status is re-read, enabled is saved
                        // as true whatever that status is, and that status picks the message text
                        // and icon.
                        permState.value = w3.e_2(ctx).b.areNotificationsEnabled()
                        val settings = rstate.value as ReviewReminderSettings
                        ReminderSettingsStore.save(ctx, rstate, settings.copy(enabled = true))
                        val message = FeedbackMessage(
                            if (permState.value as Boolean) "\u5df2\u5f00\u542f\uff0c\u6bcf\u5929 ${(rstate.value as ReviewReminderSettings).timeText()} \u63d0\u9192" else "\u8fd8\u9700\u8981\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u5141\u8bb8\u901a\u77e5",
                            if (permState.value as Boolean) FeedbackIcons.success else FeedbackIcons.warning,
                        )
                        messageHost.show(message)
                    }
                }
            }
        }
        return Unit
    }
}
