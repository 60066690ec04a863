package app.studyplan

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.exam.StudyPlanRepository
import app.exam.signInWithChild
import app.privacy.ConsentManager
import app.study.DateUtils
import app.study2.OutlineItem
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

/** The study plan jobs from the app's start: MainActivity, the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StudyPlanTest {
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

    private fun ComponentActivity.composeView() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    private fun ComposeView.waitFor(text: String): String {
        val deadline = System.currentTimeMillis() + 5000
        while (!dump().contains(text) && System.currentTimeMillis() < deadline) awaitIdle()
        return dump()
    }

    /** A plan of the signed-in child running through today, with a metric item (口算, in 题). */
    private fun planWithItem(childId: String): String = runBlocking {
        val id = ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to "本月计划",
            "periodType" to "custom", "startDate" to DateUtils.addDays(-3, today), "endDate" to DateUtils.addDays(20, today))).id
        StudyPlanRepository(id, this).addSubject("sub-math",
            arrayListOf(OutlineItem(null, "每天口算 20 题", "daily", null, null, "daily", 1, "题", 20.0)))
        id
    }

    @Test
    fun homePlanCardOpensTheDetailWhereADaysScoreIsCheckedInAndCleared() {
        val planId = planWithItem(signInWithChild())
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeView()
        assertTrue(view.waitFor("本月计划"), view.clickText("本月计划"))
        assertTrue(view.waitFor("每天口算 20 题"), view.dump().contains("每天口算 20 题"))
        // today's cell of the item's day strip opens the score dialog
        assertTrue(view.clickText(today.takeLast(2).toInt().toString()))
        assertTrue(view.typeText("题", "25"))
        assertTrue(view.clickText("保存"))
        view.waitFor("今日 25")
        val item = { runBlocking { ApiClient.api<StudyPlan>("GET", "study-plans/$planId") }.items.single() }
        assertEquals(listOf(25.0), item().checkIns!!.map { it.value })
        // clearing the day deletes its check-in
        assertTrue(view.clickText("25"))
        assertTrue(view.clickText("清除"))
        view.waitFor("今日 —")
        assertEquals(0, item().checkIns.orEmpty().size)
    }
}
