/*
 * Drives the review home-screen widget through Robolectric's shadow AppWidgetManager and, for the
 * guide and profile flows, through MainActivity's Compose tree. Each test starts the StandInServer
 * first, and afterwards clears ApiClient.authToken and stops the server, so rows written to the
 * server's tables and the sign-in stay within one test. Widget content arrives either from
 * MistakeRepository.syncWidget after repository changes or directly from
 * ReviewWidgetUpdater.saveAndRefresh with a hand-built snapshot. Both reach the views only after
 * the main looper is idled. The helpers read back what the launcher would display by walking the
 * widget's inflated view tree for texts and images.
 */
package com.valvito.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.privacy.ConsentManager
import app.study.AnswerResult
import com.valvito.app.app.MainActivity
import com.valvito.app.R
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import com.valvito.app.core.widget.ReviewWidgetUpdater
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.now
import testing.signIn

/** The home-screen widget as the launcher shows it: placed, updated, resized, refreshed after data changes. */
@RunWith(RobolectricTestRunner::class)
class ReviewWidgetTest {
    /**
     * A getter rather than a stored value, so every access sees the application Robolectric set up
     * for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow offers launcher-side operations the real AppWidgetManager lacks: creating
     * widgets, reading their views, re-inflating them and toggling pin support.
     */
    private val manager get() = shadowOf(AppWidgetManager.getInstance(context))

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        // Clears the token that signIn leaves on the shared ApiClient, so a later test does not
        // start already signed in.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /**
     * Depth-first in child order, so texts come out in view-tree order. Views that are neither
     * text nor group add nothing, and toString drops any span styling.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The texts the launcher currently shows for widget id, in tree order; tests compare whole
     * lists, so an extra or duplicated view fails them.
     */
    private fun shown(id: Int) = texts(manager.getViewFor(id))

    /**
     * The same walk as texts, collecting ImageViews instead; callers use single() on it to require
     * exactly one image.
     */
    private fun images(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The launcher's broadcast to the widget's receiver. */
    private fun broadcast(id: Int, intent: Intent) {
        // The provider class registered when the widget was created. The intent is pointed at that
        // class so the receiver gets it as an explicit broadcast, the way the launcher sends it.
        val receiver = manager.getAppWidgetProviderFor(id)
        receiver.onReceive(context, intent.setComponent(ComponentName(context, receiver.javaClass)))
    }

    /**
     * The standard update for just this id, which is how a freshly placed widget gets its first
     * content.
     */
    private fun update(id: Int) =
        broadcast(id, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

    /** The user widens the widget: the launcher stores the new size and tells the receiver. */
    private fun widen(id: Int) {
        // 300 x 160 dp is the size the wide-layout assertions rely on to switch to the split
        // layout with subjects.
        val options = Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 160)
        }
        // The options are stored in the manager before the broadcast, so the receiver finds the
        // new size whether it reads the manager or the intent extra.
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, options)
        broadcast(id, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options))
    }

    @Test
    fun eachStyleShowsTheNoChildDueAndAllDoneStatesAsTheDataChanges() {
        // Every update then inflates fresh views instead of applying onto the shown ones, so each
        // state is read from a clean tree.
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        // One widget per style, all on the glance_box layout, so every later assertion is checked
        // against all three receivers.
        val ids = listOf(ReviewWidgetReceiver::class.java, WhiteReviewWidgetReceiver::class.java, PandaReviewWidgetReceiver::class.java)
            .map { manager.createWidget(it, R.layout.glance_box) }
        ids.forEach { update(it) }
        // no child yet: the widget asks for one
        ids.forEach { assertEquals(listOf("还没有孩子", "打开 App 添加孩子"), shown(it)) }

        // The returned auth is kept and checked at the end, confirming the session survives the
        // widget syncs.
        val auth = signIn("13800000004")
        val children = ChildRepository()
        val mistakes = MistakeRepository()
        val created = runBlocking {
            children.addChild("小可", "g3", "🐼")
            // Loading for the current child first binds the repository to that child before
            // mistakes are created.
            mistakes.load(children.currentChild!!.childId, false)
            val created = List(2) {
                val m = mistakes.createMistake("sub-math", MistakeInput("sub-math", "植树问题", "<p>植树问题</p>", "", "", emptyList(),
                    emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
                // Sets nextReviewAt to now in the server's stored row, copying the row with that
                // one key replaced, so both mistakes are due at once.
                val table = StandInServer.store.table("mistakes")
                table[m.id] = JsonObject(table[m.id]!! + ("nextReviewAt" to JsonPrimitive(now().toString())))
                m
            }
            // The due times were edited on the server only, so the local copy is reloaded before
            // syncWidget builds the snapshot from it.
            mistakes.load(children.currentChild!!.childId, false)
            mistakes.syncWidget(context, children)
            created
        }
        // The refresh that syncWidget starts runs on the main looper; idling it applies the update
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        ids.forEach { assertEquals(listOf("2", "道待复习"), shown(it)) }

        // a wider widget shows the split layout with the subjects
        ids.forEach { widen(it) }
        // containsAll rather than equality, because the wide layout shows further texts; the
        // message prints the actual list on failure.
        ids.forEach { assertTrue(shown(it).toString(), shown(it).containsAll(listOf("2", "道待复习", "数学 2"))) }
        // the panda style marks each subject with its first character in a circle
        assertEquals(listOf(false, false, true), ids.map { "数" in shown(it) })

        // both reviewed today and nothing due: the all-done state with today's count
        runBlocking {
            // Remembered on both empties the due list and counts two reviewed today, which selects
            // the all-done state with its count of 2.
            created.forEach { mistakes.rate(it.id, AnswerResult.Remembered) }
            mistakes.syncWidget(context, children)
        }
        shadowOf(Looper.getMainLooper()).idle()
        ids.forEach { assertTrue(shown(it).toString(), shown(it).containsAll(listOf("今天清空啦 🎉", "已复习 2 道"))) }
        assertTrue(auth.currentUser != null)
    }

    @Test
    fun theWidgetsTextFollowsDarkModeTurnedOnAfterItWasDrawn() {
        // No snapshot has been saved here, so the widget draws the no-child state.
        val id = manager.createWidget(WhiteReviewWidgetReceiver::class.java, R.layout.glance_box)
        update(id)
        // the user turns on dark mode: the launcher shows the widget again from the views it was handed
        RuntimeEnvironment.setQualifiers("+night")
        // Re-inflates from the views handed over earlier instead of sending a new update, so the
        // text colour must be resolved from night-aware resources at inflation time, not fixed
        // when the views were built.
        manager.reconstructWidgetViewAsIfPhoneWasRotated(id)
        val title = ArrayList<View>().also { manager.getViewFor(id).findViewsWithText(it, "还没有孩子", View.FIND_VIEWS_WITH_TEXT) }
        // An ARGB literal; toInt turns the Long into the signed int that currentTextColor returns.
        assertEquals(0xFFF1F5F3.toInt(), (title.single() as TextView).currentTextColor)
    }

    @Test
    fun aWidgetWideOnlyInLandscapeShowsTheSubjectsWhenThePhoneIsTurned() {
        val id = manager.createWidget(ReviewWidgetReceiver::class.java, R.layout.glance_box)
        // the launcher's sizes for the widget: 200dp wide in portrait, 320dp in landscape
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 160)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200)
        })
        // saveAndRefresh stores the snapshot and refreshes placed widgets itself, needing no
        // sign-in or repository.
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 2,
            dueBySubject = listOf(ReviewWidgetSnapshot.SubjectDue("数学", 2))))
        shadowOf(Looper.getMainLooper()).idle()
        // At the portrait width of 200dp the compact layout is used, so the subject row is absent.
        assertTrue(shown(id).toString(), "数学 2" !in shown(id))
        RuntimeEnvironment.setQualifiers("+land")
        // Re-inflation after the switch to landscape shows subjects only if the refresh supplied
        // views for both sizes.
        manager.reconstructWidgetViewAsIfPhoneWasRotated(id)
        assertTrue(shown(id).toString(), "数学 2" in shown(id))
    }

    @Test
    fun thePandaSitsAtTheRightOfTheSmallPandaWidget() {
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val id = manager.createWidget(PandaReviewWidgetReceiver::class.java, R.layout.glance_box)
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 160)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 160)
        })
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 2))
        shadowOf(Looper.getMainLooper()).idle()
        // the launcher lays the widget out at its 160dp x 160dp
        val size = (160 * context.resources.displayMetrics.density).toInt()
        // Inflated widget views are not measured yet, so the root is measured and laid out at
        // exactly that size before positions are read.
        val root = manager.getViewFor(id).apply {
            measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
            layout(0, 0, size, size)
        }
        val panda = images(root).single()
        // Adds left and top up the parent chain from the image, stopping below the root's parent,
        // which gives the image's offset inside the root.
        val at = generateSequence<View>(panda) { (it.parent as? View)?.takeIf { p -> p !== root.parent } }.fold(0 to 0) { (x, y), v -> x + v.left to y + v.top }
        // centred on the card's right side (5dp in from the edge, 4dp up from the bottom), clear of the count at the top left
        val dp = context.resources.displayMetrics.density
        // Left edge = size − (5dp margin + 48dp image); at density 1 that is 160 − 53 = 107,
        // within 1px.
        assertEquals(size - (5 + 48) * dp, at.first.toFloat(), 1f)
        // A 48dp image centred between the top and a point 4dp above the bottom has its top at
        // (size − 52dp) / 2; at density 1 that is (160 − 52) / 2 = 54.
        assertEquals((size - (4 + 48) * dp) / 2, at.second.toFloat(), 1f)
    }

    @Test
    fun theDueCountAndItsLabelAreBold() {
        val id = manager.createWidget(WhiteReviewWidgetReceiver::class.java, R.layout.glance_box)
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 2))
        shadowOf(Looper.getMainLooper()).idle()
        for (text in listOf("2", "道待复习")) {
            // single() fails if the text is matched by no view or by several.
            val view = ArrayList<View>().also { manager.getViewFor(id).findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single() as TextView
            val spans = (view.text as? Spanned)?.getSpans(0, view.text.length, StyleSpan::class.java).orEmpty()
            // Bold can come from the view's typeface or from a StyleSpan in the text, so either
            // one passes.
            assertTrue(text, view.typeface?.isBold == true || spans.any { it.style == Typeface.BOLD })
        }
    }

    @Test
    fun aWidgetUpdatedAgainShowsTheNewCountOnce() {
        val id = manager.createWidget(WhiteReviewWidgetReceiver::class.java, R.layout.glance_box)
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 2))
        shadowOf(Looper.getMainLooper()).idle()
        // the launcher applies the new views onto the ones it shows (same layout)
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("3", "道待复习"), shown(id))
    }

    @Test
    fun theSmallBrandWidgetsFormulaIsStretchedOverTheCard() {
        val id = manager.createWidget(ReviewWidgetReceiver::class.java, R.layout.glance_box)
        ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot(hasChild = true, childName = "小可", dueCount = 2))
        shadowOf(Looper.getMainLooper()).idle()
        // the formula art fills the card to its bounds (ContentScale.FillBounds), not fitted inside them
        assertEquals(ImageView.ScaleType.FIT_XY, images(manager.getViewFor(id)).single().scaleType)
    }

    @Test
    fun theGuideShowsTheStylesTheChildsDataAndPinsTheChosenOne() {
        ConsentManager(context).accept()
        signIn("13800000005")
        runBlocking {
            val children = ChildRepository()
            children.addChild("小可", "g3", "🐼")
            val mistakes = MistakeRepository()
            mistakes.load(children.currentChild!!.childId, false)
            val m = mistakes.createMistake("sub-math", MistakeInput("sub-math", "植树问题", "<p>植树问题</p>", "", "", emptyList(),
                emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            // reviewed today and due again: it counts among the due only, as Home counts it
            mistakes.rate(m.id, AnswerResult.Forgot)
            val table = StandInServer.store.table("mistakes")
            table[m.id] = JsonObject(table[m.id]!! + ("nextReviewAt" to JsonPrimitive(now().toString())))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Waits for composition and pending work before the node tree is dumped or clicked.
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.dump(), view.clickText("桌面小组件"))
        assertTrue(view.dump(), view.dump().contains("三种样式") && view.dump().contains("品牌主色底、白字，桌面上最醒目。"))
        // the data card shows the child's refreshed snapshot
        assertTrue(view.dump(), Regex("Text \"待复习\"\\s+Text \"1\"").containsMatchIn(view.dump()))
        assertTrue(view.dump(), Regex("Text \"今日已复习\"\\s+Text \"0\"").containsMatchIn(view.dump()))

        assertTrue(view.clickText("熊猫"))
        assertTrue(view.dump(), view.dump().contains("白底配熊猫捧书，跟着系统深浅色走，孩子会喜欢。"))
        // Pin support is off in the shadow at this point, so the add button falls back to the
        // manual steps.
        assertTrue(view.clickText("添加"))
        assertTrue(view.dump(), view.dump().contains("这个桌面不支持一键添加，按下面的步骤手动加一下"))

        // With pinning reported as supported, the same button now requests a pin, and the shadow
        // places the widget.
        manager.setRequestPinAppWidgetSupported(true)
        assertTrue(view.clickText("添加"))
        assertTrue(view.dump(), view.dump().contains("已请求添加，去桌面看看"))
        // Exactly one placed id for the panda receiver shows the pin went to the style chosen
        // above.
        assertEquals(1, AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, PandaReviewWidgetReceiver::class.java)).size)
    }

    @Test
    fun aPinTheLauncherRefusesPointsToTheManualStepsShownBelow() {
        ConsentManager(context).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.dump(), view.clickText("桌面小组件"))
        assertTrue(view.clickText("添加"))
        val screen = view.dump()
        assertTrue(screen, screen.contains("这个桌面不支持一键添加，按下面的步骤手动加一下"))
        assertTrue(screen, listOf("回到桌面，长按空白处", "点「小组件」，找到「错题管家」", "长按小组件拖到桌面").all { screen.contains(it) })
    }

    @Test
    fun theWidgetFollowsAChildChosenOnTheProfile() {
        ConsentManager(context).accept()
        signIn("13800000006")
        runBlocking {
            ChildRepository().addChild("小可", "g3", "🐼")
            // a second child of the same family (the free plan would refuse it), with a mistake due today
            val table = StandInServer.store.table("children")
            // Copies the only existing child row with a new id and name, so the second child keeps
            // the family's other fields; single() needs addChild to have created exactly one row.
            table["c-second"] = JsonObject(table.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小米")))
            // Loading c-second first ties the new mistake to the second child.
            val m = MistakeRepository().apply { load("c-second", false) }.createMistake("sub-math", MistakeInput("sub-math", "植树问题",
                "<p>植树问题</p>", "", "", emptyList(), emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null))
            val mistakes = StandInServer.store.table("mistakes")
            mistakes[m.id] = JsonObject(mistakes[m.id]!! + ("nextReviewAt" to JsonPrimitive(now().toString())))
        }
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val id = manager.createWidget(ReviewWidgetReceiver::class.java, R.layout.glance_box)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText("小可"))
        assertTrue(view.dump(), view.clickText("小米"))
        // Polls for up to five seconds of wall time until the stored snapshot shows one due
        // mistake; do-while runs awaitIdle at least once, even when the snapshot is already
        // updated.
        val deadline = System.currentTimeMillis() + 5000
        do view.awaitIdle() while (app.widget.ReviewWidgetStore.load(context)?.dueCount != 1 && System.currentTimeMillis() < deadline)
        // Runs the widget refresh on the main looper, so the shown views match the stored
        // snapshot.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1", "道待复习"), shown(id))
    }

    @Test
    fun theWidgetTakesTheChildsNewNameFromTheFamilyPage() {
        ConsentManager(context).accept()
        signIn("13800000007")
        runBlocking { ChildRepository().addChild("小可", "g3", "🐼") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText("家庭与孩子"))
        assertTrue(view.dump(), view.clickText("编辑"))
        assertTrue(view.typeText("孩子的昵称", "小安"))
        assertTrue(view.clickText("保存"))
        val deadline = System.currentTimeMillis() + 5000
        // The same bounded polling, waiting for the renamed child to reach the stored snapshot.
        do view.awaitIdle() while (app.widget.ReviewWidgetStore.load(context)?.childName != "小安" && System.currentTimeMillis() < deadline)
        assertEquals("小安", app.widget.ReviewWidgetStore.load(context)?.childName)
    }
}
