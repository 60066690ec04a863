package app.exam

import api.ApiClient
import app.study.BitmapRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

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
        roadmaps.addGoal("primary_5", null, "数学稳定 95", "2025-06-30", BitmapRequest.High)
        val goal = roadmaps.getRoadmap()!!.nodes.single { it.kind == "goal" }
        assertEquals(listOf("high", "primary_5"), listOf(goal.priority, roadmaps.getRoadmap()!!.nodes.single { it.id == goal.parentId }.key))
        roadmaps.addGoal(null, goal.id, "错题清零", "", BitmapRequest.Normal)
        roadmaps.updateGoal(goal.id, mapOf("done" to true))
        assertEquals(listOf(true, false), roadmaps.getRoadmap()!!.nodes.filter { it.kind == "goal" }.map { it.done })
        roadmaps.deleteGoal(goal.id)
        assertEquals(emptyList<Any>(), roadmaps.getRoadmap()!!.nodes.filter { it.kind == "goal" })
    }
}
