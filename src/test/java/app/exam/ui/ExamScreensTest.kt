/*
 * Robolectric UI tests for the scores pages, from ScoreScreen and ExamDetailScreen alone up to the
 * whole app from MainActivity. Setup signs in and adds one primary_5 child. Tests seed exams
 * through the repository, through raw ApiClient posts, or by editing StandInServer's tables. They
 * then click and type by visible text and read the screen's text dump. Several tests switch
 * children in the top bar while HeldAnswer delays one server reply. This checks that a late answer
 * for the child left does not change what is shown for the child chosen.
 */
package app.exam.ui

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import api.ApiClient
import app.auth.AuthStore
import app.exam.ChildRepository
import app.exam.ExamRepository
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.WeakPointRepository
import app.login.DeepLinkViewModel
import app.login.DialogHost
import app.login.HomeTab
import app.login.HomeTabState
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDeepLinks
import app.login.LocalDialogHost
import app.login.LocalSubScreenCounter
import app.login.PracticeState
import app.login.PrintQueue
import app.login.SubScreenCounter
import app.navigation.TabNavHost
import app.navigation.homeTabGraph
import api.JsonValues
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.robolectric.RuntimeEnvironment
import testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.HeldAnswer
import testing.signIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExamScreensTest {
    private lateinit var auth: AuthStore
    /**
     * Created fresh for each test. show passes children in as LocalChildStore, and the tests pass
     * exams to the screens.
     */
    private val children = ChildRepository()
    private val exams = ExamRepository()

    @Before
    fun start() {
        StandInServer.start()
        auth = signIn("13800000012")
        // loadChildren after addChild, so currentChild is set before any test reads it.
        runBlocking { children.addChild("小明", "primary_5", null); children.loadChildren() }
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private fun show(content: @Composable () -> Unit): ComposeView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Provides the locals the screens read: the signed-in AuthStore, the child list and
            // new instances of the dialog host, deep links and sub-screen counter.
            CompositionLocalProvider(LocalAuthStore provides auth, LocalChildStore provides children,
                LocalDialogHost provides DialogHost(), LocalDeepLinks provides DeepLinkViewModel(),
                LocalSubScreenCounter provides SubScreenCounter(), content = content)
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Returns once the screen's first exam load has filled exams, or after the wait times out.
        waitFor(view) { exams.exams != null }
        return view
    }

    /** The app started from MainActivity, consent given, on Home's 学科档案. */
    private fun openTheArchive(): ComposeView {
        // Consent is recorded before MainActivity is built.
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // waitFor returns the screen dump, which serves as the failure message if 学科档案 never
        // appears.
        assertTrue(view.waitFor("学科档案"), view.clickText("学科档案"))
        return view
    }

    /** A second child of the same family, 小红 (the free plan would refuse it through the app). */
    private fun secondChild() {
        val table = StandInServer.store.table("children")
        // Copies the only child row (single() fails if there are more), replacing id and name. It
        // writes to the server's table, so no quota check runs.
        table["c-second"] = JsonObject(table.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
    }

    private fun waitFor(view: ComposeView, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        // Keeps letting the UI settle until done() holds or 5000 ms pass. It does not fail on
        // timeout, so the caller's assertions report that case.
        do view.awaitIdle() while (!done() && System.currentTimeMillis() < deadline)
        // One more settle after the condition holds, so work it triggered is drawn before the
        // caller reads the screen.
        view.awaitIdle()
    }

    @Test
    fun aNewExamIsCheckedThenSavedAndListedWithItsTrendAndTheChartModeIsKept() {
        val view = show { ScoreScreen(exams, 0, null, {}, Modifier) }
        // no exams yet: the empty state's action opens the editor
        assertTrue(view.clickText("\u5f55\u5165\u7b2c\u4e00\u573a\u8003\u8bd5"))
        assertTrue(view.dump(), view.dump().contains("录入成绩"))
        // a harmless mistake: saving without a name is refused and nothing is sent
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("请填写考试名称"))
        // The refused save sent nothing, so the list is still empty.
        assertEquals(0, exams.exams!!.size)
        view.typeText("考试名称", "期中考试")
        view.clickText("添加科目")
        // the score field shows no placeholder: it is the first empty one
        view.typeText("", "108")
        // Picks 120 as the full score.
        assertTrue(view.clickText("120"))
        view.clickText("保存")
        waitFor(view) { exams.exams!!.isNotEmpty() }
        val exam = exams.exams!!.single()
        // The first subject added is chinese, with 108 of 120.
        assertEquals(listOf("期中考试", "chinese", 108.0, 120.0), listOf(exam.name, exam.scores.single().subject!!.code, exam.scores.single().score, exam.scores.single().fullScore))
        val screen = view.dump()
        assertTrue(screen, screen.contains("期中考试") && screen.contains("成绩走势") && screen.contains("语文 108"))
        view.clickText("柱状")
        // The chosen chart mode is saved under mode_v1 in the exam_chart preferences as the name
        // Bar.
        val prefs = view.context.getSharedPreferences("exam_chart", Context.MODE_PRIVATE)
        assertEquals("Bar", prefs.getString("mode_v1", null))
    }

    @Test
    fun theExamRouteShowsTheExamEditsAndDeletesIt() {
        val childId = children.currentChild!!.id
        runBlocking {
            // Loads and creates through the same ExamRepository the screen receives, so the exam
            // is cached when the route opens.
            exams.search(childId, false)
            exams.createExam(childId, app.exam.ExamInput("月考", app.study.ExamType.Monthly, "2025-03-20",
                listOf(app.exam.ExamScoreRow(subjectId = "sub-math", score = "95", fullScore = "100"))))
        }
        val id = exams.exams!!.single().id
        lateinit var nav: NavHostController
        val view = show {
            nav = rememberNavController()
            TabNavHost(nav) {
                homeTabGraph(nav, HomeTab.Print, MistakeRepository(), MemoryCardStore(), PracticeState(), WeakPointRepository(),
                    LearningResourceViewModel(), PrintQueue(), exams, HomeTabState())
            }
        }
        // Opens the detail route by the exam id directly.
        nav.navigate("exams/detail/$id")
        view.awaitIdle()
        val detail = view.dump()
        assertTrue(detail, detail.contains("\u8003\u8bd5\u8be6\u60c5") && detail.contains("月考") && detail.contains("数学") && detail.contains("95"))
        // edit: the menu opens the editor on this exam; the new score shows when saved
        assertTrue(view.clickText("\u66f4\u591a\u64cd\u4f5c"))
        assertTrue(view.clickText("\u7f16\u8f91"))
        // The score field is found by its current value 95.
        assertTrue(view.dump(), view.typeText("95", "97"))
        view.clickText("保存")
        // Waits until the saved score is in the repository before the screen's 97/100 is checked.
        waitFor(view) { exams.exams!!.single().scores.single().score == 97.0 }
        assertTrue(view.dump(), view.dump().contains("97/100"))
        assertTrue(view.clickText("\u66f4\u591a\u64cd\u4f5c"))
        assertTrue(view.clickText("\u5220\u9664"))
        assertTrue(view.dump(), view.clickText("\u5220\u9664"))
        waitFor(view) { exams.exams!!.isEmpty() }
        assertTrue(exams.exams!!.isEmpty())
        assertFalse(view.dump().contains("\u8003\u8bd5\u8be6\u60c5"))
    }

    @Test
    fun theTrendNamesTheExamsByMonthAndDayAsTheChartDoes() {
        val childId = children.currentChild!!.id
        for (date in listOf("2025-03-07", "2025-04-20")) {
            runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
                "examType" to "monthly", "examDate" to date, "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 90, "fullScore" to 100)))) }
        }
        val view = show { ScoreScreen(exams, 0, null, {}, Modifier) }
        waitFor(view) { view.dump().contains("成绩走势") }
        // the chart's points are labelled 3/7 and 4/20 (formatExamDateShort)
        assertTrue(view.dump(), view.dump().contains("3/7 · 4/20"))
    }

    @Test
    fun aSubjectNotSatInAnExamLeavesThatExamsPlaceInItsTrendLine() {
        val childId = children.currentChild!!.id
        for ((date, subjects) in listOf("2025-03-07" to listOf("sub-math"), "2025-04-20" to listOf("sub-math", "sub-chinese"))) {
            runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
                "examType" to "monthly", "examDate" to date, "scores" to subjects.map { mapOf("subjectId" to it, "score" to 85) })) }
        }
        val view = show { ScoreScreen(exams, 0, null, {}, Modifier) }
        waitFor(view) { view.dump().contains("成绩走势") }
        // 语文 was sat on 4/20 only: its 85 stands under 4/20, as the chart leaves 3/7 without a point
        assertTrue(view.dump(), view.dump().contains("3/7 · 4/20") && view.dump().contains("语文 — → 85"))
    }

    @Test
    fun theChangeSinceAnExamOfOtherFullMarksIsCountedInThisExamsMarks() {
        val childId = children.currentChild!!.id
        for ((name, date, score) in listOf(Triple("月考", "2025-03-20", listOf(82.4, 100)), Triple("期中考", "2025-04-20", listOf(43, 50)))) {
            runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to name,
                "examType" to "monthly", "examDate" to date, "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to score[0], "fullScore" to score[1])))) }
        }
        // Loads the exams so the detail screen finds the later one by name.
        runBlocking { exams.search(childId, false) }
        val view = show { ExamDetailScreen(exams.exams!!.first { it.name == "期中考" }.id, exams, {}) }
        // 82.4 of 100 is 41.2 of 50: 43 is 1.8 more
        assertTrue(view.dump(), view.dump().contains("比上一场 ▲ 1.8（月考 2025-03-20 82.4 分）"))
    }

    @Test
    fun theExamDetailFollowsTheChildChosenInTheTopBar() {
        val childId = children.currentChild!!.id
        runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
            "examType" to "monthly", "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 95)))) }
        secondChild()
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        assertTrue(view.waitFor("月考"), view.clickText("月考"))
        view.waitFor("考试详情")
        // Opens the top bar's child picker, and the next click chooses 小红.
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
        // Waits until 95/100 is gone. The detail page stays open with no score from 小明's exam.
        val page = view.waitFor("95/100", present = false)
        assertTrue(page, page.contains("考试详情") && !page.contains("95/100"))
    }

    @Test
    fun deletingTheLastExamOfTheChosenTypeShowsTheOthersAgain() {
        val childId = children.currentChild!!.id
        for ((name, type, date) in listOf(Triple("月考", "monthly", "2025-03-20"), Triple("期中考", "midterm", "2025-04-20"))) {
            runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to name,
                "examType" to type, "examDate" to date, "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 90)))) }
        }
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        view.waitFor("期中考")
        // Filters the list by type to 月考, which hides the 期中考 exam.
        assertTrue(view.clickText("类型"))
        assertTrue(view.clickText("月考"))
        view.waitFor("期中考", present = false)
        assertTrue(view.clickText("更多操作"))
        // The first 删除 is the menu entry and the second confirms it.
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("删除"))
        val list = view.waitFor("期中考")
        // With the only monthly exam gone, the filter is dropped and the midterm exam is listed
        // again.
        assertTrue(list, list.contains("2025-04-20 期中") && !list.contains("已筛选"))
    }

    @Test
    fun theExamsReloadedForTheChildLeftDoNotShowUnderTheChildChosen() {
        val childId = children.currentChild!!.id
        for ((name, date) in listOf("月考" to "2025-03-20", "期中考" to "2025-04-20")) {
            runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to name,
                "examType" to "monthly", "examDate" to date, "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 90)))) }
        }
        secondChild()
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        view.waitFor("期中考")
        // the exams that a delete loads again for 小明 come after 小红, chosen meanwhile, has her (empty) list
        val late = HeldAnswer("GET exams?childId=$childId", "GET exams?childId=c-second")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("更多操作"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("删除"))
        // Chooses 小红 while the reload for 小明 started by the delete is still held.
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val page = view.waitFor("2025-03-20")
        // 小红's page shows the empty-state action, not 小明's remaining 2025-03-20 exam.
        assertTrue(page, page.contains("录入第一场考试") && !page.contains("2025-03-20"))
    }

    @Test
    fun theSubjectsLoadedForTheChildLeftDoNotBlankTheScoresOfTheChildChosen() {
        secondChild()
        // Only 小红 has an exam, math 90.
        runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to "c-second", "name" to "月考",
            "examType" to "monthly", "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 90)))) }
        val view = openTheArchive()
        view.waitFor("录入成绩")
        // the subjects that the page asks for as it opens for 小明 come after 小红, chosen meanwhile, has hers
        val late = HeldAnswer("GET subjects", "GET subjects")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("录入成绩"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        // The page keeps 小红's 数学 90 after the late subjects answer for 小明 arrives.
        val page = view.waitFor("数学 90", present = false)
        assertTrue(page, page.contains("数学 90"))
    }

    @Test
    fun anExamKeepsTheGradeItWasTakenInAfterTheChildMovesUp() {
        val childId = children.currentChild!!.id
        val exam = { name: String, date: String -> runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf(
            "childId" to childId, "name" to name, "examType" to "monthly", "examDate" to date,
            "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 90)))) } }
        exam("五年级月考", "2025-03-20")
        // Moves the child from primary_5 to primary_6 between the two exams.
        runBlocking { ApiClient.api<JsonObject>("PATCH", "children/$childId", body = JsonValues.jsonObjectOf("name" to "小明", "grade" to "primary_6")) }
        exam("六年级月考", "2025-10-20")
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        val list = view.waitFor("六年级月考")
        // The later exam is labelled with 六年级. A Text "…" match needs the name as a whole text
        // node in the dump.
        assertTrue(list, list.contains("2025-10-20 月考 · 六年级") && !list.contains("Text \"五年级月考\""))
    }

    @Test
    fun aJuniorExamsSubjectsShowUnderTheirNames() {
        val childId = children.currentChild!!.id
        // Sets a junior grade before the app loads the child.
        runBlocking { ApiClient.api<JsonObject>("PATCH", "children/$childId", body = JsonValues.jsonObjectOf("name" to "小明", "grade" to "junior_2")) }
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        assertTrue(view.waitFor("添加"), view.clickText("添加"))
        view.waitFor("考试名称")
        view.typeText("考试名称", "期中考试")
        // a junior grade's nine subjects, the last 道德与法治 (morality), each named as the server's subjects name it
        repeat(9) { view.clickText("添加科目") }
        val form = view.dump()
        // Subjects show by name, and no raw id starting with sub- appears.
        assertTrue(form, form.contains("Text \"道德与法治\"") && !form.contains("sub-"))
    }

    @Test
    fun theScoresTabOpensNoEditorForTheAddPressedOnThePlansTab() {
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        view.waitFor("录入第一场考试")
        // the header's 添加 on the plans tab opens the plan form; back on the scores tab no exam editor opens
        assertTrue(view.clickText("规划"))
        assertTrue(view.clickText("添加"))
        // The add button on the plans tab opened the plan form, 新建规划.
        assertTrue(view.dump(), view.dump().contains("新建规划"))
        assertTrue(view.clickText("成绩"))
        val scores = view.waitFor("录入第一场考试")
        // Back on the scores tab the empty state shows and no exam editor field (考试名称) is on
        // screen.
        assertTrue(scores, scores.contains("录入第一场考试") && !scores.contains("考试名称"))
    }

    @Test
    fun theEditorOffersSubjectsForAChildWithoutAGrade() {
        val childId = children.currentChild!!.id
        // Sets grade to null, so the child has no grade.
        runBlocking { ApiClient.api<JsonObject>("PATCH", "children/$childId", body = JsonValues.jsonObjectOf("name" to "小明", "grade" to null)) }
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        assertTrue(view.waitFor("录入第一场考试"), view.clickText("录入第一场考试"))
        // no grade (暂不选): 添加科目 still adds a subject
        view.clickText("添加科目")
        val form = view.dump()
        // 语文 is the subject added for a child without a grade, shown with the 科目成绩 section.
        assertTrue(form, form.contains("Text \"语文\"") && form.contains("科目成绩"))
    }

    @Test
    fun anExamOpenedFromTheListShowsWhenItsRefreshFails() {
        val childId = children.currentChild!!.id
        runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
            "examType" to "monthly", "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 95)))) }
        val view = openTheArchive()
        assertTrue(view.waitFor("录入成绩"), view.clickText("录入成绩"))
        view.waitFor("月考")
        // the server is out of reach: the detail's reload of the same child's exams fails, the loaded exam still shows
        StandInServer.stop()
        assertTrue(view.clickText("月考"))
        val detail = view.waitFor("95/100")
        assertTrue(detail, detail.contains("考试详情") && detail.contains("95/100"))
    }

    @Test
    fun theScoresPageOpenedWithTheServerDownOffersARetryThatLoadsTheExams() {
        val childId = children.currentChild!!.id
        runBlocking { ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
            "examType" to "monthly", "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 95)))) }
        val view = openTheArchive()
        view.waitFor("录入成绩")
        // Keeps the server's tables so they can be put back after the restart.
        val data = StandInServer.store
        StandInServer.stop()
        assertTrue(view.clickText("录入成绩"))
        val failed = view.waitFor("重试")
        // The failed load shows the retry button and no loading text.
        assertTrue(failed, failed.contains("重试") && !failed.contains("正在加载成绩"))
        // the server is back with the same data
        StandInServer.start()
        // Assigned after start, so the restarted server serves the saved tables.
        StandInServer.store = data
        assertTrue(view.clickText("重试"))
        val list = view.waitFor("95/100")
        // The retry loaded the exam and the retry button is gone.
        assertTrue(list, list.contains("月考") && !list.contains("重试"))
    }
}
