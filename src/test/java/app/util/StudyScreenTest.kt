/*
 * Seeds a signed-in account on the StandInServer with a child, one maths mistake and some exams.
 * It then walks MainActivity from Home through 学科档案 and 录入成绩, and checks the grade filter of the
 * growth section. The first test expects only the exams of the child's grade until another grade
 * is chosen. The second expects an ungraded exam to be listed under a named group. @After clears
 * ApiClient's static token, so that no session leaks into the next test, and stops the server.
 */
package app.util

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.exam.ChildRepository
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class StudyScreenTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** Home → 学科档案 → 录入成绩 opens the growth section on its exams: the child's grade's, another grade's by the filter. */
    @Test
    fun theSubjectArchiveOpensTheExamsOfTheChildsGrade() {
        signIn("13800000015")
        val children = ChildRepository()
        runBlocking {
            children.addChild("小明", "primary_5", null)
            // After addChild and loadChildren, currentChild supplies the id that the server
            // records are tied to.
            children.loadChildren()
            val id = children.currentChild!!.id
            // a mistake in maths, so that the archive shows maths (the subject with the most mistakes), as the archive's own test expects
            ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to id, "subjectId" to "sub-math",
                "title" to "第1题", "questionText" to "分数加法"))
            // Two exams with the same score, one in the child's grade primary_5 and one in
            // primary_4, so only the filter decides which one is listed.
            for ((name, grade) in listOf("五年级月考" to "primary_5", "四年级期末" to "primary_4")) {
                ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to id, "name" to name,
                    "examType" to "monthly", "examDate" to "2025-03-20", "grade" to grade,
                    "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 86, "fullScore" to 100))))
            }
        }
        val view = openGrowthExams()
        waitFor(view) { view.dump().contains("五年级月考") }
        var screen = view.dump()
        listOf("规划", "成绩", "五年级", "五年级月考").forEach { assertTrue("$it\n$screen", screen.contains(it)) }
        assertTrue(screen, !screen.contains("四年级期末"))
        assertTrue(view.clickText("五年级"))
        // The option shows the grade with its count of exams, one here.
        assertTrue(view.dump(), view.clickText("四年级（1）"))
        waitFor(view) { view.dump().contains("四年级期末") }
        screen = view.dump()
        // Matching the dump's Text "…" form checks whole exam titles, not just any text that
        // contains the words.
        assertTrue(screen, screen.contains("Text \"四年级期末\"") && !screen.contains("Text \"五年级月考\""))
    }

    /** A child without a grade: its exams have none either, and the growth section's grade filter offers them by a name. */
    @Test
    fun theGradeFilterNamesTheExamsOfAChildWithoutAGrade() {
        signIn("13800000016")
        runBlocking {
            val children = ChildRepository()
            children.addChild("小明", null, null)
            ApiClient.api<JsonObject>("POST", "mistakes", body = JsonValues.jsonObjectOf("childId" to children.currentChild!!.id,
                "subjectId" to "sub-math", "title" to "第1题", "questionText" to "分数加法"))
            ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to children.currentChild!!.id,
                "name" to "月考", "examType" to "monthly", "examDate" to "2025-03-20",
                "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 86, "fullScore" to 100))))
        }
        val view = openGrowthExams()
        waitFor(view) { view.dump().contains("月考") }
        assertTrue(view.clickText("全部年级"))
        // The group with no grade appears by name, with its one exam.
        assertTrue(view.dump(), view.clickText("未分年级（1）"))
        val screen = view.dump()
        // Besides the exam being listed, the string __ungraded__ must not appear anywhere on the
        // screen.
        assertTrue(screen, screen.contains("Text \"月考\"") && !screen.contains("__ungraded__"))
    }

    /** Starts the app and opens 学科档案 → 录入成绩, the growth section on its exams. */
    private fun openGrowthExams(): ComposeView {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("学科档案"))
        waitFor(view) { view.dump().contains("录入成绩") }
        assertTrue(view.dump(), view.clickText("录入成绩"))
        return view
    }

    /**
     * Idles at least once, then keeps idling until done() holds or 5 s have passed. It idles once
     * more so the screen settles. It never fails on its own; the caller's asserts do.
     */
    private fun waitFor(view: ComposeView, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        do view.awaitIdle() while (!done() && System.currentTimeMillis() < deadline)
        view.awaitIdle()
    }
}
