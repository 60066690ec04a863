/*
 * End-to-end tests of study plans and the roadmap, run under Robolectric through MainActivity's
 * Compose UI against the StandInServer. Each test seeds data through ApiClient, a repository or
 * the server's store, opens the app, and finds nodes by text or by walking the layout tree. It
 * then checks both the screen and what the server holds. The server starts before each test and
 * stops after it, with the static auth token cleared so no sign-in leaks on. Some tests use
 * HeldAnswer to race one child's request against a switch to another child.
 */
package app.studyplan

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.node.LayoutNode
import api.ApiClient
import api.JsonValues
import app.exam.StudyPlanRepository
import app.exam.StudyRoadmapRepository
import app.exam.signInWithChild
import app.privacy.ConsentManager
import app.study.BitmapRequest
import app.study.DateUtils
import app.study2.OutlineItem
import com.valvito.app.app.MainActivity
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyRoadmap
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import testing.HeldAnswer
import testing.waitFor
import testing.signInThroughDialog

/** The study plan jobs from the app's start: MainActivity, the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StudyPlanTest {
    /**
     * Today as yyyy-MM-dd text; the tests slice it with take and drop to get the month or the day
     * number.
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

    /** A second child of the same family, 小红 (the free plan would refuse it through the app). */
    private fun secondChild() {
        // Copies the existing child's JSON with a new id and name, so the second child belongs to
        // the same family.
        val children = StandInServer.store.table("children")
        // single() fails unless exactly one child is stored, so this can run once per test, after
        // signInWithChild.
        children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
    }

    /**
     * Expects the content root's first child to be the ComposeView the activity set up.
     */
    private fun ComponentActivity.composeView() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    /** A plan of the signed-in child running through today, with a metric item (口算, in 题) and a once item. */
    private fun planWithItem(childId: String): String = runBlocking {
        // Runs from three days ago to twenty days ahead, so today lies well inside the plan.
        val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本月计划",
            "periodType" to "custom", "startDate" to DateUtils.addDays(-3, today), "endDate" to DateUtils.addDays(20, today))).id
        StudyPlanRepository(id, this).addSubject("sub-math",
            arrayListOf(OutlineItem(null, "每天口算 20 题", "daily", null, null, "daily", 1, "题", 20.0),
                OutlineItem(null, "整理一份错题集", "once", null, DateUtils.addDays(5, today), null, null, null, null)))
        // The plan's id is what later GETs and item paths use.
        id
    }

    /** The child's plan 本周计划 of three weeks from [weekStart], with the maths items 每天口算 and, if asked, 每周跑步. */
    private fun aWeekPlan(childId: String, weekStart: String, withWeeklyRun: Boolean): String = runBlocking {
        // Covers three weeks: 20 days added to weekStart.
        val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本周计划",
            "periodType" to "custom", "startDate" to weekStart, "endDate" to DateUtils.addDays(20, weekStart))).id
        // takeIf gives null when withWeeklyRun is false, and listOfNotNull then drops the weekly
        // item.
        StudyPlanRepository(id, this).addSubject("sub-math", ArrayList(listOfNotNull(OutlineItem(null, "每天口算", "daily", null, null, "daily", 1, null, null),
            OutlineItem(null, "每周跑步", "daily", null, null, "weekly", 2, null, null).takeIf { withWeeklyRun })))
        id
    }

    @Test
    fun homePlanCardOpensTheDetailWhereADaysScoreIsCheckedInAndClearedAndAOnceItemTicked() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        // The waitFor dump is the assertion message, so a failed click reports what the screen
        // showed.
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        val detail = view.waitFor("每天口算 20 题")
        // the plan's progress: the card's completion and time gone
        assertTrue(detail, detail.contains("完成进度") && detail.contains("时间已过"))
        // today's cell of the item's day strip opens the score dialog (a score above 31 reads as no day's number)
        assertTrue(view.clickText(today.takeLast(2).toInt().toString()))
        // The score field is found by its label, which is the item's unit 题.
        assertTrue(view.typeText("题", "45"))
        assertTrue(view.clickText("保存"))
        // Waits until today's label shows the saved value before the server is read.
        view.waitFor("今日 45")
        // A function, so each call fetches the plan again and sees the server's state after the
        // latest step.
        val item = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.first { it.itemType == "daily" } }
        assertEquals(listOf(45.0), item().checkIns!!.map { it.value })
        // clearing the day deletes its check-in
        assertTrue(view.clickText("45"))
        assertTrue(view.clickText("清除"))
        view.waitFor("今日 —")
        // orEmpty lets the check accept check-ins that come back as null or as an empty list.
        assertEquals(0, item().checkIns.orEmpty().size)
        // the once item is ticked done
        assertTrue(view.clickText("标为已完成"))
        view.waitFor("标为未完成")
        // The server's once item must be marked done after the tick.
        assertEquals(true, runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single { it.itemType == "once" }.done)
    }

    /** The score dialog names its day as the plan's pages do (5月7日, not 2025-05-07). */
    @Test
    fun aDaysScoreDialogNamesTheDayAsThePlanDoes() {
        planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        // Today's day number without a leading zero, as the day strip shows it.
        assertTrue(view.clickText(today.takeLast(2).toInt().toString()))
        val dialog = view.waitFor("清除")
        // The dialog's line joins the item title and formatMonthDay(today) with a middle dot.
        assertTrue(dialog, dialog.contains("每天口算 20 题 · " + app.studyplan.ui.formatMonthDay(today)))
    }

    @Test
    fun anItemsRunningTotalIsGivenInItsUnit() {
        val planId = planWithItem(signInWithChild())
        runBlocking {
            val item = ApiClient.api<StudyPlan>("GET", "study-plans/$planId").items.first { it.itemType == "daily" }
            // The check-in of 25 is posted straight to the API before the app opens, so the detail
            // must show it from its first load.
            ApiClient.api<JsonObject>("POST", "study-plans/$planId/items/${item.id}/check-ins", body = JsonValues.jsonObjectOf("date" to today, "value" to 25))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        // The line shows today's value, then the running total with the item's unit.
        assertTrue(view.dump(), view.waitFor("累计 25").contains("今日 25 · 累计 25 题"))
    }

    @Test
    fun anItemsRunningTotalOfDecimalScoresIsTheirSum() {
        planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        // Yesterday and today, with scores whose double sum is 3.3000000000000003, so a shown 3.3
        // means the total is not printed raw.
        for ((day, score) in listOf(DateUtils.addDays(-1, today) to "1.1", today to "2.2")) {
            assertTrue(view.clickText(day.takeLast(2).toInt().toString()))
            assertTrue(view.typeText("题", score))
            assertTrue(view.clickText("保存"))
            // Each score must be on screen before the next day's is entered.
            view.waitFor(score)
        }
        assertTrue(view.dump(), view.waitFor("今日 2.2").contains("今日 2.2 · 累计 3.3 题"))
    }

    @Test
    fun aDayCheckedInOnADeviceEastOfUtcStaysOnThatDay() {
        val zone = java.util.TimeZone.getDefault()
        // A zone east of UTC: local midnight is the previous day in UTC, so a day stored as a UTC
        // midnight could read as yesterday.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        try {
            val planId = planWithItem(signInWithChild())
            val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
            assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
            view.waitFor("每天口算 20 题")
            assertTrue(view.clickText(today.takeLast(2).toInt().toString()))
            assertTrue(view.typeText("题", "25"))
            assertTrue(view.clickText("保存"))
            assertTrue(view.waitFor("今日 25").contains("今日 25"))
            val item = runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.first { it.itemType == "daily" }
            // The stored check-in, formatted back to a day, must be today and not the day before.
            assertEquals(listOf(today), item.checkIns!!.map { DateUtils.formatInstant(it.date) })
        } finally {
            // Restores the JVM-wide default zone so later tests are not affected.
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anItemsViewAllOpensItsProgressSheetWhoseMonthCalendarChecksInDaysAndWhoseTrendFollowsTheScores() {
        planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("查看全部打卡"))
        // A function, so each call walks the tree as it is after the latest recomposition.
        val sheet = { view.root.walk().first { it.kind == "Sheet" } }
        // the plan's months, each a calendar of its days, and no trend before two scores
        val month = "${today.take(4)} 年 ${today.drop(5).take(2).toInt()} 月"
        // With fewer than two scores, no trend chart is drawn.
        assertTrue(view.dump(), sheet().walk().any { it.text == month } && view.dump().contains("完成量趋势").not())
        // a day of the sheet's calendar opens the score editor
        fun checkIn(day: String, score: String) {
            // Taps the clickable parent of the day's number; matching only numbers with a
            // clickable parent skips other texts with the same digits.
            sheet().walk().first { it.text == day.takeLast(2).toInt().toString() && it.parent?.onClick != null }.parent!!.onClick!!()
            view.awaitIdle()
            assertTrue(view.typeText("题", score))
            assertTrue(view.clickText("保存"))
        }
        // scores above 31, so that no score shown in a day's cell reads as another day's number
        checkIn(DateUtils.addDays(-1, today), "36")
        checkIn(today, "45")
        // two scores draw the trend: the latest, the peak and the target
        assertTrue(view.dump(), view.waitFor("最新 45题").contains("最新 45题 · 峰值 45题 · 目标 20题"))
    }

    @Test
    fun aTickedItemsDayTappedInItsProgressSheetIsCheckedIn() {
        val planId = planWithItem(signInWithChild())
        // A daily tick item with no unit or target, under a second subject added after maths.
        runBlocking { StudyPlanRepository(planId, this).addSubject("sub-english", arrayListOf(OutlineItem(null, "每天背单词", "daily", null, null, "daily", 1, null, null))) }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天背单词")
        // the ticked item's 查看全部打卡 (the last item's), then yesterday in its sheet
        view.root.walk().last { it.label == "查看全部打卡" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.onClick != null } }.onClick!!()
        view.awaitIdle()
        val day = DateUtils.addDays(-1, today)
        // A tick item needs no score, so tapping its day in the sheet checks it in at once.
        view.root.walk().first { it.kind == "Sheet" }.walk().first { it.text == day.takeLast(2).toInt().toString() && it.parent?.onClick != null }.parent!!.onClick!!()
        assertTrue(view.dump(), view.waitFor("已打卡 1/").contains("已打卡 1/"))
        val words = runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single { it.title == "每天背单词" }
        // Exactly one check-in, on yesterday.
        assertEquals(listOf(day), words.checkIns!!.map { DateUtils.formatInstant(it.date) })
    }

    @Test
    fun theDetailsCalendarTurnsItsMonthsFiltersBySubjectAndChecksInTheChosenDay() {
        val planId = planWithItem(signInWithChild())
        runBlocking { StudyPlanRepository(planId, this).addSubject("sub-english", arrayListOf(OutlineItem(null, "每天背单词", "daily", null, null, "daily", 1, null, null))) }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        // Formats a month as the calendar header shows it.
        val month = { m: java.time.YearMonth -> "${m.year} 年 ${m.monthValue} 月" }
        val thisMonth = java.time.YearMonth.parse(today.take(7))
        // Two daily items across both subjects are due today and none is done; the once item is
        // not due today.
        assertTrue(view.waitFor("全勤率"), view.dump().contains(month(thisMonth)) && view.dump().contains("已做 0 / 2 项"))
        // the period navigator turns to the next month and back
        assertTrue(view.clickText("下个月"))
        assertTrue(view.dump(), view.dump().contains(month(thisMonth.plusMonths(1))))
        assertTrue(view.clickText("回到本月"))
        // 回到本月 brings the calendar back to today's month.
        assertTrue(view.dump().contains(month(thisMonth)))
        // the subject filter keeps one subject's items in the calendar and the day's plan
        assertTrue(view.clickText("全部学科"))
        assertTrue(view.clickText("英语"))
        // With only 英语 kept, just its own daily item is counted.
        assertTrue(view.dump(), view.dump().contains("已做 0 / 1 项"))
        // the day's plan checks the item in on the chosen day
        val section = view.root.walk().first { it.text == "每日必做任务" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.walk().any { c -> c.text == "每天背单词" } } }
        section.walk().first { it.text == "每天背单词" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.onClick != null } }.onClick!!()
        // The day's plan shows one check-in after the tap.
        assertTrue(view.waitFor("已全部达标").contains("已打卡 1 /"))
        val words = runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single { it.title == "每天背单词" }
        // The tap checks the item in on today, the chosen day.
        assertEquals(listOf(today), words.checkIns!!.map { DateUtils.formatInstant(it.date) })
    }

    @Test
    fun theCalendarsSubjectFilterOfASubjectRemovedFromThePlanNoLongerFilters() {
        val planId = planWithItem(signInWithChild())
        runBlocking { StudyPlanRepository(planId, this).addSubject("sub-english", arrayListOf(OutlineItem(null, "每天背单词", "daily", null, null, "daily", 1, null, null))) }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("全勤率")
        assertTrue(view.clickText("全部学科"))
        // The filter is set to maths, so only its daily item counts.
        assertTrue(view.clickText("数学"))
        assertTrue(view.dump(), view.dump().contains("已做 0 / 1 项"))
        // the first 移除学科 is 数学's
        assertTrue(view.clickText("移除学科"))
        // present = false waits until the text has gone.
        view.waitFor("每天口算 20 题", present = false)
        // After maths leaves, the filter no longer applies. The chip reads 全部学科 again, and the 0 /
        // 1 is now the English item alone.
        assertTrue(view.dump(), view.dump().contains("已做 0 / 1 项") && view.dump().contains("全部学科"))
    }

    @Test
    fun aDeadlineTickedInTheCalendarsDayPlanIsSavedWithThePlan() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("全勤率")
        // the once item's due day in the calendar, then its row in that day's plan
        val due = DateUtils.addDays(5, today)
        // If five days ahead falls in next month, the calendar is turned there first.
        if (due.take(7) != today.take(7)) assertTrue(view.clickText("下个月"))
        // Takes the last node with the due day's number, then its nearest clickable ancestor.
        view.root.walk().last { it.text == due.takeLast(2).toInt().toString() }.let { generateSequence(it) { n -> n.parent }.first { n -> n.onClick != null } }.onClick!!()
        view.awaitIdle()
        // Climbs from the 当日截止事项 header to the section that holds the once item, so its row, not
        // another, is tapped.
        val section = view.root.walk().first { it.text == "当日截止事项" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.walk().any { c -> c.text == "整理一份错题集" } } }
        section.walk().first { it.text == "整理一份错题集" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.onClick != null } }.onClick!!()
        view.waitFor("标为未完成")
        // The tick must reach the server, not only the screen.
        assertEquals(true, runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single { it.itemType == "once" }.done)
    }

    @Test
    fun homesViewAllOpensThePlansWhereAPlanIsCreatedOnlyWithItsEndAfterItsStart() {
        val childId = signInWithChild()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.waitFor("查看全部")
        assertTrue(view.clickText("查看全部"))
        assertTrue(view.waitFor("还没有学习规划"), view.clickText("新建规划"))
        assertTrue(view.typeText("规划标题", "期中冲刺"))
        assertTrue(view.clickText("暑假"))
        // The start defaults to today, so an end of yesterday must be refused.
        assertTrue(view.typeText("结束日期", DateUtils.addDays(-1, today)))
        assertTrue(view.clickText("创建"))
        assertTrue(view.dump(), view.dump().contains("开始日期不能晚于结束日期"))
        // Fixing the end date is enough to let the same form create the plan.
        assertTrue(view.typeText("结束日期", DateUtils.addDays(30, today)))
        assertTrue(view.clickText("创建"))
        view.waitFor("期中冲刺")
        // single(): exactly one plan exists, so the refused attempt created nothing.
        val plan = runBlocking { ApiClient.api<List<StudyPlan>>("GET", "study-plans", listOf("childId" to childId)) }.single()
        // Choosing 暑假 stores the period type summer, and the start is today.
        assertEquals(listOf("期中冲刺", "summer", today), listOf(plan.title, plan.periodType, DateUtils.formatInstant(plan.startDate)))
        // back on Home, its 规划 section lists the new plan
        activity.onBackPressedDispatcher.onBackPressed()
        // Home's growth section now lists the plan and no longer offers to make one.
        assertTrue(view.waitFor("成长"), view.dump().contains("期中冲刺") && !view.dump().contains("新建规划"))
    }

    /** The create form's subjects: a measured and a one-off item under 数学, a weekly one under 英语; 数学 once more is refused. */
    @Test
    fun aPlanIsCreatedWithItsSubjectsAndItemsOfEveryKindButNotWithASubjectTwice() {
        val childId = signInWithChild()
        val due = DateUtils.addDays(5, today)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        assertTrue(view.waitFor("新建规划"), view.clickText("新建规划"))
        assertTrue(view.typeText("规划标题", "期中冲刺"))
        // Picking a subject opens its 添加项目 entry.
        assertTrue(view.waitFor("数学"), view.clickText("数学") && view.clickText("添加项目"))
        // 数值 makes a measured item with a unit and a target for each check-in.
        assertTrue(view.typeText("项目", "每天口算") && view.clickText("数值") && view.typeText("单位", "题") && view.typeText("每次目标", "20"))
        assertTrue(view.clickText("添加") && view.clickText("添加项目"))
        // Given only a due day, the item is stored as a once item.
        assertTrue(view.typeText("项目", "整理错题集") && view.typeText("截止日", due) && view.clickText("添加"))
        assertTrue(view.clickText("英语") && view.clickText("添加项目"))
        // 打卡 with 每周 and 次数 2 makes a weekly tick item done twice a week.
        assertTrue(view.typeText("项目", "每周听力") && view.clickText("打卡") && view.clickText("每周") && view.typeText("次数", "2"))
        // 数学 is picked a second time, then 创建 is tapped.
        assertTrue(view.clickText("添加") && view.clickText("数学") && view.clickText("创建"))
        assertTrue(view.dump(), view.dump().contains("同一学科只能出现一次"))
        // Once the extra subject is removed, creating goes through and the maths items stay.
        assertTrue(view.clickText("移除学科") && view.clickText("创建"))
        // The form's title field disappears once the plan is created.
        view.waitFor("规划标题", false)
        val plan = runBlocking { ApiClient.api<List<StudyPlan>>("GET", "study-plans", listOf("childId" to childId)) }.single()
        assertEquals(listOf("sub-math", "sub-english"), plan.subjects.map { it.subjectId })
        // itemDueDate gives the once item's due day as text and null for the others; items keep
        // the order they were added in.
        assertEquals(listOf(listOf("每天口算", "daily", "daily", 1, "题", 20.0, null), listOf("整理错题集", "once", null, null, null, null, due),
            listOf("每周听力", "daily", "weekly", 2, null, null, null)),
            plan.items.map { listOf(it.title, it.itemType, it.freqUnit, it.freqTimes, it.unit, it.targetValue, app.study.itemDueDate(it)) })
    }

    @Test
    fun theGrowthSectionsPlansFollowTheChildChosenInTheTopBar() {
        planWithItem(signInWithChild())
        // a second child of the same family (the free plan would refuse it), with a plan of its own
        val children = StandInServer.store.table("children")
        val first = children.values.single()
        // The same copy as secondChild, written out here.
        children["c-second"] = JsonObject(first + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
        runBlocking {
            ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to "c-second", "title" to "小红的计划",
                "periodType" to "custom", "startDate" to today, "endDate" to DateUtils.addDays(20, today)))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("学科档案"), view.clickText("学科档案"))
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        // The plans tab of the growth section, reached by way of 学科档案 and 录入成绩.
        assertTrue(view.waitFor("规划"), view.clickText("规划"))
        view.waitFor("本月计划")
        assertTrue(view.clickText("小明"))
        // Tapping the current child's chip opens the chooser; the second tap picks the other
        // child.
        assertTrue(view.clickText("小红"))
        val plans = view.waitFor("小红的计划")
        // Only the second child's plan is listed; the first child's plan is gone.
        assertTrue(plans, plans.contains("小红的计划") && !plans.contains("本月计划"))
    }

    @Test
    fun homesMakeAPlanOpensThePlansPageOnItsCreateForm() {
        signInWithChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("制定学习规划"), view.clickText("制定学习规划"))
        // The create form is already open when the page arrives, its title field showing.
        assertTrue(view.dump(), view.waitFor("规划标题").contains("规划标题"))
    }

    @Test
    fun theGrowthHeadersAddOpensTheCreateFormOnThePlansTab() {
        signInWithChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("学科档案"), view.clickText("学科档案"))
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        assertTrue(view.waitFor("规划"), view.clickText("规划"))
        // The form must not be open before 添加 is tapped.
        assertTrue(view.waitFor("新建规划"), !view.dump().contains("规划标题"))
        assertTrue(view.clickText("添加"))
        // The header's 添加 opens the same create form.
        assertTrue(view.dump(), view.waitFor("规划标题").contains("规划标题"))
    }

    @Test
    fun thePlanDetailLeavesWithTheChildTheTopBarSwitchesFrom() {
        planWithItem(signInWithChild())
        // a second child of the same family (the free plan would refuse it)
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        // The open detail was the first child's plan; after the switch it shows the not-found
        // message instead of the old items.
        val other = view.waitFor("这个规划不存在或已被删除")
        assertTrue(other, other.contains("这个规划不存在或已被删除") && !other.contains("每天口算 20 题"))
    }

    @Test
    fun aRecreatedActivityKeepsThePlanDetailOpenOnItsCalendarMonth() {
        planWithItem(signInWithChild())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("全勤率")
        assertTrue(view.clickText("下个月"))
        val next = java.time.YearMonth.parse(today.take(7)).plusMonths(1)
        // recreate() destroys the activity and builds a new one, so the ComposeView is fetched
        // again from controller.get().
        controller.recreate()
        val detail = controller.get().composeView().waitFor("全勤率")
        // The rebuilt detail must still show next month, not today's.
        assertTrue(detail, detail.contains("每天口算 20 题") && detail.contains("${next.year} 年 ${next.monthValue} 月"))
    }

    /** The week board turned to next week stays on that week when the activity is recreated, as the calendar keeps its month. */
    @Test
    fun aRecreatedActivityKeepsThePlanDetailsWeekBoardOnTheWeekTurnedTo() {
        // Monday of next week, whose month-day the turned board must name.
        val nextWeek = DateUtils.addDays(7, DateUtils.weekRange(today).first)
        aWeekPlan(signInWithChild(), DateUtils.weekRange(today).first, withWeeklyRun = false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        assertTrue(view.clickText("下一周"))
        controller.recreate()
        val board = controller.get().composeView().waitFor("待安排")
        // The board's heading names the week by its first day.
        assertTrue(board, board.contains("${app.studyplan.ui.formatMonthDay(nextWeek)}起一周"))
    }

    /** Opens the plan menu of the [index]th card (its 更多 button shows only an icon). */
    private fun ComposeView.openPlanMenu(index: Int) {
        // The index counts such buttons in walk order, one per card.
        root.walk().filter { n -> n.onClick != null && n.children.any { c -> (c as? LayoutNode)?.extras?.values?.any { it.toString() == "AppIcons.More" } == true } }
            .toList()[index].onClick!!()
        awaitIdle()
    }

    @Test
    fun thePlanMenuPinsCopiesPausesAndDeletesAPlan() {
        val childId = signInWithChild()
        planWithItem(childId)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("查看全部")
        view.clickText("查看全部")
        view.waitFor("本月计划")
        val plans = { runBlocking { ApiClient.api<List<StudyPlan>>("GET", "study-plans", listOf("childId" to childId)) } }
        view.openPlanMenu(0)
        assertTrue(view.clickText("复制"))
        // 复制 makes a second plan that has both items of the first.
        view.waitFor("每天口算")
        assertEquals(2, plans().size)
        assertEquals(listOf(2, 2), plans().map { it.items.size })
        view.openPlanMenu(0)
        assertTrue(view.clickText("置顶"))
        view.awaitIdle()
        // Exactly one of the two plans is pinned.
        assertEquals(1, plans().count { it.pinned })
        view.openPlanMenu(0)
        assertTrue(view.clickText("暂停"))
        view.awaitIdle()
        // The first card was paused; the other plan, now the second card, is deleted.
        view.openPlanMenu(1)
        assertTrue(view.clickText("删除"))
        view.awaitIdle()
        // What is left is a single plan, the paused one.
        assertEquals(listOf("paused"), plans().map { it.status })
    }

    @Test
    fun thePlansReloadedForTheChildLeftDoNotShowUnderTheChildChosen() {
        val childId = signInWithChild()
        planWithItem(childId)
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("本月计划")
        // the list that 置顶 loads again for 小明 comes after 小红, chosen meanwhile, has her (empty) list
        val late = HeldAnswer("GET study-plans?childId=$childId", "GET study-plans?childId=c-second")
        // The first tap opens the child chooser, and 置顶 then triggers the first child's list
        // reload before the other child is picked.
        assertTrue(view.clickText("小明"))
        view.openPlanMenu(0)
        assertTrue(view.clickText("置顶"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val plans = view.waitFor("本月计划")
        // The second child's page must show her empty state, not the list that arrived late for
        // the first child.
        assertTrue(plans, plans.contains("还没有学习规划") && !plans.contains("本月计划"))
    }

    @Test
    fun anItemDeleteCutShortByChoosingAnotherChildShowsNoError() {
        val childId = signInWithChild()
        val planId = planWithItem(childId)
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("删除项目")
        // an item's delete is answered after 小红, chosen meanwhile, has her mistakes
        val late = HeldAnswer("PUT study-plans/$planId/subjects/sub-math/items", "GET mistakes?childId=c-second")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("删除项目"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        // Gives any cancellation text time to appear; the page must show the not-found message and
        // no such text.
        val page = view.waitFor("cancelled")
        assertTrue(page, page.contains("这个规划不存在或已被删除") && !page.contains("cancelled"))
    }

    @Test
    fun theRoadmapMovesItsEntryYearAndAddsRenamesTicksAndDeletesAGoal() {
        val childId = signInWithChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("查看全部")
        view.clickText("查看全部")
        // The entry year the page shows, read to compare with after each move.
        val year = Regex("入学年份 (\\d+)").find(view.waitFor("入学年份"))!!.groupValues[1].toInt()
        assertTrue(view.clickText("早一年"))
        view.waitFor("入学年份 ${year - 1}")
        val roadmap = { runBlocking { ApiClient.api<StudyRoadmap>("GET", "study-roadmaps", listOf("childId" to childId)) } }
        // The server's roadmap holds the earlier entry year.
        assertEquals(year - 1, roadmap().entryYear)
        // the first grade's 添加目标; an empty goal is refused
        assertTrue(view.clickText("添加目标"))
        // 添加 with an empty title is refused with 请填写目标.
        assertTrue(view.clickText("添加"))
        assertTrue(view.dump().contains("请填写目标"))
        assertTrue(view.typeText("目标", "认识 1000 个字"))
        assertTrue(view.clickText("添加"))
        view.waitFor("认识 1000 个字")
        assertTrue(view.clickText("认识 1000 个字"))
        assertTrue(view.typeText("目标", "认识 1200 个字"))
        // Tapping the goal opened its editor, where 保存目标 stores the new title.
        assertTrue(view.clickText("保存目标"))
        view.waitFor("认识 1200 个字")
        // ☐ and ☑ are the goal's done box.
        assertTrue(view.clickText("☐"))
        view.waitFor("☑")
        // Only goal nodes are compared, since the roadmap holds other kinds of node too.
        assertEquals(listOf("认识 1200 个字" to true), roadmap().nodes.filter { it.kind == "goal" }.map { it.title to it.done })
        assertTrue(view.clickText("删除"))
        view.awaitIdle()
        // The delete removes the goal from the server.
        assertEquals(0, roadmap().nodes.count { it.kind == "goal" })
    }

    @Test
    fun theRoadmapChangedForTheChildLeftDoesNotShowUnderTheChildChosen() {
        val childId = signInWithChild()
        secondChild()
        // The first child's roadmap id, used to hold its PATCH.
        val roadmapId = runBlocking { ApiClient.api<StudyRoadmap>("GET", "study-roadmaps", listOf("childId" to childId)) }.id
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        val year = Regex("入学年份 (\\d+)").find(view.waitFor("入学年份"))!!.groupValues[1].toInt()
        // 小明's 早一年 is answered after 小红, chosen meanwhile, has her roadmap
        val late = HeldAnswer("PATCH study-roadmaps/$roadmapId", "GET study-roadmaps?childId=c-second")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("早一年"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val page = view.waitFor("入学年份 ${year - 1}")
        // The copied second child has the same grade, so its page reads the year seen before, and
        // the first child's change must not show.
        assertTrue(page, page.contains("入学年份 $year") && !page.contains("入学年份 ${year - 1}"))
    }

    @Test
    fun aRoadmapGoalsTitleClearedIsRefusedAsAnEmptyNewGoalIs() {
        val childId = signInWithChild()
        val roadmap = { runBlocking { ApiClient.api<StudyRoadmap>("GET", "study-roadmaps", listOf("childId" to childId)) } }
        // refreshRoadmap runs first, so the repository has the child's roadmap when addGoal adds
        // to grade primary_5.
        runBlocking { StudyRoadmapRepository(this).run { refreshRoadmap(childId); addGoal("primary_5", null, "数学稳定 95", null, BitmapRequest.Normal) } }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("查看全部")
        view.clickText("查看全部")
        assertTrue(view.waitFor("数学稳定 95"), view.clickText("数学稳定 95"))
        // The goal's title is cleared before saving.
        assertTrue(view.typeText("目标", ""))
        assertTrue(view.clickText("保存目标"))
        assertTrue(view.waitFor("缺少标题").contains("缺少标题"))
        // The server keeps the old title.
        assertEquals(listOf("数学稳定 95"), roadmap().nodes.filter { it.kind == "goal" }.map { it.title })
    }

    @Test
    fun aGoalAddedAfterOthersWereDeletedComesAfterTheGoalsLeft() {
        val childId = signInWithChild()
        runBlocking {
            StudyRoadmapRepository(this).run {
                refreshRoadmap(childId)
                for (title in listOf("甲目标", "乙目标", "丙目标")) addGoal("primary_5", null, title, null, BitmapRequest.Normal)
                // Deletes the first two goals, found by title, through their ids.
                for (gone in getRoadmap()!!.nodes.filter { it.title == "甲目标" || it.title == "乙目标" }) deleteGoal(gone.id)
                addGoal("primary_5", null, "丁目标", null, BitmapRequest.Normal)
            }
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        val page = view.waitFor("丁目标")
        // 丙目标 must appear before 丁目标, so the new goal follows the one left.
        assertTrue(page, page.indexOf("丙目标") in 0 until page.indexOf("丁目标"))
    }

    @Test
    fun aStagesTitleBeingEditedKeepsItsTextWhileAGoalIsAdded() {
        val childId = signInWithChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("入学年份")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("阶段标题", "打好基础"))
        // The stage title is still being edited while a goal is added.
        assertTrue(view.clickText("添加目标"))
        assertTrue(view.typeText("目标", "认识 1000 个字"))
        assertTrue(view.clickText("添加"))
        view.waitFor("认识 1000 个字")
        assertTrue(view.clickText("保存"))
        view.waitFor("打好基础")
        val roadmap = runBlocking { ApiClient.api<StudyRoadmap>("GET", "study-roadmaps", listOf("childId" to childId)) }
        // Skeleton nodes hold the stage entries; the typed title must be saved.
        assertEquals(listOf("打好基础"), roadmap.nodes.filter { it.kind == "skeleton" }.map { it.title })
    }

    @Test
    fun aStagesNoteSavedWithoutATitleIsShownUnderItsGrade() {
        signInWithChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("入学年份")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("阶段说明", "每天读书半小时"))
        assertTrue(view.clickText("保存"))
        val page = view.waitFor("每天读书半小时")
        // A note saved without a title must still appear on the page.
        assertTrue(page, page.contains("每天读书半小时"))
    }

    @Test
    fun aStageFormLeftOpenDoesNotFollowToTheChildTheTopBarSwitchesTo() {
        signInWithChild()
        // a second child of the same family (the free plan would refuse it)
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("入学年份")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("阶段标题", "小明的阶段"))
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        val page = view.waitFor("入学年份")
        // The form was open for the first child; after the switch, its typed title must not appear
        // on the second child's page.
        assertTrue(page, page.contains("小红") && !page.contains("小明的阶段"))
    }

    @Test
    fun aRoadmapsRefusalDoesNotFollowToTheChildTheTopBarSwitchesTo() {
        signInWithChild()
        // a second child of the same family (the free plan would refuse it)
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("入学年份")
        assertTrue(view.clickText("添加目标"))
        assertTrue(view.clickText("添加"))
        assertTrue(view.dump().contains("请填写目标"))
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        val page = view.waitFor("入学年份")
        // The refusal shown for the first child must not carry over to the second child's page.
        assertTrue(page, page.contains("小红") && !page.contains("请填写目标"))
    }

    @Test
    fun theDetailEditsThePlanOnlyWithItsEndAfterItsStartAndItsSubjectsAndItems() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("本月计划")
        view.clickText("本月计划")
        view.waitFor("每天口算 20 题")
        val plan = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") } }
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("目标", "口算又快又准"))
        // An end ten days back is before the plan's start, so saving must be refused.
        assertTrue(view.typeText("结束日期", DateUtils.addDays(-10, today)))
        assertTrue(view.clickText("保存"))
        // Once the refusal shows, the end date is fixed.
        assertTrue(view.waitFor("开始日期不能晚于结束日期"), view.typeText("结束日期", DateUtils.addDays(10, today)))
        assertTrue(view.clickText("保存"))
        view.waitFor("添加学科")
        // The goal and the corrected end both reach the server.
        assertEquals(listOf("口算又快又准", DateUtils.addDays(10, today)), plan().let { listOf(it.goal, DateUtils.formatInstant(it.endDate)) })
        // another subject with its first item, the first subject goes, the new one gets a second item
        assertTrue(view.typeText("第一个项目", "每天背 10 个单词"))
        assertTrue(view.clickText("英语"))
        view.waitFor("每天背 10 个单词")
        // The first 移除学科 belongs to maths, so both of its items go.
        assertTrue(view.clickText("移除学科"))
        view.waitFor("添加学科")
        assertTrue(view.clickText("添加项目"))
        assertTrue(view.typeText("项目", "每周一篇英语日记"))
        assertTrue(view.clickText("添加"))
        view.waitFor("每周一篇英语日记")
        // Only the English items remain, in the order they were added.
        assertEquals(listOf("每天背 10 个单词", "每周一篇英语日记"), plan().items.map { it.title })
    }

    @Test
    fun aNewSubjectsFirstItemIsTheOneTypedForItWhileASubjectsAddItemFieldIsOpen() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.typeText("第一个项目", "每天背 10 个单词"))
        // 数学's 添加项目 opened and its item typed before 英语 is chosen
        assertTrue(view.clickText("添加项目"))
        // Text typed into maths' own add-item field, left unsaved.
        assertTrue(view.typeText("项目", "每天跑步"))
        assertTrue(view.clickText("英语"))
        val english = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.filter { it.subjectId == "sub-english" } }
        val deadline = System.currentTimeMillis() + 5000
        // Polls the server for up to five seconds until the English items arrive.
        while (english().isEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        // The English subject's first item is the one typed for it, not the text in maths' field.
        assertEquals(listOf("每天背 10 个单词"), english().map { it.title })
    }

    @Test
    fun aSubjectsFirstItemIsNotAddedAgainToTheNextSubjectChosen() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.typeText("第一个项目", "每天背 10 个单词"))
        assertTrue(view.clickText("英语"))
        val items = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items }
        val deadline = System.currentTimeMillis() + 5000
        // Waits until English has reached the server before 物理 is picked.
        while (items().none { it.subjectId == "sub-english" } && System.currentTimeMillis() < deadline) view.awaitIdle()
        // 物理 chosen next with nothing typed for it
        assertTrue(view.clickText("物理"))
        val page = view.waitFor("先写下第一个项目")
        assertTrue(page, page.contains("先写下第一个项目"))
        // Nothing is added for 物理; the page asks for a first item instead.
        assertEquals(emptyList<String>(), items().filter { it.subjectId == "sub-physics" }.map { it.title })
    }

    @Test
    fun theDetailsEditChangesThePlansPeriod() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.dump(), view.clickText("寒假"))
        assertTrue(view.clickText("保存"))
        // The detail's header shows 寒假 followed by the plan's dates.
        assertTrue(view.waitFor("寒假 · ").contains("寒假 · "))
        // 寒假 is stored as the period type winter.
        assertEquals("winter", runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.periodType)
    }

    @Test
    fun theDetailsEditRefusesATitleClearedAsTheCreateFormDoes() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("规划标题", ""))
        assertTrue(view.clickText("保存"))
        assertTrue(view.waitFor("请填写标题").contains("请填写标题"))
        // The server keeps the old title after the refusal.
        assertEquals("本月计划", runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.title)
    }

    @Test
    fun thePlansSaveCannotBeTappedAgainWhileItIsSaving() {
        planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("本月计划")
        view.clickText("本月计划")
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.typeText("目标", "口算又快又准"))
        // the server held busy: the first 保存 is on its way, a second tap must not send the plan again
        synchronized(StandInServer) {
            // The first save is sent while this block holds StandInServer's lock, so it stays
            // pending.
            assertTrue(view.clickText("保存"))
            // clickText returns false here: the save button must not take a second tap while the
            // first save is pending.
            assertFalse(view.dump(), view.clickText("保存"))
        }
        // Once the lock is released, the save completes and the detail comes back.
        view.waitFor("添加学科")
    }

    @Test
    fun backWithTheSubjectMenuOpenClosesTheMenuAndStaysOnThePlan() {
        planWithItem(signInWithChild())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.waitFor("本月计划")
        assertTrue(view.clickText("本月计划"))
        view.waitFor("每天口算 20 题")
        assertTrue(view.clickText("全部学科"))
        // The dump contains Menu while the subject menu is open.
        assertTrue(view.dump(), view.dump().contains("Menu"))
        activity.onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        // Back closed only the menu; the plan detail is still shown.
        assertTrue(view.dump(), view.dump().contains("每天口算 20 题") && !view.dump().contains("Menu"))
    }

    @Test
    fun aPlanOpenedWithTheServerDownSaysItFailedAndLoadsWhenOpenedAgain() {
        planWithItem(signInWithChild())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.waitFor("本月计划")
        // Keeps the store so that the restarted server serves the same plans.
        val data = StandInServer.store
        StandInServer.stop()
        assertTrue(view.clickText("本月计划"))
        // With the server stopped, opening the plan shows the load failure.
        assertTrue(view.waitFor("规划加载失败").contains("规划加载失败"))
        activity.onBackPressedDispatcher.onBackPressed()
        // the server is back with the same data
        StandInServer.start()
        // The store is set after start(), so the restored data is what the running server serves.
        StandInServer.store = data
        assertTrue(view.waitFor("本月计划").contains("本月计划"))
        assertTrue(view.clickText("本月计划"))
        val detail = view.waitFor("每天口算 20 题")
        // Opening the plan again loads it, and no failure text is left.
        assertTrue(detail, detail.contains("每天口算 20 题") && !detail.contains("规划加载失败"))
    }

    @Test
    fun aDemoPlansDetailNamesItsSubjectsSignedOut() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("期中冲刺 20 天"), view.clickText("期中冲刺 20 天"))
        val detail = view.waitFor("每天订正 2 道数学错题")
        // Signed out, the home shows a demo plan. Its detail must name the subject 数学, not show
        // the raw demo subject id.
        assertTrue(detail, detail.contains("Text \"数学\"") && !detail.contains("demo-sub-math"))
    }

    @Test
    fun aDemoPlansItemWithoutASubjectIsListedUnderGeneralTasks() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("期中冲刺 20 天"), view.clickText("期中冲刺 20 天"))
        val detail = view.waitFor("每天订正 2 道数学错题")
        // The item without a subject comes after the 通用任务 header, with its due text after it.
        assertTrue(detail, Regex("Text \"通用任务\"\\s+[\\s\\S]*?Text \"整理一份易错字词表\"\\s+[\\s\\S]*?Text \"截止 ").containsMatchIn(detail))
    }

    /**
     * An Arabic locale can format digits in another script; the regex below uses \d, which matches
     * only ASCII digits in Java, so the dates must stay ASCII.
     */
    @Test
    @Config(qualifiers = "ar-rEG")
    fun theDemoSemesterPlanRunsThroughItsSemesterOnAPhoneInArabic() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("暑假阅读打卡")
        // Which of the two semester plans is shown is not fixed by the test, so either title is
        // tapped.
        assertTrue(view.clickText("五年级上学期提升规划") || view.clickText("五年级下学期提升规划"))
        val detail = view.waitFor("每天口算 20 题")
        // The range runs from 1 September to 31 January, or from 1 February to 31 August, with any
        // year on each side.
        assertTrue(detail, Regex("Text \"\\d{4}-(09-01 ~ \\d{4}-01-31|02-01 ~ \\d{4}-08-31)\"").containsMatchIn(detail))
    }

    @Test
    fun signedInFromTheDemoPlansLoginItsPageNoLongerShowsTheDemoPlan() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("期中冲刺 20 天"), view.clickText("期中冲刺 20 天"))
        view.waitFor("每天订正 2 道数学错题")
        // a task of the calendar's day (the last one shown: the week board above has it too) asks for the login
        view.root.walk().last { it.text == "每天订正 2 道数学错题" }.let { generateSequence(it) { n -> n.parent }.first { n -> n.onClick != null } }.onClick!!()
        view.awaitIdle()
        // Signs in through the dialog the task opened.
        view.signInThroughDialog("13800000030")
        val page = view.waitFor("规划加载失败")
        // After signing in, the demo plan's page shows the load failure and none of its demo
        // items.
        assertTrue(page, page.contains("规划加载失败") && !page.contains("每天订正 2 道数学错题"))
    }

    @Test
    fun signedInFromThePlansPagesTopBarItListsNoDemoPlan() {
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("暑假阅读打卡")
        // the top bar's 添加孩子 asks for the login first
        assertTrue(view.clickText("添加孩子"))
        view.signInThroughDialog("13800000031")
        val page = view.waitFor("暑假阅读打卡", present = false)
        // Signed in, the page heads its list 我的规划 and no longer lists the demo plans.
        assertTrue(page, page.contains("我的规划") && !page.contains("暑假阅读打卡"))
    }

    @Test
    fun theRoadmapsEntryYearFollowsTheGradeTheChildIsMovedTo() {
        signInWithChild()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.waitFor("查看全部")
        view.clickText("查看全部")
        val year = Regex("入学年份 (\\d+)").find(view.waitFor("入学年份"))!!.groupValues[1].toInt()
        activity.onBackPressedDispatcher.onBackPressed()
        view.waitFor("成长")
        // 我的 → 家庭与孩子: 小明 from 五年级 to 六年级
        assertTrue(view.clickText("我的"))
        assertTrue(view.clickText("家庭与孩子"))
        view.waitFor("编辑")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.clickText("五年级"))
        // Moves the child from 五年级 up to 六年级.
        assertTrue(view.clickText("六年级"))
        assertTrue(view.clickText("保存"))
        // Waits for the child editor to close before going back.
        view.waitFor("编辑孩子", present = false)
        activity.onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        assertTrue(view.clickText("首页"))
        assertTrue(view.clickText("查看全部"))
        val page = view.waitFor("入学年份 ${year - 1}")
        // A grade higher means the entry year is one earlier.
        assertTrue(page, page.contains("入学年份 ${year - 1}"))
    }

    @Test
    fun thePlansPageKeepsTheChildsPlansWhenTheirRefreshFails() {
        planWithItem(signInWithChild())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.waitFor("查看全部")
        assertTrue(view.clickText("查看全部"))
        view.waitFor("我的规划")
        assertTrue(view.waitFor("本月计划").contains("本月计划"))
        activity.onBackPressedDispatcher.onBackPressed()
        view.waitFor("成长")
        // the server is out of reach: the plans page again still lists the child's plans it has
        StandInServer.stop()
        assertTrue(view.clickText("查看全部"))
        val page = view.waitFor("本月计划")
        // The plans the page already had stay listed.
        assertTrue(page, page.contains("我的规划") && page.contains("本月计划"))
    }

    @Test
    fun anotherChildsPlansThatFailToLoadAreNotLeftLoading() {
        planWithItem(signInWithChild())
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("查看全部"), view.clickText("查看全部"))
        view.waitFor("本月计划")
        StandInServer.stop()
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        val page = view.waitFor("还没有学习规划")
        // The second child's failed load must end in the empty state, not a spinner or the first
        // child's plans.
        assertTrue(page, page.contains("还没有学习规划") && !page.contains("本月计划"))
    }

    @Test
    fun homesGrowthCardOfAnotherChildsPlansThatFailToLoadSaysSoNotThatThereAreNone() {
        planWithItem(signInWithChild())
        secondChild()
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        view.waitFor("本月计划")
        StandInServer.stop()
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        val home = view.waitFor("重新加载")
        // The home card shows the failure and a reload button, and does not offer to make a plan
        // as if there were none.
        assertTrue(home, home.contains("加载失败") && home.contains("重新加载") && !home.contains("制定学习规划"))
    }

    @Test
    fun homesGrowthCardOfAnAccountWithoutAChildAsksForAChildNotForAPlan() {
        // An account with no child at all.
        testing.signIn("13900000001")
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        val home = view.waitFor("先添加一个孩子")
        // The home card asks for a child first, not for a plan.
        assertTrue(home, home.contains("还没有学习规划") && home.contains("添加孩子后即可制定学习规划"))
    }

    /** The child's plans 本月计划, from today, and 去年的计划, from a year ago (the child is in 五年级, so it started in 四年级). */
    private fun plansOfTwoSchoolYears(childId: String) = runBlocking {
        // both plans dated from this machine's day, by which the stand-in server counts the child's school year
        val day = java.time.LocalDate.now()
        // Each plan runs for 21 days from its start.
        for ((title, start) in listOf("本月计划" to day, "去年的计划" to day.minusYears(1)))
            ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to title,
                "periodType" to "custom", "startDate" to start.toString(), "endDate" to start.plusDays(20).toString()))
    }

    @Test
    fun thePlansDeepLinkOpensThePlansPageWhichFiltersThemByGrade() {
        plansOfTwoSchoolYears(signInWithChild())
        // Opens MainActivity with a VIEW intent on the app's plans link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("valvito://plans"))
        val view = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().composeView()
        val page = view.waitFor("全部年级")
        assertTrue(page, page.contains("我的规划") && page.contains("本月计划") && page.contains("去年的计划"))
        // the child is in 五年级 (primary_5): last year's plan started in 四年级
        assertTrue(view.clickText("四年级"))
        // Filtered to 四年级, only last year's plan shows.
        assertTrue(view.dump(), view.dump().contains("去年的计划") && !view.dump().contains("本月计划"))
        // the entry year a year earlier, no plan starts in 四年级 any more: the grade no longer filters
        assertTrue(view.clickText("早一年"))
        val moved = view.waitFor("本月计划")
        assertTrue(moved, moved.contains("去年的计划") && moved.contains("本月计划"))
        // the grade's last plan deleted, the grade no longer filters: the other plan shows
        assertTrue(view.clickText("五年级"))
        view.waitFor("本月计划", present = false)
        // Card 0 is last year's plan, the only one in that grade.
        view.openPlanMenu(0)
        assertTrue(view.clickText("删除"))
        val left = view.waitFor("本月计划")
        // With that grade empty, the filter stops applying and 本月计划 shows again, not the empty
        // state.
        assertTrue(left, left.contains("本月计划") && !left.contains("还没有学习规划"))
    }

    /** The plans page's grade chip stays chosen when the activity is recreated, as the growth section keeps its plan filter. */
    @Test
    fun aRecreatedActivityKeepsThePlansPageOnTheGradeChosen() {
        plansOfTwoSchoolYears(signInWithChild())
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("valvito://plans"))).setup()
        val view = controller.get().composeView()
        assertTrue(view.waitFor("全部年级"), view.clickText("四年级"))
        controller.recreate()
        val page = controller.get().composeView().waitFor("去年的计划")
        // The rebuilt page keeps 四年级 chosen and so still hides 本月计划.
        assertTrue(page, page.contains("全部年级") && !page.contains("本月计划"))
    }

    @Test
    fun theWeekBoardMovesAWeeklyItemToAWeekdayRefusesADayTakenAndShowsTheDragHintOnce() {
        val childId = signInWithChild()
        val weekStart = DateUtils.weekRange(today).first
        val planId = aWeekPlan(childId, weekStart, withWeeklyRun = true)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        // The drag hint shows on the first open of the board.
        assertTrue(view.waitFor("长按任务，拖到日期格即可改期").contains("本周安排"))
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("plan_week_board", 0)
        // The board writes this flag once the hint has been shown, so it appears only once.
        assertTrue(prefs.getBoolean("drag_hint_shown_v1", false))
        val items = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items }
        // the weekly item waits to be arranged; it goes to Wednesday (PUT its week's schedule)
        assertTrue(view.clickText("每周跑步"))
        // A day chip's label is the weekday name, then the month-day.
        assertTrue(view.clickText("周三 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(2, weekStart))))
        assertTrue(view.waitFor("之后各周沿用此安排").contains("之后各周沿用此安排"))
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds until the week's schedule reaches the server.
        while (items().first { it.title == "每周跑步" }.schedules.isNullOrEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        // Weekday 3 is Wednesday, counting Monday as 1.
        assertEquals(listOf(3), items().first { it.title == "每周跑步" }.schedules!!.single().weekdays)
        // the week pager: next week keeps the arrangement
        assertTrue(view.clickText("下一周"))
        val next = view.dump().lines()
        val wednesday = next.indexOfFirst { it.contains("周三 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(9, weekStart))) }
        // Among the lines from next week's Wednesday up to 周四, one must hold the weekly item.
        assertTrue(next.joinToString("\n"), wednesday >= 0 && next.drop(wednesday + 1).takeWhile { "周四" !in it }.any { "每周跑步" in it })
        assertTrue(view.clickText("上一周"))
        // the daily item already stands on Tuesday: the move is refused and nothing is sent
        assertTrue(view.clickText("每天口算"))
        assertTrue(view.clickText("周二 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(1, weekStart))))
        // The refusal names the day and the item already on it.
        assertTrue(view.waitFor("同一任务一天只能排一次").contains("周二已有「每天口算」"))
        // Nothing was sent: the daily item still has no schedule.
        assertTrue(items().first { it.title == "每天口算" }.schedules.isNullOrEmpty())
    }

    /** A once item not yet done waits under 待安排, as the week print's pool has it, and goes to a day from there. */
    @Test
    fun aOnceItemWaitsOnTheWeekBoardAndIsArrangedOnADay() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        val board = view.waitFor("待安排").lines()
        // The line after the 待安排 header lists the once item.
        assertTrue(board.joinToString("\n"), "整理一份错题集" in board[board.indexOfFirst { "待安排" in it } + 1])
        // picked from 待安排 (the board comes before the subjects' items) and dropped on today
        val weekday = DateUtils.dayOfWeekIndex(today) + 1
        assertTrue(view.clickText("整理一份错题集"))
        assertTrue(view.clickText("周${app.studyplan.ui.weekdayNames[weekday - 1]} ${app.studyplan.ui.formatMonthDay(today)}"))
        val schedules = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single { it.itemType == "once" }.schedules }
        val deadline = System.currentTimeMillis() + 5000
        while (schedules().isNullOrEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        // Polls for the schedule, then expects today's weekday in it.
        assertEquals(listOf(weekday), schedules()!!.single().weekdays)
        // the day holds for its own week only: next week it waits again
        assertTrue(view.clickText("下一周"))
        // Skips the lines above the week's first day.
        val next = view.dump().lines().dropWhile { "周一" !in it }
        assertTrue(next.joinToString("\n"), "整理一份错题集" in next[next.indexOfFirst { "待安排" in it } + 1])
    }

    /** A monthly item waits under 待安排 too, as the week print's pool has it, and goes to a day of its week from there. */
    @Test
    fun aMonthlyItemWaitsOnTheWeekBoardAndIsArrangedOnADay() {
        val childId = signInWithChild()
        val weekStart = DateUtils.weekRange(today).first
        val planId = runBlocking {
            val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本周计划",
                "periodType" to "custom", "startDate" to weekStart, "endDate" to DateUtils.addDays(20, weekStart))).id
            // A single maths item done once a month.
            StudyPlanRepository(id, this).addSubject("sub-math", arrayListOf(OutlineItem(null, "每月测验", "daily", null, null, "monthly", 1, null, null)))
            id
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        val board = view.waitFor("待安排").lines()
        assertTrue(board.joinToString("\n"), "每月测验" in board[board.indexOfFirst { "待安排" in it } + 1])
        // picked from 待安排 and dropped on Wednesday: the week's schedule has it
        assertTrue(view.clickText("每月测验"))
        assertTrue(view.clickText("周三 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(2, weekStart))))
        val schedules = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single().schedules }
        val deadline = System.currentTimeMillis() + 5000
        while (schedules().isNullOrEmpty() && System.currentTimeMillis() < deadline) view.awaitIdle()
        // Dropped on Wednesday, so weekday 3 is stored.
        assertEquals(listOf(3), schedules()!!.single().weekdays)
    }

    /** Before the plan, the week board opens at the plan's first week, as the calendar opens at its first day. */
    @Test
    fun theWeekBoardOfAPlanNotYetStartedOpensAtItsFirstWeek() {
        // The plan starts two weeks after this week's Monday.
        val firstWeek = DateUtils.addDays(14, DateUtils.weekRange(today).first)
        aWeekPlan(signInWithChild(), firstWeek, withWeeklyRun = false)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        val board = view.waitFor("待安排").lines()
        val monday = board.indexOfFirst { "周一 " + app.studyplan.ui.formatMonthDay(firstWeek) in it }
        // The board opens at the plan's first week, with the daily item on that Monday.
        assertTrue(board.joinToString("\n"), monday >= 0 && "每天口算" in board[monday + 1])
    }

    @Test
    fun theWeeksCompletionRateIsRoundedAsThePlansOtherRatesAre() {
        val weekStart = DateUtils.weekRange(today).first
        val id = aWeekPlan(signInWithChild(), weekStart, withWeeklyRun = false)
        runBlocking {
            val itemId = ApiClient.api<StudyPlan>("GET", "study-plans/$id").items.single().id
            // Check-ins on the week's Monday and Tuesday.
            for (day in listOf(weekStart, DateUtils.addDays(1, weekStart)))
                ApiClient.api<JsonObject>("POST", "study-plans/$id/items/$itemId/check-ins", body = JsonValues.jsonObjectOf("date" to day))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        // 2 of the week's 7 days checked in: 28.6%
        assertTrue(view.dump(), view.waitFor("每周完成率").contains("本周 29%"))
    }

    @Test
    fun aMoveOnTheWeekBoardThatFailsPutsBackThisWeekOnlyAndLeavesTheWeeksAfterAsTheServerHasThem() {
        val childId = signInWithChild()
        val weekStart = DateUtils.weekRange(today).first
        val nextWeek = DateUtils.addDays(7, weekStart)
        val id = aWeekPlan(childId, weekStart, withWeeklyRun = false)
        runBlocking {
            val itemId = ApiClient.api<StudyPlan>("GET", "study-plans/$id").items.single().id
            // next week's Monday is free
            ApiClient.api<StudyPlan>("PUT", "study-plans/$id/items/$itemId/schedules/$nextWeek", body = JsonValues.jsonObjectOf("weekdays" to (2..7).toList()))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        // True when a 每天口算 line lies between that Monday's header and the next 周二.
        val onMonday = { monday: String -> view.dump().lines().let { l -> l.drop(l.indexOfFirst { "周一 " + app.studyplan.ui.formatMonthDay(monday) in it } + 1).takeWhile { "周二" !in it }.any { "每天口算" in it } } }
        // this week's Monday freed with the server down: the move fails and Monday has it again
        StandInServer.stop()
        assertTrue(view.clickText("每天口算"))
        // Dropping the item on 待安排 frees the day; with the server down, the save fails.
        assertTrue(view.clickText("待安排"))
        val deadline = System.currentTimeMillis() + 5000
        // do-while settles the UI at least once before each check.
        do view.awaitIdle() while (!onMonday(weekStart) && System.currentTimeMillis() < deadline)
        assertTrue(view.dump(), onMonday(weekStart))
        // next week is as the server holds it, Monday free
        assertTrue(view.clickText("下一周"))
        // Next week still matches what the server holds: no item on Monday.
        assertFalse(view.dump(), onMonday(nextWeek))
    }

    @Test
    fun anItemPickedOnTheWeekBoardIsNotMovedInItsWeekFromAnotherWeeksPage() {
        val weekStart = DateUtils.weekRange(today).first
        aWeekPlan(signInWithChild(), weekStart, withWeeklyRun = false)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        // this week's Monday 每天口算 picked, then next week shown: its 待安排 does not free this week's Monday
        assertTrue(view.clickText("每天口算"))
        assertTrue(view.clickText("下一周"))
        // Next week's 待安排 is tapped while this week's item is picked.
        assertTrue(view.clickText("待安排"))
        assertTrue(view.clickText("上一周"))
        val board = view.waitFor("本周安排").lines()
        val monday = board.indexOfFirst { "周一 " + app.studyplan.ui.formatMonthDay(weekStart) in it }
        // This week's Monday keeps its item.
        assertTrue(board.joinToString("\n"), "每天口算" in board[monday + 1])
    }

    @Test
    fun anItemPickedOnAPastWeekOfTheWeekBoardSaysThePastWeekCannotBeRescheduled() {
        val lastWeek = DateUtils.addDays(-7, DateUtils.weekRange(today).first)
        aWeekPlan(signInWithChild(), lastWeek, withWeeklyRun = false)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        // last week's Monday 每天口算 picked and dropped on 待安排: the week is over
        assertTrue(view.clickText("上一周"))
        assertTrue(view.clickText("每天口算"))
        assertTrue(view.clickText("待安排"))
        // The drop is refused because the week is over.
        assertTrue(view.dump(), view.waitFor("过去的周不可调整排期").contains("过去的周不可调整排期"))
    }

    @Test
    fun aMoveOnTheWeekBoardThatTheServerRefusesSaysWhy() {
        val childId = signInWithChild()
        val weekStart = DateUtils.weekRange(today).first
        val planId = aWeekPlan(childId, weekStart, withWeeklyRun = true)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        // 每周跑步 deleted on another device meanwhile
        runBlocking {
            val daily = ApiClient.api<StudyPlan>("GET", "study-plans/$planId").items.first { it.title == "每天口算" }
            // Sends maths only its daily item, which deletes the weekly one on the server while
            // the open board still shows it.
            StudyPlanRepository(planId, this).updateSubjectItems("sub-math", arrayListOf(OutlineItem(daily.id, "每天口算", "daily", null, null, "daily", 1, null, null)))
        }
        assertTrue(view.clickText("每周跑步"))
        assertTrue(view.clickText("周三 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(2, weekStart))))
        val refused = view.waitFor("项目不存在")
        // The refusal names the missing item, and the item leaves the board.
        assertTrue(refused, refused.contains("项目不存在") && !refused.contains("每周跑步"))
    }

    @Test
    fun aDailyItemFreedOnADayOfTheWeekThePlanStartsInKeepsTheOtherWeekdaysInTheWeeksAfter() {
        val childId = signInWithChild()
        val weekStart = DateUtils.weekRange(today).first
        // the plan starts on this week's Saturday
        runBlocking {
            // Starts on Saturday, weekStart plus 5.
            val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "周末开始",
                "periodType" to "custom", "startDate" to DateUtils.addDays(5, weekStart), "endDate" to DateUtils.addDays(20, weekStart))).id
            StudyPlanRepository(id, this).addSubject("sub-math", arrayListOf(OutlineItem(null, "每天阅读", "daily", null, null, "daily", 1, null, null)))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("周末开始"), view.clickText("周末开始"))
        view.waitFor("本周安排")
        // Saturday freed: the board's first 每天阅读 (Saturday) goes to 待安排
        assertTrue(view.clickText("每天阅读"))
        assertTrue(view.clickText("待安排"))
        assertTrue(view.waitFor("之后各周沿用此安排").contains("之后各周沿用此安排"))
        // the next week still has it on Monday
        assertTrue(view.clickText("下一周"))
        val next = view.dump().lines()
        val monday = next.indexOfFirst { it.contains("周一 " + app.studyplan.ui.formatMonthDay(DateUtils.addDays(7, weekStart))) }
        // Next week's Monday still has the daily item.
        assertTrue(next.joinToString("\n"), monday >= 0 && "每天阅读" in next[monday + 1])
    }

    /** A daily item's day freed under 待安排 waits there, as a weekly item's day does, to be put back. */
    @Test
    fun aDailyItemFreedOnADayWaitsUnderUnarrangedToBePutBack() {
        aWeekPlan(signInWithChild(), DateUtils.weekRange(today).first, withWeeklyRun = false)
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本周计划"), view.clickText("本周计划"))
        view.waitFor("本周安排")
        // Monday's 每天口算 freed
        assertTrue(view.clickText("每天口算"))
        assertTrue(view.clickText("待安排"))
        val board = view.waitFor("之后各周沿用此安排").lines()
        // The freed item appears on the line after the 待安排 header.
        assertTrue(board.joinToString("\n"), "每天口算" in board[board.indexOfFirst { "待安排" in it } + 1])
    }

    @Test
    fun aDayFreedOnTheWeekBoardIsNotCountedInTheCalendarsAttendance() {
        val childId = signInWithChild()
        // the plan starts today, its daily item on each day
        runBlocking {
            val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "今天开始",
                "periodType" to "custom", "startDate" to today, "endDate" to DateUtils.addDays(20, today))).id
            StudyPlanRepository(id, this).addSubject("sub-math", arrayListOf(OutlineItem(null, "每天阅读", "daily", null, null, "daily", 1, null, null)))
        }
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("今天开始"), view.clickText("今天开始"))
        // The plan starts today, so the calendar counts one day so far, and it is not checked in.
        assertTrue(view.waitFor("已打卡 0 / 1 天").contains("已打卡 0 / 1 天"))
        // today freed on the board: no day of the month is left to check in
        assertTrue(view.clickText("每天阅读"))
        assertTrue(view.clickText("待安排"))
        // Freeing today on the board leaves no day of the month to check in.
        assertTrue(view.dump(), view.waitFor("已打卡 0 / 0 天").contains("已打卡 0 / 0 天"))
    }
}
