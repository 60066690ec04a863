/*
 * Handles the receiver's broadcasts. A reminder action posts a notification with today's due
 * mistake and card counts, read from the plan that ReviewStore caches. Boot and
 * package-replacement broadcasts only reschedule. Each early return in postNotification, and its
 * normal path, ends by calling ReviewReminderScheduler.scheduleNext, so the reminder chain
 * continues even when nothing is shown.
 */
package com.valvito.app.core.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.valvito.app.R

import app.review.ReviewStore
import app.mistakes.ui.buildReviewSummary

import java.time.LocalDate

class ReviewReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.valvito.app.action.REVIEW_REMINDER" -> postNotification(context.applicationContext)
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> ReviewReminderScheduler.scheduleNext(context)
        }
    }

    private fun postNotification(ctx: Context) {
        val settings = ReviewStore.loadSettings(ctx)
        val plan = ReviewStore.loadPlan(ctx)
        // LocalDate.toString gives ISO yyyy-MM-dd in the device's default time zone, matching
        // Day.date. When no entry matches, both counts fall back to 0.
        val today = LocalDate.now().toString()
        val day = plan.days.firstOrNull { it.date == today }

        if (!settings.enabled) {
            ReviewReminderScheduler.scheduleNext(ctx)
            return
        }
        if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
            ReviewReminderScheduler.scheduleNext(ctx)
            return
        }

        val milestoneMistakes = day?.mistakes ?: 0
        val milestoneCards = day?.cards ?: 0
        // A reminder is skipped only when the setting is on and both counts are zero. With 0
        // mistakes and 2 cards, it still posts.
        if (settings.skipWhenNoReviews && milestoneMistakes + milestoneCards == 0) {
            ReviewReminderScheduler.scheduleNext(ctx)
            return
        }

        ctx.getSystemService(NotificationManager::class.java)?.let { nm ->
            if (nm.getNotificationChannel("review_reminder") == null) {
                val ch = NotificationChannel("review_reminder", "复习提醒", NotificationManager.IMPORTANCE_DEFAULT)
                ch.description = "每天固定时间提醒今天有多少错题、卡片到期复习"
                nm.createNotificationChannel(ch)
            }
        }

        // 点击通知时打开应用内的复习页面
        val tapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("valvito://review")).apply {
            // Restricting the intent to this package keeps the deep link from resolving to other
            // apps.
            setPackage(ctx.packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // The same summary fills both the collapsed text and the expanded text. Request code 3001
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders.
        val notification = NotificationCompat.Builder(ctx, "review_reminder")
            .setSmallIcon(R.drawable.ic_notification_bell)
            .setContentTitle("该复习啦 \uD83D\uDCDA")
            .setContentText(buildReviewSummary(milestoneMistakes, milestoneCards))
            .setStyle(NotificationCompat.BigTextStyle().bigText(buildReviewSummary(milestoneMistakes, milestoneCards)))
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    ctx,
                    3001,
                    tapIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()

        // Failures from notify are swallowed so that the rescheduling below still runs.
        runCatching {
            // The fixed id 2001 replaces any earlier reminder instead of stacking a new one.
            NotificationManagerCompat.from(ctx).notify(2001, notification)
        }
        ReviewReminderScheduler.scheduleNext(ctx)
    }
}
