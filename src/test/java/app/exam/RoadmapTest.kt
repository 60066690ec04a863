/*
 * Tests StudyRoadmapRepository: goals nested under a grade node or a parent goal, and a race
 * between two children's roadmap loads. The race test holds the first child's load on a dispatcher
 * that only queues its work. It loads the second child, then drains the queue so the first load
 * ends last, and checks that the second child's roadmap is still the one shown.
 */
package app.exam

import api.ApiClient
import api.JsonValues
import app.study.BitmapRequest
import com.valvito.app.core.model.Child
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.payMonthOf

@RunWith(RobolectricTestRunner::class)
class RoadmapTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    @Test
    fun goalsHangUnderTheirParentAndGoWithIt() = runBlocking {
        val childId = signInWithChild()
        val roadmaps = StudyRoadmapRepository(this)
        roadmaps.refreshRoadmap(childId)
        // No parent goal is given, so the goal hangs under the node keyed primary_5, with high
        // priority.
        roadmaps.addGoal("primary_5", null, "数学稳定 95", "2025-06-30", BitmapRequest.High)
        val goal = roadmaps.getRoadmap()!!.nodes.single { it.kind == "goal" }
        assertEquals(listOf("high", "primary_5"), listOf(goal.priority, roadmaps.getRoadmap()!!.nodes.single { it.id == goal.parentId }.key))
        // The second goal has the first goal as its parent and no due date.
        roadmaps.addGoal(null, goal.id, "错题清零", "", BitmapRequest.Normal)
        roadmaps.updateGoal(goal.id, mapOf("done" to true))
        // Only the updated goal is done.
        assertEquals(listOf(true, false), roadmaps.getRoadmap()!!.nodes.filter { it.kind == "goal" }.map { it.done })
        // Deleting the parent also removes its child goal, so no goal nodes remain.
        roadmaps.deleteGoal(goal.id)
        assertEquals(emptyList<Any>(), roadmaps.getRoadmap()!!.nodes.filter { it.kind == "goal" })
    }

    @Test
    fun aRoadmapAnsweredAfterTheNextChildWasChosenIsNotShown() = runBlocking {
        val first = signInWithChild("13900000001")
        // Pays for a family month, so the account can add the second child.
        payMonthOf("family")
        val second = ApiClient.api<Child>("POST", "children", body = JsonValues.jsonObjectOf("name" to "小红", "grade" to "primary_3")).id
        val roadmaps = StudyRoadmapRepository(this)
        // the first child's answer is held until the second child's roadmap is shown
        val held = LinkedBlockingQueue<Runnable>()
        val holding = object : CoroutineDispatcher() {
            // Queues each dispatched block without running it, so the coroutine does not resume
            // until the test runs the block.
            override fun dispatch(context: CoroutineContext, block: Runnable) { held.add(block) }
        }
        // UNDISPATCHED runs refreshRoadmap(first) on this thread until its first suspension. Its
        // resumption is then queued in held.
        val earlier = launch(holding, CoroutineStart.UNDISPATCHED) { roadmaps.refreshRoadmap(first) }
        // The second child's load completes fully while the first child's load is still suspended.
        roadmaps.refreshRoadmap(second)
        // take() blocks until a block is queued. Running the queued blocks lets the earlier load
        // finish after the later one.
        while (!earlier.isCompleted) held.take().run()
        assertEquals(second, roadmaps.getRoadmap()!!.childId)
    }
}
