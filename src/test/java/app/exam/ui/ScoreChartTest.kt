/*
 * Checks the score-trend chart on the exam page from a real app start. The test signs in, creates
 * a child and posts two identical monthly exams for it through ApiClient, then launches
 * MainActivity and moves through it by clicking visible texts. It asserts on the Compose view's
 * text dump: first on the legend rows, then again after 数学 is hidden and the chart is switched to
 * bars.
 */
package app.exam.ui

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
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class ScoreChartTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        // The token is a process-wide field, so it is cleared here to keep the next test from
        // starting signed in.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** Home → 学科档案 → 录入成绩: the chart of two subjects has their legend, and a subject hidden there stays in it, in bars too. */
    @Test
    fun theScoreChartsLegendListsBothSubjectsAndKeepsAHiddenOneToShowAgain() {
        signIn("13800000016")
        val children = ChildRepository()
        runBlocking {
            children.addChild("小明", "primary_5", null)
            children.loadChildren()
            for (date in listOf("2025-03-20", "2025-04-20")) {
                // Two exams a month apart with the same scores give each subject two equal points.
                ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to children.currentChild!!.id,
                    "name" to "月考", "examType" to "monthly", "examDate" to date, "grade" to "primary_5",
                    "scores" to listOf(mapOf("subjectId" to "sub-math", "score" to 86, "fullScore" to 100),
                        mapOf("subjectId" to "sub-chinese", "score" to 90, "fullScore" to 120))))
            }
        }
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("学科档案"))
        view.waitFor("录入成绩")
        assertTrue(view.dump(), view.clickText("录入成绩"))
        view.waitFor("成绩走势")
        // Legend entries are clickable rows, with 语文 before 数学; the same pattern is matched again
        // after one subject is hidden.
        val legend = Regex("\\[click] Row\n\\s*Text \"语文\"\n\\s*\\[click] Row\n\\s*Text \"数学\"")
        assertTrue(view.dump(), legend.containsMatchIn(view.dump()))
        assertTrue(view.clickText("数学"))
        // The full marks are 100 and 120, so 86/100 is 86% and 90/120 is 75%. Each subject's line
        // therefore lists two equal rates, as in 数学 86% | 86%.
        assertTrue(view.clickText("柱状"))
        // the full marks differ (100, 120): the chart draws rates, and its lines name them
        assertTrue(view.dump(), legend.containsMatchIn(view.dump()) && view.dump().contains("数学 86% | 86%") && view.dump().contains("语文 75% | 75%"))
    }
}
