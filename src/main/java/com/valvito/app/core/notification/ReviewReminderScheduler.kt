package com.valvito.app.core.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import app.review.ReviewStore
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** Computes the next-fire instant for the daily reminder.
 *
 * Idempotent: `scheduleNext` is safe to call many times. We always
 * cancel the previous alarm before scheduling the next.
 */
object ReviewReminderScheduler {

    /** Lists the fire slots after `from`: one per plan day at the chosen
     * time, skipping days with nothing due when `skipEmptyDays` is set
     * and days whose date can't be parsed.
     */
    fun computeFireSlots(
        settings: ReviewReminderSettings,
        plan: ReviewDuePlan,
        from: Instant,
        zone: ZoneId,
    ): List<FireSlot> {
        // Clamps out-of-range stored values so LocalTime.of cannot throw, e.g. hour 25 becomes 23
        // and minute -5 becomes 0.
        val fireLocalTime = LocalTime.of(
            settings.hour.coerceIn(0, 23),
            settings.minute.coerceIn(0, 59),
        )
        return plan.days.mapNotNull { day ->
            if (settings.skipEmptyDays && day.total == 0) return@mapNotNull null
            // A date that fails to parse drops only that day, not the whole list.
            val date = runCatching { LocalDate.parse(day.date) }.getOrNull() ?: return@mapNotNull null
            // A time inside a daylight-saving gap is moved later by the gap length.
            val fireInstant = date.atTime(fireLocalTime).atZone(zone).toInstant()
            // Always fire in the future. If +0 (today) is already past
            // the fire time, the next slot we accept is +1.
            if (fireInstant.isAfter(from)) FireSlot(day, fireInstant) else null
        }
    }

    /** Cancels and reschedules the next firing alarm. No-ops gracefully
     * when disabled or when no slot is left to fire. */
    fun scheduleNext(context: Context) {
        val appCtx = context.applicationContext

        // Cancel any old alarm first so we never have two alive at once.
        val am = appCtx.getSystemService(AlarmManager::class.java)
        // Cancelling runs before the enabled checks, so turning reminders off or revoking
        // notifications leaves no alarm.
        runCatching { am?.cancel(buildPendingIntent(appCtx)) }

        val settings = ReviewStore.loadSettings(appCtx)
        if (!settings.isEnabled) return
        if (!NotificationManagerCompat.from(appCtx).areNotificationsEnabled()) return

        val plan = ReviewStore.loadPlan(appCtx)
        // Takes the first day in list order, which is the earliest only because rebuildPlan stores
        // days by ascending offset.
        val next = computeFireSlots(settings, plan, Instant.now(), ZoneId.systemDefault())
            .firstOrNull()
            ?.fireAt
            ?: return

        // Any exception here is swallowed and no alarm is set.
        appCtx.getSystemService(AlarmManager::class.java)?.runCatching {
            // Inexact alarm that may still fire while the device dozes.
            setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                next.toEpochMilli(),
                buildPendingIntent(appCtx),
            )
        }
    }

    /** Clears the stored plan, cancels the alarm and removes any shown
     * reminder notification. */
    fun cancelReminder(context: Context) {
        val appCtx = context.applicationContext
        appCtx.applicationContext
            .getSharedPreferences("review_reminder", Context.MODE_PRIVATE)
            .edit { remove("plan") }
        val am = appCtx.getSystemService(AlarmManager::class.java)
        runCatching { am?.cancel(buildPendingIntent(appCtx)) }
        NotificationManagerCompat.from(appCtx).cancel(2001)
    }

    /**
     * Rebuilds the 14-day due plan starting today in the system zone, stores it, then reschedules.
     * A null mistakes list leaves the stored plan and alarm untouched.
     */
    fun rebuildPlan(context: Context, mistakes: List<Mistake>?, memoryCards: List<MemoryCard>?) {
        if (mistakes == null) return
        val memories = memoryCards.orEmpty()
        val now = Instant.now()
        val gateMistakes = mistakes.mapNotNull { m ->
            m.nextReviewAt.takeIf { m.reviewEnabled && m.masteryStatus != "mastered" }
        }
        val gateCards = memories.mapNotNull { card ->
            val children = card.items.orEmpty()
            // A card with child items is due at its earliest eligible child; the card's own fields
            // are then ignored.
            if (children.isNotEmpty()) {
                children.mapNotNull { item ->
                    item.nextReviewAt.takeIf { item.reviewEnabled && item.masteryStatus != "mastered" }
                }.minOrNull()
            } else {
                card.nextReviewAt.takeIf { card.reviewEnabled && card.masteryStatus != "mastered" }
            }
        }
        val zone = ZoneId.systemDefault()
        val today = now.atZone(zone).toLocalDate()
        val sortedMistakes = gateMistakes.sorted()
        val sortedCards = gateCards.sorted()
        val plan = ReviewDuePlan(
            days = (0 until 14).map { offset ->
                val date = today.plusDays(offset.toLong())
                // The cut-off is midnight at the end of date, so anything due up to then is
                // counted for that day.
                val sod = date.plusDays(1).atStartOfDay(zone).toInstant()
                ReviewDuePlan.Day(
                    date = date.toString(),
                    mistakes = ReviewDuePlan.lowerBound(sod, sortedMistakes),
                    cards = ReviewDuePlan.lowerBound(sod, sortedCards),
                )
            },
        )
        // If the write fails, scheduleNext still runs against whatever plan the store returns.
        runCatching {
            context.applicationContext
                .getSharedPreferences("review_reminder", Context.MODE_PRIVATE)
                .edit {
                    putString("plan", ReviewStore.json.encodeToString(ReviewDuePlan.serializer(), plan))
                }
        }
        scheduleNext(context)
    }

    /**
     * Cancel and schedule must build identical intents (request code 3001, same action and
     * receiver) to refer to one alarm.
     */
    fun buildPendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            3001,
            Intent(context, ReviewReminderReceiver::class.java)
                .setAction("com.valvito.app.action.REVIEW_REMINDER"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
}
