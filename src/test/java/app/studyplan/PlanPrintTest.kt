/*
 * Tests how study plans become printed pages and the numbers those pages rest on. Some tests drive
 * MainActivity against the StandInServer through a plan card's 打印 menu, then read the shared PDF
 * back from CurrentConfigHolder. Others build StudyPlan objects by hand and call buildMonthReview,
 * summarize, buildWeekBoard, buildPlanRows and the renderers directly. Pages are counted by
 * scanning the PDF bytes for page objects. Before each test the server starts and consent is
 * accepted; after it the token is cleared and the server stopped.
 */
package app.studyplan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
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
import app.mistakes.ui.TotalFilter
import app.study.CheckState
import app.study.DateUtils
import app.study.MonthSummary
import app.study.MonthSummaryPart
import app.study.MonthTotal
import app.study.WeekFilter
import app.study.buildMonthReview
import app.study.summarize
import app.study.buildPlanRows
import app.study.PlanPeriod
import app.study.buildWeekBoard
import app.study2.OutlineItem
import app.studyplan.ui.ExportGrouping
import app.studyplan.ui.MonthExport
import app.studyplan.ui.formatMonthDay
import app.studyplan.ui.itemStatus
import app.studyplan.ui.SelectionExport
import app.studyplan.ui.StudyPlanRenderer
import app.studyplan.ui.ProgressChartDrawer
import app.studyplan.ui.buildGroupSections
import app.studyplan.ui.UnitHeight
import com.valvito.app.app.MainActivity
import com.valvito.app.core.model.PlanCheckIn
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.StudyPlanSchedule
import com.valvito.app.core.model.Subject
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
import planning.periodRecords
import planning.periodSummary
import server.StandInServer
import testing.waitFor

/** The plan menu's print choices: the plan's weeks or month drawn as PDF pages (StudyPlanRenderer, PlanWeekRenderer, MonthlyPlanRenderer) and shared. */
@RunWith(RobolectricTestRunner::class)
class PlanPrintTest {
    /**
     * Read once per test instance; JUnit makes a new instance for each test.
     */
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
        // Creates the plan through the raw API over forty days from start. The repository then
        // adds the maths items, and the plan is read back so its items come with server ids.
        val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本月计划",
            "periodType" to "custom", "startDate" to start, "endDate" to DateUtils.addDays(40, start))).id
        StudyPlanRepository(id, this).addSubject("sub-math", arrayListOf(
            OutlineItem(null, "每天口算 20 题", "daily", null, null, "daily", 1, "题", 20.0),
            OutlineItem(null, "每周跑步", "daily", null, null, "weekly", 2, null, null),
            OutlineItem(null, "整理一份错题集", "once", null, due, null, null, null, null)))
        ApiClient.api<StudyPlan>("GET", "study-plans/$id")
    }

    /** Prints the plan through its card's 打印 [choice] from the app's start; gives the shared PDF. */
    private fun printFromTheMenu(choice: String): File {
        // Starts three days ago and the once item is due in five days, so today lies inside the
        // plan.
        plan(signInWithChild(), DateUtils.addDays(-3, today), DateUtils.addDays(5, today))
        val view = (Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView)
        // Cleared so that the cast at the end reads the share this print produces, not one left
        // from earlier.
        CurrentConfigHolder.state.value = null
        view.waitFor("查看全部")
        view.clickText("查看全部")
        view.waitFor("本月计划")
        // the card's 更多 button shows only an icon
        view.root.walk().first { n -> n.onClick != null && n.children.any { c -> (c as? LayoutNode)?.extras?.values?.any { it.toString() == "AppIcons.More" } == true } }
            .onClick!!()
        assertTrue(view.clickText("打印"))
        assertTrue(view.clickText(choice))
        // The share sheet appears only once the PDF is ready, so its text is awaited before the
        // payload is read.
        assertTrue(view.waitFor("分享到").contains("PDF 可发给微信好友"))
        return (CurrentConfigHolder.state.value as ShareContent).payload as File
    }

    /**
     * Counts /Type /Page entries; the lookahead skips /Pages, the page-tree node. ISO-8859-1 maps
     * each byte to one char, so binary data cannot break the scan.
     */
    private fun pages(pdf: ByteArray) = Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count()

    @Test
    fun thePlanMenuPrintsThisWeekAsAPdfPageOfferedForSharing() {
        val pdf = printFromTheMenu("本周计划")
        assertEquals(1, pages(pdf.bytes))
        // The name begins with the child's name, the plan title, 周计划 and the month-day of this
        // week's first day.
        assertTrue(pdf.name, pdf.name.startsWith("小明 · 本月计划 周计划 ${formatMonthDay(DateUtils.weekRange(today).first)}"))
    }

    @Test
    fun thePlanMenuPrintsThisMonthsTableOfItsWeeks() {
        val pdf = printFromTheMenu("本月完成情况")
        assertEquals(1, pages(pdf.bytes))
        // drop(5).take(2) is the month of a yyyy-MM-dd day; toInt drops any leading zero.
        assertTrue(pdf.name, pdf.name.startsWith("小明 · 本月计划 ${today.drop(5).take(2).toInt()} 月完成情况"))
    }

    @Test
    fun aMonthReviewCountsEachWeekOfThePlanAgainstWhatIsDueAndSumsTheMonthBySubject() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        fun checkIn(day: String, value: Double?) = PlanCheckIn(day, at(day), value)
        // March 2026 starts on a Sunday; the plan runs from Wednesday the 4th
        val plan = StudyPlan("p", "c", "三月", null, "custom", at("2026-03-04"), at("2026-03-31"), "active", items = listOf(
            StudyPlanItem("i1", title = "口算", subjectId = "math", itemType = "daily", freqUnit = "daily", targetValue = 20.0,
                checkIns = listOf(checkIn("2026-03-04", 18.0), checkIn("2026-03-05", 25.0))),
            StudyPlanItem("i2", title = "跑步", subjectId = "pe", itemType = "daily", freqUnit = "weekly", freqTimes = 2,
                checkIns = listOf(checkIn("2026-03-10", null))),
            StudyPlanItem("i3", title = "错题集", subjectId = "math", itemType = "once", dueDate = at("2026-03-20"))))
        // Reviewed on the 12th: the first week is over and the second is still running.
        val review = buildMonthReview(plan, "2026-03-12", "2026-03")
        // Weeks start on Mondays, so the first week begins on the 2nd although the plan starts on
        // the 4th. The week of the 30th is not listed; its Thursday is in April.
        assertEquals(listOf("2026-03-02", "2026-03-09", "2026-03-16", "2026-03-23"), review.weeks)
        // the first week counts from the 4th; a past week's rest is missed
        val daily = review.rows[0].cells
        // The first week needs 5 days, the 4th to the 8th; each later week needs all 7.
        assertEquals(listOf(5, 7, 7, 7), daily.map { it.need })
        // The 4th and the 5th are checked in, and 18 below the target of 20 still counts as Done.
        // The 6th to the 8th are Missed because that week is over.
        assertEquals(listOf(CheckState.Done, CheckState.Done, CheckState.Missed, CheckState.Missed, CheckState.Missed), daily[0].marks)
        assertEquals(listOf(18.0, 25.0), daily[0].values)
        // The running week has no check-ins, and every one of its days is Undone, not Missed, even
        // those before the 12th.
        assertEquals(listOf(CheckState.Undone), daily[1].marks.distinct())
        // The weekly item, checked in once, needs 2 a week over 4 weeks, so 8.
        assertEquals(MonthTotal(1, 8), review.rows[1].total)
        assertEquals(listOf("错题集"), review.deadlines.map { it.title })
        // The once item, due on the 20th and not done, is Missed from the 21st.
        assertEquals(CheckState.Missed, itemStatus(review.deadlines[0], plan, "2026-03-21"))
        // the columns and the month's total
        assertEquals(MonthSummary(arrayListOf(MonthSummaryPart("math", 2, 5), MonthSummaryPart("pe", 0, 2)), 2, 7), summarize(review, WeekFilter(0, 1)))
        // Over the month, maths needs 5+7+7+7 = 26 from its daily item alone, so the deadline is
        // not counted here. PE needs 2×4 = 8 and has 1. The totals are 3 of 34.
        assertEquals(MonthSummary(arrayListOf(MonthSummaryPart("math", 2, 26), MonthSummaryPart("pe", 1, 8)), 3, 34), summarize(review, TotalFilter(24)))
        // the month's pages: one table page of the two subjects
        val pdf = runBlocking { importStudyPlan(MonthExport("2026-03"), plan, listOf(Subject("math", "数学", "math")), "2026-03-12").invoke(this) } as ByteArray
        assertEquals(1, pages(pdf))
    }

    @Test
    fun aWeekAcrossTwoMonthsCountsInTheMonthHoldingItsThursdayOnly() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        // checked in on Tuesday 24 February; that week (23 Feb – 1 Mar) is February's, as its Thursday is
        val plan = StudyPlan("p", "c", "春季", null, "custom", at("2026-02-23"), at("2026-03-31"), "active", items = listOf(
            StudyPlanItem("i1", title = "口算", subjectId = "math", itemType = "daily", freqUnit = "daily",
                checkIns = listOf(PlanCheckIn("2026-02-24", at("2026-02-24"), null)))))
        // The week of 23 Feb to 1 Mar is February's, so March's weeks begin on the 2nd.
        val march = buildMonthReview(plan, "2026-03-12", "2026-03")
        assertEquals("2026-03-02", march.weeks.first())
        // Four weeks of 7 days give 28 needed. The check-in on the 24th lies in February's week
        // and counts for none of them.
        assertEquals(MonthSummary(arrayListOf(MonthSummaryPart("math", 0, 28)), 0, 28), summarize(march, TotalFilter(24)))
    }

    @Test
    fun aMonthReviewShowsTheScoresOfThePlansDaysNotOfACheckInBeforeItsStart() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        // checked in on Monday the 2nd (30) and Wednesday the 4th (45), then the plan's start moved to the 4th
        val plan = StudyPlan("p", "c", "三月", null, "custom", at("2026-03-04"), at("2026-03-31"), "active", items = listOf(
            StudyPlanItem("i1", title = "口算", subjectId = "math", itemType = "daily", freqUnit = "daily", unit = "题",
                checkIns = listOf(PlanCheckIn("2026-03-02", at("2026-03-02"), 30.0), PlanCheckIn("2026-03-04", at("2026-03-04"), 45.0)))))
        // The first cell of the first row is the week of the 2nd.
        val week = buildMonthReview(plan, "2026-03-12", "2026-03").rows[0].cells[0]
        assertEquals(1, week.done)
        // The check-in on the 2nd is before the start on the 4th, so only the 45 counts.
        assertEquals(listOf(45.0), week.values)
    }

    @Test
    fun aMonthReviewMarksWhatIsNotDoneMissedOnceThePlanHasEndedInItsLastWeek() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        // the plan ends on Wednesday the 18th; it is Friday the 20th, its last week (from the 16th) not over yet
        val plan = StudyPlan("p", "c", "三月", null, "custom", at("2026-03-04"), at("2026-03-18"), "active", items = listOf(
            StudyPlanItem("i1", title = "口算", subjectId = "math", itemType = "daily", freqUnit = "daily",
                checkIns = listOf(PlanCheckIn("2026-03-16", at("2026-03-16"), null)))))
        // cells[2] is the week from the 16th, and the plan's days in it are the 16th to the 18th,
        // hence three marks.
        val last = buildMonthReview(plan, "2026-03-20", "2026-03").rows[0].cells[2]
        // The 16th is done. The week is not over on the 20th, yet the 17th and 18th are Missed
        // because the plan has ended.
        assertEquals(listOf(CheckState.Done, CheckState.Missed, CheckState.Missed), last.marks)
    }

    @Test
    fun aMonthPrintsWeekRateIsRoundedAsThePlanDetailsWeekBarsAre() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        // the plan starts on Friday the 6th: its first week has three days, two of them checked in (66.7%)
        val plan = StudyPlan("p", "c", "三月", null, "custom", at("2026-03-06"), at("2026-03-31"), "active", items = listOf(
            StudyPlanItem("i1", title = "口算", subjectId = "math", itemType = "daily", freqUnit = "daily",
                checkIns = listOf(PlanCheckIn("2026-03-06", at("2026-03-06"), null), PlanCheckIn("2026-03-07", at("2026-03-07"), null)))))
        val review = buildMonthReview(plan, "2026-03-12", "2026-03")
        val texts = ArrayList<String>()
        // A Canvas that records each drawText string instead of drawing, so the card's text can be
        // checked.
        val canvas = object : Canvas(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
        }
        ProgressChartDrawer.drawSubjectCard(canvas, summarize(review, WeekFilter(0, 1)),
            buildGroupSections(review.rows, plan, listOf(Subject("math", "数学", "math"))), true, 0f, 0f, 160f, 80f)
        // Two of three days is 66.67%, which the plan detail's week bar rounds to 67; the printed
        // card must show the same figure.
        assertEquals(67, periodSummary(periodRecords(plan, "2026-03-12", PlanPeriod.Weekly, "2026-03-02", true), plan, PlanPeriod.Weekly, "2026-03-02").percent)
        assertTrue(texts.toString(), "67%" in texts)
    }

    @Test
    fun aWeekPageStandsDailyItemsOnThePlansDaysAheadOfArrangedOnesAndPoolsTheRestOverdueOncePastDue() {
        val weekStart = DateUtils.weekRange(today).first
        // the plan starts on the week's Wednesday; the once item was due on Tuesday
        val plan = plan(signInWithChild(), DateUtils.addDays(2, weekStart), DateUtils.addDays(1, weekStart))
        // The board is built as seen from the week's Thursday, after the once item's due day.
        val board = plan.buildWeekBoard(DateUtils.addDays(3, weekStart), weekStart)
        // The daily item stands only on the plan's days, Wednesday to Sunday.
        assertEquals(listOf(0, 0, 1, 1, 1, 1, 1), board.days.map { it.daily.size })
        assertEquals(listOf(false, false, true, true, true, true, true), board.days.map { it.inPlan })
        // The weekly item still needs 2 placements and the once item 1.
        assertEquals(listOf("每周跑步" to 2, "整理一份错题集" to 1), board.pool.map { it.item.title to it.remaining })
        // Only the once item is overdue, as the Thursday is past its due day.
        assertEquals(listOf(false, true), board.pool.map { it.overdue })
        // a day's rows: its daily items, a divider, then the items arranged on it; each gap is 6 at scale 1
        val column = board.days[2].copy(cards = board.days[2].daily)
        val rows = StudyPlanRenderer.buildRows(column, emptyList(), 1f)
        assertTrue(rows[1] is UnitHeight)
        // totalHeight is the rows' sum plus 12, two gaps of 6 at scale 1.
        assertEquals(rows.sumOf { it.height.toDouble() }.toFloat() + 12f, StudyPlanRenderer.totalHeight(rows, 1f))
        // by subject too, each week is a page of its own
        val pdf = runBlocking {
            // Two weeks chosen and grouped by subject still give one page per week.
            importStudyPlan(SelectionExport(listOf(weekStart, DateUtils.addDays(7, weekStart)), ExportGrouping.Subject), plan, emptyList<Any>(), today).invoke(this)
        } as ByteArray
        assertEquals(2, pages(pdf))
    }

    @Test
    fun aWeekPagePrintsACheckInOnADayTheItemIsNotArrangedOn() {
        fun at(day: String) = DateUtils.toStartOfDay(day)!!
        // 跑步 (twice a week) arranged on Monday the 9th and Wednesday the 11th, checked in on Tuesday the 10th
        val plan = StudyPlan("p", "c", "三月", null, "custom", at("2026-03-02"), at("2026-03-31"), "active", items = listOf(
            StudyPlanItem("i1", title = "跑步", subjectId = "pe", itemType = "daily", freqUnit = "weekly", freqTimes = 2,
                schedules = listOf(StudyPlanSchedule(at("2026-03-09"), listOf(1, 3))), checkIns = listOf(PlanCheckIn("2026-03-10", at("2026-03-10"), null)))))
        // The week of the 9th, seen on the 12th: the first subject's first task.
        val task = plan.buildPlanRows(plan.buildWeekBoard("2026-03-12", "2026-03-09"), "2026-03-12")[0].tasks[0]
        // Cells from Monday to Thursday. Monday is arranged and unchecked (false). Tuesday is not
        // arranged but checked in (true). Wednesday is arranged and unchecked. Thursday has no
        // card (null).
        assertEquals(listOf(false, true, false, null), task.cells.take(4).map { it.card?.checked })
    }

    @Test
    fun aWeekPrintedBySubjectKeepsThePlansSubjectOrderAfterTheFirstSubjectsItemsAreEdited() {
        val weekStart = DateUtils.weekRange(today).first
        val made = plan(signInWithChild(), weekStart, today)
        val plan = runBlocking {
            val repository = StudyPlanRepository(made.id, this)
            repository.addSubject("sub-chinese", arrayListOf(OutlineItem(null, "每天背古诗", "daily", null, null, "daily", 1, null, null)))
            // 删除项目 on 数学's once item: 数学's items are sent again
            repository.updateSubjectItems("sub-math", ArrayList(made.items.filter { it.itemType == "daily" }.map {
                OutlineItem(it.id, it.title, it.itemType, null, null, it.freqUnit, it.freqTimes, it.unit, it.targetValue)
            }))
            ApiClient.api<StudyPlan>("GET", "study-plans/${made.id}")
        }
        assertEquals(listOf("sub-math", "sub-chinese"), plan.subjects.map { it.subjectId })
        val rows = plan.buildPlanRows(plan.buildWeekBoard(today, weekStart), today)
        // The week rows follow the plan's subject order, not the order of the latest edits.
        assertEquals(listOf("sub-math", "sub-chinese"), rows.map { it.subjectId })
    }
}
