/*
 * Reads and writes the daily review reminder's settings and due plan as JSON strings under the
 * keys "settings" and "plan" of one private preferences file. Reads never throw on bad data: a
 * missing or undecodable string falls back to the type's defaults.
 */
package app.review

import android.content.Context
import androidx.core.content.edit
import com.valvito.app.core.notification.ReviewDuePlan
import com.valvito.app.core.notification.ReviewReminderSettings
import kotlinx.serialization.json.Json

/** 每日复习提醒的设置与到期计划，存在 SharedPreferences "review_reminder" 里 */
class ReviewStore {
    companion object {
        /**
         * ignoreUnknownKeys lets stored JSON with extra fields still decode instead of falling
         * back to the defaults.
         */
        val json = Json { ignoreUnknownKeys = true }

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences("review_reminder", Context.MODE_PRIVATE)

        /** 没存过或读不出来时用默认设置 */
        @JvmStatic
        fun load(context: Context): ReviewReminderSettings =
            prefs(context).getString("settings", null)
                ?.let { runCatching { json.decodeFromString(ReviewReminderSettings.serializer(), it) }.getOrNull() }
                ?: ReviewReminderSettings()

        /**
         * Only the settings key is written here; the plan is only read.
         */
        @JvmStatic
        fun save(context: Context, settings: ReviewReminderSettings) =
            prefs(context).edit { putString("settings", json.encodeToString(ReviewReminderSettings.serializer(), settings)) }

        /**
         * Gives the same result as load.
         */
        fun loadSettings(context: Context) = load(context)

        /** 没存过或读不出来时是空计划 */
        fun loadPlan(context: Context): ReviewDuePlan =
            prefs(context).getString("plan", null)
                ?.let { runCatching { json.decodeFromString(ReviewDuePlan.serializer(), it) }.getOrNull() }
                ?: ReviewDuePlan()
    }
}
