/*
 * Drives the daily review reminder through Robolectric shadows.
 * ReviewReminderScheduler.rebuildPlan stores a per-day plan in ReviewStore and books an
 * AlarmManager alarm. The alarm's broadcast makes the receiver post the notification, and tapping
 * it opens MainActivity on the review link. The UI tests reach the plan indirectly: deleting a
 * mistake, switching child, signing out and in, and revoking consent must each leave the stored
 * plan matching the current account. Each test starts the server, then clears the shared auth
 * token and stops the server after.
 */
package com.valvito.app.core.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.auth.AuthStore
import app.login.DialogHost
import app.login.LocalAuthStore
import app.login.LocalConsentManager
import app.login.LocalDialogHost
import app.privacy.ConsentManager
import app.review.ReviewStore
import com.valvito.app.app.MainActivity
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem
import com.valvito.app.core.model.Mistake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import settings.PrivacyConsentScreen
import testing.signIn
import testing.signInThroughDialog
import testing.waitFor
import app.exam.ChildRepository
import api.JsonValues
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId

/** The daily review reminder from its Android entry points: the alarm, the boot broadcast, the tap, sign-out. */
@RunWith(RobolectricTestRunner::class)
class ReviewReminderTest {
    /**
     * Getters, so each test reads its own sandbox's application and fresh shadows of its services.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /**
     * A mistake whose review, creation and update times are all the given instant; the fixed ids
     * suffice because each test passes at most one.
     */
    private fun dueMistake(at: Instant) = Mistake(id = "m1", childId = "c1", subjectId = "sub-math", nextReviewAt = at,
        createdAt = at, updatedAt = at)

    private fun broadcast(action: String) {
        // Sent to the app's own package so that its receiver gets it; idling the main looper then
        // runs the receiver before the test checks the result.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun theAlarmPostsTheReminderWhoseTapOpensReview() {
        ReviewStore.save(context, ReviewReminderSettings(isEnabled = true))
        // a card with items is due at its earliest item still in review, whatever its own date says
        val later = Instant.now().plusSeconds(40L * 86400)
        val card = MemoryCard(id = "c1", childId = "c1", nextReviewAt = later, items = listOf(
            MemoryCardItem(id = "i1", nextReviewAt = Instant.now().minusSeconds(60), masteryStatus = "mastered"),
            MemoryCardItem(id = "i2", nextReviewAt = Instant.now().minusSeconds(30))))
        // i1 is mastered, so the card's due time comes from i2, 30 s ago; together with the
        // mistake, today's plan should count one mistake and one card.
        ReviewReminderScheduler.rebuildPlan(context, listOf(dueMistake(Instant.now().minusSeconds(60))), listOf(card))
        val today = ReviewStore.loadPlan(context).days.first()
        assertEquals(1 to 1, today.mistakes to today.cards)
        val alarm = alarms.nextScheduledAlarm!!
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals("com.valvito.app.action.REVIEW_REMINDER", fired.action)
        // The scheduler's PendingIntent is expected to carry this action and request code;
        // buildPendingIntent has to produce the same pair for the cancel in the boot test to find
        // it.
        assertEquals(3001, shadowOf(alarm.operation).requestCode)

        // the alarm goes off: the receiver posts the reminder and books the next one
        context.sendBroadcast(fired)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val posted = notifications.getNotification(2001)!!
        assertEquals("review_reminder", posted.channelId)
        assertEquals("该复习啦 \uD83D\uDCDA", shadowOf(posted).contentTitle)
        // Today's counts of one mistake and one card are written into the text.
        assertEquals("今天有1 道错题、1 张记忆卡到期，花几分钟巩固一下。", shadowOf(posted).contentText)

        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("valvito://review", tap.dataString)
        ConsentManager(context).accept()
        // The activity is started with the tap's saved intent itself, as the system would start
        // it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.dump(), view.dump().contains("AppIcons.HomeFilled"))
    }

    @Test
    fun theProfileBellOpensTheReminderPage() {
        ConsentManager(context).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.dump(), view.clickText("通知"))
        // Each click's effect is read straight back from ReviewStore: the first turns the reminder
        // on, the second turns skipEmptyDays off.
        assertTrue(view.dump(), view.clickText("每日复习提醒"))
        assertTrue(ReviewStore.load(context).isEnabled)
        assertTrue(view.dump(), view.clickText("没有到期内容时不提醒"))
        assertEquals(false, ReviewStore.load(context).skipEmptyDays)
    }

    @Test
    fun theReminderPageOpenedTheNextDayStartsItsSevenDaysToday() {
        val zone = java.util.TimeZone.getDefault()
        try {
            // Etc/GMT+12 is twelve hours behind UTC and Etc/GMT-12 twelve ahead (the sign in these
            // zone names is reversed), so the switch below moves the local date on by exactly one
            // day.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT+12"))
            ConsentManager(context).accept()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            // the app stays open past midnight: 24 hours east is the next day
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT-12"))
            assertTrue(view.clickText("我的"))
            assertTrue(view.dump(), view.clickText("通知"))
            assertTrue(view.dump(), view.clickText("每日复习提醒"))
            val screen = view.dump()
            // The seven-day list must begin with 今天 right under its heading, so the page has to
            // take "today" when it opens, not when the activity started.
            assertTrue(screen, Regex("Text \"接下来 7 天\"\\s+Text \"今天\"").containsMatchIn(screen))
        } finally {
            // The default zone is JVM-wide, so it is restored even if an assert fails.
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun noReminderWhenOffOrWhenNothingIsDueAndTheSettingSkipsIt() {
        // No settings saved yet: the test expects the first broadcast to post nothing.
        ReviewReminderScheduler.rebuildPlan(context, emptyList(), emptyList())
        broadcast("com.valvito.app.action.REVIEW_REMINDER")
        assertNull(notifications.getNotification(2001))

        ReviewStore.save(context, ReviewReminderSettings(isEnabled = true, skipEmptyDays = true))
        // Enabled, but empty days are skipped and nothing is due, so still nothing is posted.
        broadcast("com.valvito.app.action.REVIEW_REMINDER")
        assertNull(notifications.getNotification(2001))

        ReviewStore.save(context, ReviewReminderSettings(isEnabled = true, skipEmptyDays = false))
        // An empty day gets a notification, with its own text, only when skipping is off.
        broadcast("com.valvito.app.action.REVIEW_REMINDER")
        assertEquals("今天没有到期的复习，随手翻两道也不错。", shadowOf(notifications.getNotification(2001)!!).contentText)
    }

    @Test
    fun bootReschedulesAtTheStoredTimeClampedIntoTheDay() {
        // hour 25 and minute −5 are expected to be clamped to 23 and 0, so the booked alarm falls
        // at 23:00 local time.
        ReviewStore.save(context, ReviewReminderSettings(isEnabled = true, hour = 25, minute = -5, skipEmptyDays = false))
        ReviewReminderScheduler.rebuildPlan(context, emptyList(), emptyList())
        // The alarm booked by rebuildPlan is cancelled through an equal PendingIntent, so only the
        // boot broadcast can book the one checked below.
        context.getSystemService(AlarmManager::class.java)!!.cancel(ReviewReminderScheduler.buildPendingIntent(context))
        assertNull(alarms.nextScheduledAlarm)

        broadcast(Intent.ACTION_BOOT_COMPLETED)
        val at = Instant.ofEpochMilli(alarms.nextScheduledAlarm!!.triggerAtTime).atZone(ZoneId.systemDefault())
        assertEquals(LocalTime.of(23, 0), at.toLocalTime())
    }

    @Test
    fun revokingConsentSignsOutCancelsTheReminderAndEmptiesTheWidget() {
        // The test holds this AuthStore, so it can check currentUser after the revoke.
        val auth = signIn("13800000003", AuthStore())
        ReviewStore.save(context, ReviewReminderSettings(isEnabled = true))
        ReviewReminderScheduler.rebuildPlan(context, listOf(dueMistake(Instant.now())), emptyList())
        assertTrue(alarms.nextScheduledAlarm != null)

        // A bare ComponentActivity shows only PrivacyConsentScreen, with the auth store, the
        // consent manager and the dialog host supplied through composition locals.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAuthStore provides auth, LocalConsentManager provides ConsentManager(activity),
                LocalDialogHost provides DialogHost()) { PrivacyConsentScreen(onBack = {}) }
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("撤回同意"))
        // The first click opened a confirmation. The last node with the same text is taken as its
        // button, and the loop climbs to the nearest clickable ancestor because the text node
        // itself has no click.
        var node = view.root.walk().last { it.text == "撤回同意" }
        while (!node.clickable) node = node.parent!!
        node.onClick!!()
        view.awaitIdle()

        assertNull(auth.currentUser)
        assertNull(alarms.nextScheduledAlarm)
        assertTrue(ReviewStore.loadPlan(context).days.isEmpty())
        // A single revoke must sign out, cancel the alarm, empty the plan and turn the reminder
        // off.
        assertTrue(!ReviewStore.load(context).isEnabled)
        // the home-screen widget is emptied too
        assertTrue(app.widget.ReviewWidgetStore.load(context)!!.hasChild.not())
    }

    @Test
    fun aMistakeDeletedOnTheMistakesTabIsNoLongerInTheReminderPlan() {
        val view = startWithADueMistake("13800000062")
        assertEquals(1, ReviewStore.loadPlan(context).days.first().mistakes)
        assertTrue(view.clickText("错题"))
        // waitFor is called only for its wait; let then hands on the text that is to be clicked.
        assertTrue(view.clickText(view.waitFor("鸡兔同笼").let { "鸡兔同笼" }))
        assertTrue(view.clickText(view.waitFor("错题详情").let { "删除" }))
        assertTrue(view.clickText("确认删除"))
        view.waitFor("还没有错题")
        // The deletion must bring today's mistake count in the plan down from 1 to 0.
        assertEquals(0, ReviewStore.loadPlan(context).days.first().mistakes)
    }

    @Test
    fun aChildChosenOnTheProfileHasItsOwnReminderPlan() {
        val view = startWithADueMistake("13800000063") {
            // a second child of the same family, without mistakes (the free plan would refuse it)
            val children = StandInServer.store.table("children")
            // Copies the only child row with a new id and name straight into the server's table;
            // single() throws unless the family has exactly one child.
            children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小米")))
        }
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText(view.waitFor("小可").let { "小可" }))
        assertTrue(view.clickText("小米"))
        // The plan is rebuilt after the chosen child's data loads, so the count is polled down to
        // 0.
        assertEquals(0, view.awaitNoneIn { ReviewStore.loadPlan(context).days.first().mistakes })
    }

    @Test
    fun anAccountWithoutAChildSignedInAfterASignOutHasNotThePreviousAccountsPlan() {
        val view = startWithADueMistake("13800000064")
        // signed out on 我的 → 设置, then another account without a child signs in there
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText("设置"))
        assertTrue(view.clickText("退出登录"))
        var confirm = view.root.walk().last { it.text == "退出登录" }
        while (!confirm.clickable) confirm = confirm.parent!!
        // Same confirm pattern as for the revoke: the last "退出登录" node is the confirm, clicked
        // through its clickable ancestor.
        confirm.onClick!!()
        assertTrue(view.clickText(view.waitFor("登录 / 注册").let { "登录 / 注册" }))
        view.signInThroughDialog("13800000065")
        // The new account's profile is expected to show 家长 followed by the last four digits of the
        // phone, 0065 here.
        view.waitFor("家长0065")
        assertEquals(0, view.awaitNoneIn { ReviewStore.loadPlan(context).days.first().mistakes })
    }

    @Test
    fun anAccountWithoutAChildSignedInFromTheDemoHasNotTheDemosCardsInItsPlan() {
        ConsentManager(context).accept()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // the demo's cards shown on 复习, then an account without a child signs in on 我的
        assertTrue(view.clickText(view.waitFor("复习").let { "复习" }))
        view.waitFor("今日待复习")
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText(view.waitFor("登录 / 注册").let { "登录 / 注册" }))
        view.signInThroughDialog("13800000066")
        view.waitFor("家长0066")
        // The previous plan contained the demo's cards; none may remain after an account without a
        // child signs in.
        assertEquals(0, view.awaitNoneIn { ReviewStore.loadPlan(context).days.last().cards })
    }

    /** Waits up to 5 s for the reminder plan's count to come down to 0 (the plan is rebuilt after a load), and gives it. */
    private fun ComposeView.awaitNoneIn(count: () -> Int): Int {
        val deadline = System.currentTimeMillis() + 5000
        // Returns the last count read, which is non-zero only when the deadline passed; the
        // caller's assertEquals then fails and shows it.
        while (count() != 0 && System.currentTimeMillis() < deadline) awaitIdle()
        return count()
    }

    /** Signed in with a child whose one mistake is due, [before] run, the app started on Home showing it due. */
    private fun startWithADueMistake(phone: String, before: () -> Unit = {}): ComposeView {
        ConsentManager(context).accept()
        signIn(phone)
        runBlocking {
            // The child and its mistake are created on the server before the activity exists, so
            // the app's first load sees them.
            val children = ChildRepository().apply { addChild("小可", "g3", "🐼") }
            ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to children.currentChild!!.id,
                "subjectId" to "sub-math", "questionText" to "鸡兔同笼"))
        }
        val table = StandInServer.store.table("mistakes")
        // Sets every stored mistake's nextReviewAt to now directly in the server's table, which
        // makes the one mistake due today.
        table.keys.forEach { table[it] = JsonObject(table[it]!! + ("nextReviewAt" to JsonPrimitive(Instant.now().toString()))) }
        // before runs after the data is seeded but before the activity starts, so its changes are
        // part of the app's first load.
        before()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.waitFor("今天有 1 道待复习")
        return view
    }
}
