package com.valvito.app.core.notification

import kotlinx.serialization.Serializable

/**
 * Daily review reminder settings ("每日复习提醒"). Defaults to disabled
 * with a 19:30 fire time.
 */
@Serializable
data class ReviewReminderSettings(
    val isEnabled: Boolean = false,
    val hour: Int = 19,
    val minute: Int = 30,
    /**
     * If true, fire only on days with at least one due item. Otherwise
     * every day at hour:minute.
     */
    val skipEmptyDays: Boolean = true,
) {

    /** Display helper: "HH:MM" zero-padded. */
    val enabled get() = isEnabled
    val skipWhenNoReviews get() = skipEmptyDays

    fun formatTime(): String = "%02d:%02d".format(hour, minute)
}
