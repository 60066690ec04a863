/*
 * Tests study plans against StandInServer: subject items, daily check-ins, pinning and the plan
 * list order. It also checks that demo mode serves plans, exams and cards with no server. Each
 * test has a fresh child from signInWithChild. newPlan creates March plans directly through
 * ApiClient, and the repositories then load them.
 */
package app.exam

import api.ApiClient
import api.JsonValues
import app.richtext.checkInStudyPlanItem
import app.richtext.deleteStudyPlanCheckIn
import app.study2.OutlineItem
import com.valvito.app.core.model.StudyPlan
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PlansTest {
    private lateinit var childId: String

    @Before
    fun start() {
        StandInServer.start()
        childId = signInWithChild()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /**
     * Creates a custom-period plan for March 2025 for this test's child and returns its id.
     */
    private fun newPlan(title: String) = runBlocking {
        ApiClient.api<StudyPlan>("POST", "study-plans", body = JsonValues.jsonObjectOf("childId" to childId, "title" to title,
            "periodType" to "custom", "startDate" to "2025-03-01", "endDate" to "2025-03-31")).id
    }

    @Test
    fun itemsCheckInsAndPinningGoThroughThePlanAndItsList() = runBlocking {
        val first = newPlan("三月计划")
        newPlan("四月计划")
        // The repository runs its work in the test's runBlocking scope.
        val repo = StudyPlanRepository(first, this)
        repo.loadPlan(false)
        // A daily item with a target of 20 题 per day, done once a day.
        val item = OutlineItem(null, "每天口算 20 题", "daily", null, null, "daily", 1, "题", 20.0)
        repo.addSubject("sub-math", arrayListOf(item))
        val added = repo.getPlan()!!.items.single()
        // freqTimes is compared as a string so all five values fit one list.
        assertEquals(listOf("sub-math", "daily", "题", "daily", "1"),
            listOf(added.subjectId, added.itemType, added.unit, added.freqUnit, added.freqTimes.toString()))

        // one check-in a day, the last value of the day counts; those reaching the target are qualified
        checkInStudyPlanItem(repo, added, "2025-03-05", 18.0)
        checkInStudyPlanItem(repo, added, "2025-03-05", 22.0)
        checkInStudyPlanItem(repo, added, "2025-03-06", 15.0)
        val checked = repo.getPlan()!!.items.single()
        assertEquals(listOf(22.0, 15.0), checked.checkIns!!.map { it.value })
        // Two days are checked in. Only 22 reaches the target of 20, so one is qualified and 15 is
        // not.
        assertEquals(listOf(2, 1), listOf(checked.checkInCount, checked.qualifiedCount))
        // Removing the 03-06 check-in leaves one.
        deleteStudyPlanCheckIn(repo, added, "2025-03-06")
        assertEquals(1, repo.getPlan()!!.items.single().checkInCount)

        // Pins the first plan, which the plan list then shows first.
        repo.togglePinned()
        val plans = StudyPlanViewModel()
        // false loads from the server.
        plans.selectChild(childId, false)
        // the pinned plan comes first
        assertEquals(listOf("三月计划", "四月计划"), plans.plans!!.map { it.title })
        assertEquals(listOf(true, false), plans.plans!!.map { it.pinned })
    }

    @Test
    fun demoModeShowsTheDemoPlansExamsAndCardsWithoutTheServer() = runBlocking {
        // With the server stopped, every number below comes from demo data.
        StandInServer.stop()
        val plans = StudyPlanViewModel()
        plans.selectChild(null, true)
        val repo = StudyPlanRepository("demo-p1", this)
        repo.loadPlan(true)
        val exams = ExamRepository()
        exams.search(null, true)
        val cards = MemoryCardStore()
        cards.load(null, true)
        // Demo counts in order: 3 plans, 5 items in demo-p1, 4 exams and 7 cards.
        assertEquals(listOf(3, 5, 4, 7), listOf(plans.plans!!.size, repo.getPlan()!!.items.size, exams.exams!!.size, cards.cards!!.size))
        assertEquals(listOf("unit", "monthly"), exams.exams!!.take(2).map { it.examType })
    }
}
