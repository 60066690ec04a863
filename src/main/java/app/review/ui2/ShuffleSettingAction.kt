/*
 * Boolean toggle handler. Kind 0 stores the value and saves it as the shuffle flag. Other kinds
 * copy the reminder settings with skipEmptyDays changed and hand the new value to applySettings.
 */
package app.review.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.membership.ui2.applySettings
import com.valvito.app.core.notification.ReviewReminderSettings

internal class ShuffleSettingAction(
    private val kind: Int,
    private val context: Context,
    private val state: MutableState<Any?>,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> {
                state.value = value
                // Mode 0 is private mode. apply writes in the background, and the state is set
                // first so the UI changes at once.
                context.applicationContext.getSharedPreferences("dictation_prefs", 0)
                    .edit().putBoolean("shuffle", value).apply()
            }
            else -> {
                val next = (state.value as ReviewReminderSettings).copy(skipEmptyDays = value)
                @Suppress("UNCHECKED_CAST")
                applySettings(context, state as MutableState<ReviewReminderSettings>, next)
            }
        }
    }
}
