package app.studyplan

import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.exam.StudyPlanRepository
import app.exam.signInWithChild
import app.privacy.ConsentManager
import app.resources.CurrentConfigHolder
import app.share.File
import app.share.ShareContent
import app.share.importStudyPlan
import app.study.DateUtils
import app.study.buildWeekBoard
import app.study2.OutlineItem
import app.studyplan.ui.ExportGrouping
import app.studyplan.ui.SelectionExport
import app.studyplan.ui.StudyPlanRenderer
import app.studyplan.ui.UnitHeight
import com.valvito.app.app.MainActivity
import com.valvito.app.core.model.StudyPlan
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.waitFor

/** The plan menu's print choices: the plan's weeks drawn as PDF pages (StudyPlanRenderer, PlanWeekRenderer) and shared. */
@RunWith(RobolectricTestRunner::class)
class PlanPrintTest {
    private val today = DateUtils.today()

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** A plan from [start] of a daily metric item, a weekly one (twice a week) and a once item due [due]. */
    private fun plan(childId: String, start: String, due: String): StudyPlan = runBlocking {
        val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本月计划",
            "periodType" to "custom", "startDate" to start, "endDate" to DateUtils.addDays(40, start))).id
        StudyPlanRepository(id, this).addSubject("sub-math", arrayListOf(
            OutlineItem(null, "每天口算 20 题", "daily", null, null, "daily", 1, "题", 20.0),
            OutlineItem(null, "每周跑步", "daily", null, null, "weekly", 2, null, null),
            OutlineItem(null, "整理一份错题集", "once", null, due, null, null, null, null)))
        ApiClient.api<StudyPlan>("GET", "study-plans/$id")
    }

    @Test
    fun thePlanMenuPrintsThisMonthsWeeksAsAPdfOfAPageAWeekOfferedForSharing() {
        plan(signInWithChild(), DateUtils.addDays(-3, today), DateUtils.addDays(5, today))
        val view = (Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
        CurrentConfigHolder.state.value = null
        view.waitFor("查看全部")
        view.clickText("查看全部")
        view.waitFor("本月计划")
        // the card's 更多 button shows only an icon
        view.root.walk().first { n -> n.onClick != null && n.children.any { c -> (c as? LayoutNode)?.extras?.values?.any { it.toString() == "AppIcons.More" } == true } }
            .onClick!!()
        assertTrue(view.clickText("打印"))
        assertTrue(view.clickText("本月周计划"))
        assertTrue(view.waitFor("分享到").contains("PDF 可发给微信好友"))
        val pdf = (CurrentConfigHolder.state.value as ShareContent).payload as File
        val (monthStart, monthEnd) = DateUtils.monthRange(today)
        val weeks = generateSequence(DateUtils.weekRange(monthStart).first) { DateUtils.addDays(7, it) }.takeWhile { it <= monthEnd }.count()
        assertEquals(weeks, Regex("/Type\\s*/Page(?!s)").findAll(String(pdf.bytes, Charsets.ISO_8859_1)).count())
        assertTrue(pdf.name, pdf.name.startsWith("小明 · 本月计划 周计划 "))
    }

    @Test
    fun aWeekPageStandsDailyItemsOnThePlansDaysAheadOfArrangedOnesAndPoolsTheRestOverdueOncePastDue() {
        val weekStart = DateUtils.weekRange(today).first
        // the plan starts on the week's Wednesday; the once item was due on Tuesday
        val plan = plan(signInWithChild(), DateUtils.addDays(2, weekStart), DateUtils.addDays(1, weekStart))
        val board = plan.buildWeekBoard(DateUtils.addDays(3, weekStart), weekStart)
        assertEquals(listOf(0, 0, 1, 1, 1, 1, 1), board.days.map { it.daily.size })
        assertEquals(listOf(false, false, true, true, true, true, true), board.days.map { it.inPlan })
        assertEquals(listOf("每周跑步" to 2, "整理一份错题集" to 1), board.pool.map { it.item.title to it.remaining })
        assertEquals(listOf(false, true), board.pool.map { it.overdue })
        // a day's rows: its daily items, a divider, then the items arranged on it; each gap is 6 at scale 1
        val column = board.days[2].copy(cards = board.days[2].daily)
        val rows = StudyPlanRenderer.buildRows(column, emptyList(), 1f)
        assertTrue(rows[1] is UnitHeight)
        assertEquals(rows.sumOf { it.height.toDouble() }.toFloat() + 12f, StudyPlanRenderer.totalHeight(rows, 1f))
        // by subject too, each week is a page of its own
        val pdf = runBlocking {
            importStudyPlan(SelectionExport(listOf(weekStart, DateUtils.addDays(7, weekStart)), ExportGrouping.Subject), plan, emptyList<Any>(), today).invoke(this)
        } as ByteArray
        assertEquals(2, Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count())
    }
}
