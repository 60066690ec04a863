package app.privacy

import android.content.Context
import app.auth.AuthStore
import app.review.ReviewStore
import com.valvito.app.core.notification.ReviewReminderScheduler

/**
 * 撤回同意 (settings → 隐私与授权), in the order of the first commit's revoke action (app.feature.roadmap.ActionLambda2's
 * last branch): the reminder is switched off and cancelled with its plan, then the user is signed out and the
 * consent record removed. That action also empties the widget (ReviewWidgetUpdater), which is not in the build yet.
 */
fun LegacyConsentStore.revoke(context: Context, auth: AuthStore) {
    ReviewStore.save(context, ReviewStore.load(context).copy(isEnabled = false))
    ReviewReminderScheduler.cancelReminder(context)
    auth.logout()
    revoke()
}
