package app.privacy

import android.content.Context
import app.auth.AuthStore
import app.review.ReviewStore
import com.valvito.app.core.notification.ReviewReminderScheduler
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import com.valvito.app.core.widget.ReviewWidgetUpdater

/**
 * 撤回同意 (settings → 隐私与授权), in the order of the revoke action (app.feature.roadmap.ActionLambda2's
 * last branch): the reminder is switched off and cancelled with its plan, then the user is signed out and the
 * consent record removed; the home-screen widget is emptied on the way.
 */
fun LegacyConsentStore.revoke(context: Context, auth: AuthStore) {
    ReviewStore.save(context, ReviewStore.load(context).copy(isEnabled = false))
    ReviewReminderScheduler.cancelReminder(context)
    ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot.Empty)
    auth.logout()
    revoke()
}
