/*
 * Exercises the subject archive screen end to end under Robolectric against StandInServer. Most
 * tests seed children, mistakes, exams or weak points first, through ApiClient, the repositories
 * or the server's store tables. Each then opens MainActivity, taps into 学科档案 and reads the Compose
 * tree as dumped text. Seeding happens in runBlocking before openArchive, because the screen loads
 * its data when the activity starts. waitFor then polls the dump until a marker text appears, and
 * assertions pass the dump as their message so a failure prints the whole screen.
 */
package app.review.ui3

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.exam.ChildRepository
import app.exam.MistakeRepository
import app.exam.OccurrenceInput
import app.exam.StudyRepository
import app.privacy.ConsentManager
import app.study2.SolverMode
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.HeldAnswer
import testing.signIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubjectArchiveTest {
    @Before
    fun start() {
        // Started before every test, so both the seeding calls and the activity's own requests
        // have a server to answer them.
        StandInServer.start()
    }

    @After
    fun stop() {
        // ApiClient.authToken is shared static state; clearing it lets the next test start signed
        // out, which the signed-out demo test depends on.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    @Test
    fun theSubjectShowsItsStatsKeywordsAndExamsAndTakesNewWeakPointsAndAName() {
        val id = childSignedIn("13800000013")
        runBlocking {
            // Two maths mistakes share the knowledge point 分数 and the reason tag cat:careless, so
            // the knowledge point should count twice while the reason tag must not.
            repeat(2) { i ->
                ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-math",
                    "title" to "第${i}题", "questionText" to "分数加法", "knowledgePoints" to listOf("分数"), "reasonTags" to listOf("cat:careless")))
            }
            // Only one exam is entered, so the latest score reads 86/100 and the trend shows its
            // hint for fewer than two exams.
            ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to id, "name" to "月考", "examType" to "monthly",
                "examDate" to "2025-03-20", "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 86, "fullScore" to 100))))
        }
        val view = openArchive()
        // The ×2 count needs both mistakes loaded, so it marks the moment the screen has its data.
        waitFor(view) { view.dump().contains("分数 ×2") }
        val screen = view.dump()
        listOf("学科档案", "数学", "攻克中的薄弱项", "反复做错", "最近一次考试", "86/100", "分数 ×2", "录入两次及以上考试后显示走势")
            .forEach { assertTrue("$it\n$screen", screen.contains(it)) }
        // 粗心马虎, too general a reason, is no repeated keyword
        assertFalse(screen, screen.contains("粗心马虎 ×2"))
        // a harmless mistake: an empty weak point is refused by the server, and the message shows
        view.clickText("添加")
        waitFor(view) { view.dump().contains("缺少标题") }
        assertTrue(view.dump(), view.dump().contains("缺少标题"))
        // Read from the server's table: the refused request stored no row.
        assertTrue(weakPoints().isEmpty())
        view.typeText("新的薄弱项", "通分")
        view.clickText("添加")
        waitFor(view) { weakPoints().isNotEmpty() }
        // Reads the stored title, so it checks what reached the server rather than what the field
        // shows.
        assertEquals(listOf("通分"), weakPoints().map { it["title"]!!.jsonPrimitive.content })
        // clickText's result is asserted, so a missing button fails here and not later at a
        // timed-out wait.
        assertTrue(view.clickText("已攻克"))
        // Waits on the stored status, which changes only once the server has taken the update.
        waitFor(view) { weakPoints().single()["status"]!!.jsonPrimitive.content == "improved" }
        assertTrue(view.dump(), view.dump().contains("已攻克 1 项：通分"))
        // manage the subject: its new name shows on the tab and the head card
        view.clickText("管理学科")
        view.typeText("学科名称", "代数")
        view.clickText("保存")
        assertTrue(view.dump(), view.dump().contains("代数"))
    }

    @Test
    fun signedOutTheArchiveShowsTheDemosSubjectsAndExams() {
        val view = openArchive()
        waitFor(view) { view.dump().contains("最近一次考试") }
        // the demo's dashboard, not the hint for an account without a child
        val screen = view.dump()
        // Signed out, the archive shows demo content (2 mistakes, 96/100); the no-child hint must
        // be absent.
        assertTrue(screen, screen.contains("错题 2 道") && screen.contains("96/100") && !screen.contains("添加孩子后，可按科目记录薄弱项"))
    }

    @Test
    fun aSubjectWhoseWeakPointsAreAllClearedShowsThemAndNoSamples() {
        val id = childSignedIn("13800000014")
        runBlocking {
            // The one weak point is created and at once marked Improved, so the subject has no
            // open weak point left.
            val point = StudyRepository.createWeakPoint(id, "sub-math", "通分", "", emptyList())
            StudyRepository.updateWeakPointStatus(point.id, SolverMode.Improved)
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("数学") }
        assertTrue(view.clickText("数学"))
        waitFor(view) { view.dump().contains("已攻克 1 项：通分") }
        val screen = view.dump()
        // A cleared weak point counts as the subject's own content, so the sample entries must not
        // show.
        assertTrue(screen, screen.contains("已攻克 1 项：通分") && !screen.contains("示例 · 有理数的加减混合运算"))
    }

    @Test
    fun aMathsArchiveWithoutWeakPointsOrKeywordsShowsTheMathsSamples() {
        // A single maths mistake from a day ago, with no knowledge points or weak points, leaves
        // the archive nothing of its own to list.
        mathMistakesMadeDaysAgo(childSignedIn("13800000032"), 1)
        val view = openArchive()
        waitFor(view) { view.dump().contains("示例 · ") }
        val screen = view.dump()
        // the samples of maths (ReportData's math bundle), not one set for every subject
        assertTrue(screen, screen.contains("示例 · 有理数的加减混合运算") && screen.contains("示例 · 步骤跳跃/过程不全 ×3"))
    }

    @Test
    fun aWeakPointMadeAfterOthersWereDeletedIsListedAfterTheOnesLeft() {
        val id = childSignedIn("13800000019")
        runBlocking {
            // Three points are made, the first two deleted, then a fourth made; the expected list
            // 丙、丁 puts the newest after the one left.
            val made = listOf("甲", "乙", "丙").map { StudyRepository.createWeakPoint(id, "sub-math", it, "", emptyList()) }
            for (gone in made.take(2)) app.exam.WeakPointRepository().deleteWeakPoint(gone.id)
            val last = StudyRepository.createWeakPoint(id, "sub-math", "丁", "", emptyList())
            for (point in listOf(made[2], last)) StudyRepository.updateWeakPointStatus(point.id, SolverMode.Improved)
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("数学") }
        assertTrue(view.clickText("数学"))
        waitFor(view) { view.dump().contains("已攻克 2 项") }
        assertTrue(view.dump(), view.dump().contains("已攻克 2 项：丙、丁"))
    }

    @Test
    fun aWeakPointWhoseMistakeWasJustDoneWrongAgainComesFirst() {
        val id = childSignedIn("13800000015")
        // The ids come back in the order given, so made[0] is the mistake from 10 days ago and
        // made[1] the one from 5.
        val made = mathMistakesMadeDaysAgo(id, 10, 5)
        runBlocking {
            // Loaded for the child before addOccurrence acts on one of its mistakes.
            val mistakes = MistakeRepository().apply { load(id, false) }
            StudyRepository.createWeakPoint(id, "sub-math", "通分", "", listOf(made[0]))
            StudyRepository.createWeakPoint(id, "sub-math", "方程", "", listOf(made[1]))
            // the older mistake is done wrong again today (the detail's 又错一次)
            mistakes.addOccurrence(made[0], OccurrenceInput(LocalDate.now().toString(), null, null, ""))
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("方程") }
        val screen = view.dump()
        // indexOf gives -1 when the text is absent, so the range check fails both when 通分 is
        // missing and when it comes after 方程.
        assertTrue(screen, screen.indexOf("通分") in 0 until screen.indexOf("方程"))
    }

    @Test
    fun aWeakPointReadyToMarkImprovedComesBeforeOneStillHolding() {
        val id = childSignedIn("13800000020")
        // both points' mistakes are mastered; 通分's was last done wrong 30 days ago, 方程's 5 days ago
        val made = mathMistakesMadeDaysAgo(id, 30, 5)
        runBlocking {
            val mistakes = MistakeRepository().apply { load(id, false) }
            // setMastered takes the mistake object, found by id in the loaded list; first throws
            // if the id is not there.
            for (m in made) mistakes.setMastered(mistakes.mistakes!!.first { it.id == m }, true)
            StudyRepository.createWeakPoint(id, "sub-math", "通分", "", listOf(made[0]))
            StudyRepository.createWeakPoint(id, "sub-math", "方程", "", listOf(made[1]))
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("方程") }
        val screen = view.dump()
        assertTrue(screen, screen.indexOf("通分") in 0 until screen.indexOf("方程"))
    }

    @Test
    fun aRepeatedKeywordListedAsAWeakPointTakesItsMistakes() {
        val view = archiveWithTwoFractionMistakes("13800000016")
        // Tapping the keyword's add button turns the repeated keyword 分数 into a weak point.
        assertTrue(view.clickText("＋ 薄弱项"))
        waitFor(view) { weakPoints().isNotEmpty() }
        // Both 分数 mistakes are linked to the new point.
        assertEquals(2, weakPoints().single()["mistakeIds"]!!.jsonArray.size)
        assertTrue(view.dump(), view.dump().contains("2 道错题 · 已掌握 0"))
    }

    @Test
    fun aWeakPointTypedWithATrailingSpaceTakesTheMistakesOfItsTrimmedTitle() {
        val view = archiveWithTwoFractionMistakes("13800000018")
        // The trailing space must be trimmed so the title matches the keyword 分数 and picks up its
        // two mistakes.
        view.typeText("新的薄弱项", "分数 ")
        view.clickText("添加")
        waitFor(view) { weakPoints().isNotEmpty() }
        assertEquals(2, weakPoints().single()["mistakeIds"]!!.jsonArray.size)
    }

    @Test
    fun theScoreTrendOfExamsOfDifferentFullMarksShowsTheirRates() {
        val id = childSignedIn("13800000017")
        mathExams(id, "2025-03-20" to listOf(82.4, 100), "2025-04-20" to listOf(43, 50))
        val view = openArchive()
        // The marker appears once the score trend, which needs two exams, has rendered.
        waitFor(view) { view.dump().contains("最近一次 ") }
        // 82.4 of 100, then 43 of 50: a rise from 82% to 86%, as the header's ↑4
        assertTrue(view.dump(), view.dump().contains("82% → 86%（最近一次 2025-04-20）") && view.dump().contains("43/50 ↑4"))
    }

    @Test
    fun theHeaderTrendAndTheScoreTrendReadAZeroFullScoreAsOutOf100() {
        val id = childSignedIn("13800000031")
        // A full score of 0 counts as out of 100: 45/0 reads as 45%, then 90/100 as 90%, a rise of
        // 45.
        mathExams(id, "2025-03-20" to listOf(45, 0), "2025-04-20" to listOf(90, 100))
        val view = openArchive()
        waitFor(view) { view.dump().contains("最近一次 ") }
        // 45 of a full score left at 0 is read as 45 of 100: a rise of 45, not 90
        assertTrue(view.dump(), view.dump().contains("90/100 ↑45"))
        // and so does the subject's 成绩走势
        assertTrue(view.dump(), view.dump().contains("45% → 90%"))
    }

    @Test
    fun aWeakPointAddedForTheChildLeftDoesNotShowUnderTheChildChosen() {
        childSignedIn("13800000019")
        val children = StandInServer.store.table("children")
        // Copies the only child row under a new id and name; single() throws unless exactly one
        // child existed.
        children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
        val view = openArchive()
        waitFor(view) { view.dump().contains("攻克中的薄弱项") }
        view.typeText("新的薄弱项", "约分技巧")
        // 小明's new weak point is answered after 小红, chosen meanwhile, has her weak points
        val late = HeldAnswer("POST weak-points", "GET weak-points?childId=c-second")
        // Order matters: the add is sent while the first child is chosen, and the second child is
        // chosen before that answer arrives.
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("添加"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        waitFor(view) { view.dump().contains("攻克中的薄弱项") }
        val screen = view.dump()
        // Looks for the title in the dump's Text "…" form, the form a listed weak point takes.
        assertTrue(screen, screen.contains("攻克中的薄弱项") && !screen.contains("Text \"约分技巧\""))
    }

    @Test
    fun repeatedMistakesOpenTheMistakesTabOnTheArchivesSubject() {
        val id = childSignedIn("13800000016")
        runBlocking {
            // One plain mistake in each of maths and Chinese, neither repeated.
            for ((subject, title) in listOf("sub-math" to "数学的错题", "sub-chinese" to "语文的错题")) {
                ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to subject,
                    "title" to title, "questionText" to title))
            }
            // a 语文 mistake done wrong again: the only repeated one
            val repeated = ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-chinese",
                "title" to "语文的反复错题", "questionText" to "语文的反复错题"))["id"]!!.jsonPrimitive.content
            // An empty occurrence posted to the Chinese mistake makes it the one mistake done
            // wrong again.
            ApiClient.api<JsonObject>("POST", "mistakes/$repeated/occurrences", body = JsonValues.jsonObjectOf())
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("反复做错") }
        assertTrue(view.clickText("反复做错"))
        // the archive opens on its first subject, 语文; only its repeated mistake is listed
        waitFor(view) { view.dump().contains("语文的反复错题") }
        val screen = view.dump()
        // ✓ marks the chosen subject tab; both plain mistakes, including the maths one, must be
        // left out of the list.
        assertTrue(screen, screen.contains("✓ 语文") && screen.contains("语文的反复错题") && !screen.contains("语文的错题") && !screen.contains("数学的错题"))
    }

    @Test
    fun theSubjectChosenForOneChildIsNotCarriedToTheChildChosenInTheTopBar() {
        val id = childSignedIn("13800000019")
        val children = StandInServer.store.table("children")
        children["c-red"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-red"), "name" to JsonPrimitive("小红")))
        runBlocking {
            // The first child gets maths and Chinese mistakes; the second child, c-red, only an
            // English one.
            for ((child, subject) in listOf(id to "sub-math", id to "sub-chinese", "c-red" to "sub-english")) {
                ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to child, "subjectId" to subject,
                    "title" to "$subject 的错题", "questionText" to "题"))
            }
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("语文") }
        // Chooses 语文 for the first child, then switches child through the top bar.
        assertTrue(view.clickText("语文"))
        assertTrue(view.clickText("小明"))
        assertTrue(view.dump(), view.clickText("小红"))
        // her archive opens on her own subject, not on the one chosen for 小明
        waitFor(view) { view.dump().contains("错题 1 道") }
        val screen = view.dump()
        // Only the English mistake counts, and since she has no English exam, the English exam
        // hint shows.
        assertTrue(screen, screen.contains("错题 1 道") && screen.contains("录入英语考试成绩后显示"))
    }

    /** Signs [phone] in with one child, 小明 of primary_5; the child's id. */
    private fun childSignedIn(phone: String): String {
        // signIn sets the session, so the repository calls below act for this account.
        signIn(phone)
        val children = ChildRepository()
        runBlocking {
            children.addChild("小明", "primary_5", null)
            // Reloading after addChild sets currentChild; the !! below throws if no child came
            // back.
            children.loadChildren()
        }
        return children.currentChild!!.id
    }

    /** Maths mistakes of the child, each made the given number of days ago; their ids. */
    private fun mathMistakesMadeDaysAgo(id: String, vararg daysAgo: Long): List<String> = runBlocking {
        // One POST per value of daysAgo, in order, so the returned ids line up with the arguments.
        daysAgo.map { days ->
            val m = ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-math",
                "questionText" to "第${days}天的题"))["id"]!!.jsonPrimitive.content
            val table = StandInServer.store.table("mistakes")
            // createdAt is overwritten in the server's store: for days = 10 it becomes now minus
            // ten days as an ISO instant.
            table[m] = JsonObject(table[m]!! + ("createdAt" to JsonPrimitive(Instant.now().minus(Duration.ofDays(days)).toString())))
            m
        }
    }

    /** A signed-in child with two maths mistakes on the knowledge point 分数, the archive showing it repeated. */
    /** A math mistake (so the subject has an archive) and a monthly exam of each date with its math score and full score. */
    private fun mathExams(id: String, vararg exams: Pair<String, List<Number>>) = runBlocking {
        ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-math", "questionText" to "第1题"))
        for ((date, score) in exams) {
            // score[0] is the score and score[1] the full score of each pair.
            ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to id, "name" to "月考", "examType" to "monthly",
                "examDate" to date, "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to score[0], "fullScore" to score[1]))))
        }
    }

    /**
     * Signs a child in, posts two maths mistakes on the knowledge point 分数, opens the archive and
     * waits for 分数 ×2, returning the view left on that screen.
     */
    private fun archiveWithTwoFractionMistakes(phone: String): ComposeView {
        val id = childSignedIn(phone)
        runBlocking {
            repeat(2) { i ->
                ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id,
                    "subjectId" to "sub-math", "questionText" to "第${i}题", "knowledgePoints" to listOf("分数")))
            }
        }
        val view = openArchive()
        waitFor(view) { view.dump().contains("分数 ×2") }
        return view
    }

    /** The app from its start, consent given, on Home's 学科档案. */
    private fun openArchive(): ComposeView {
        // Consent is accepted before the activity is built, so the app starts past the consent
        // step.
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        // setup() takes the activity through create, start and resume, so the content is in place
        // when it returns.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first child of the content frame is cast to ComposeView; the cast throws if the
        // activity set anything else.
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("学科档案"))
        return view
    }

    /**
     * Raw rows of the server's weakPoints table, so tests check what was stored and not what the
     * screen shows.
     */
    private fun weakPoints() = StandInServer.store.table("weakPoints").values.toList()

    private fun waitFor(view: ComposeView, done: () -> Boolean) {
        // A five-second deadline; do-while runs awaitIdle at least once before the first check.
        val deadline = System.currentTimeMillis() + 5000
        do view.awaitIdle() while (!done() && System.currentTimeMillis() < deadline)
        // On timeout it returns without failing, leaving the next assertion to report the screen;
        // this last awaitIdle settles what the final poll started.
        view.awaitIdle()
    }
}
