/*
 * Tests MistakeRepository and WeakPointRepository against StandInServer for one signed-in family
 * with one child. Setup signs in, adds the child through ChildRepository and loads that child's
 * mistakes. Tests then cover query filters, demo data with the server stopped, cascading group
 * deletes, the daily review queue, quota refusals and weak points. One test edits the server's
 * mistakes table directly to make a mistake due.
 */
package app.exam

import api.ApiClient
import api.QuotaException
import app.async.QuotaKind
import app.study.AnswerResult
import app.study2.SolverMode
import app.tag.model.OfChildState
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import server.with
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class MistakeRepositoryTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a repository loaded only by
     * its own setup.
     */
    private val repo = MistakeRepository()

    @Before
    fun signIn() = runBlocking {
        StandInServer.start()
        signIn("13900000000")
        val children = ChildRepository().apply { addChild("小可", "g3", null) }
        // false selects server data. The demo test calls load with true instead.
        repo.load(children.currentChild!!.childId, false)
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private fun input(subjectId: String, title: String, groupIds: List<String> = emptyList()) =
        MistakeInput(subjectId, title, "<p>$title</p>", "", "", emptyList(), emptyList(), emptyList(), groupIds, true, emptyList(), null, null, null)

    @Test
    fun listWithAFilterReturnsOnlyMatchingMistakes() = runBlocking {
        repo.createMistake("sub-math", input("sub-math", "植树问题"))
        val starred = repo.createMistake("sub-math", input("sub-math", "单位一"))
        repo.createMistake("sub-chinese", input("sub-chinese", "病句"))
        // Only the second math mistake is starred.
        repo.toggleStarred(starred)
        val childId = repo.childId!!
        // The subject filter returns both math mistakes, the later one first.
        assertEquals(listOf("单位一", "植树问题"), repo.fetchMistakes(childId, MistakeQuery(subjectId = "sub-math")).map { it.title })
        assertEquals(listOf("单位一"), repo.fetchMistakes(childId, MistakeQuery(starred = true)).map { it.title })
        assertEquals(listOf("病句"), repo.matching(MistakeQuery(keyword = "病")).map { it.title })
    }

    @Test
    fun demoShowsTheDemoMistakesWithoutTheServer() = runBlocking {
        StandInServer.stop()
        // The server is already stopped, so the five demo mistakes and two demo groups come from
        // the repository itself.
        repo.load(null, true)
        assertEquals(listOf("demo-m1", "demo-m2", "demo-m3", "demo-m4", "demo-m5"), repo.mistakes!!.map { it.id })
        assertEquals(listOf("期中订正", "易错专项"), repo.currentGroups().map { it.name })
    }

    @Test
    fun deletingAGroupTakesItOffItsMistakesAndKeepsThem() = runBlocking {
        val group = repo.createMistakeGroup("期中", "red", true)
        val kept = repo.createMistake("sub-math", input("sub-math", "植树问题", listOf(group.id)))
        assertEquals(listOf(group.id), kept.groups!!.map { it.id })
        // The group is deleted while the mistake stays.
        repo.deleteMistakeGroupCascading(group.id)
        assertEquals(emptyList<Any>(), repo.currentGroups())
        // The cached mistake has an empty group list right after the delete.
        assertEquals(emptyList<Any>(), repo.mistakes!!.single().groups)
        // Reloads from the server, showing the server copy also lost the group.
        repo.refresh()
        assertEquals(emptyList<Any>(), repo.getMistake(kept.id).groups)
    }

    @Test
    fun todaysReviewListsWhatIsDueAndARatingMovesIt() = runBlocking {
        val due = repo.createMistake("sub-math", input("sub-math", "植树问题"))
        repo.createMistake("sub-math", input("sub-math", "单位一"))
        // a day passes for the first one
        val table = StandInServer.store.table("mistakes")
        // Moves this mistake's nextReviewAt to an hour (3600 seconds) in the past, so only it is
        // due today.
        table[due.id] = table.getValue(due.id).with("nextReviewAt" to Instant.now().minusSeconds(3600))
        assertEquals(listOf(due.id), repo.todayReview().map { it.id })
        // Rating it Remembered moves its next review into the future and removes it from today's
        // list.
        val rated = repo.rate(due.id, AnswerResult.Remembered)
        assertEquals(emptyList<Any>(), repo.todayReview())
        assertTrue(rated.nextReviewAt!! > Instant.now())
        // The rating is logged on the cached mistake as the string remembered.
        assertEquals(listOf("remembered"), repo.mistakes!!.first { it.id == due.id }.reviewLogs!!.map { it.result })
    }

    @Test
    fun aQuotaRefusalReachesTheCallerWithItsBlock() = runBlocking {
        val mistake = repo.createMistake("sub-math", input("sub-math", "植树问题"))
        // Holds the QuotaException's block, or null if generatePractice returned normally. The !!
        // below then fails the test.
        val block = try {
            repo.generatePractice(mistake.id)
            null
        } catch (e: QuotaException) {
            e.block
        }
        // A free account is refused with a MEMBER block and its title.
        assertEquals(QuotaKind.MEMBER, block!!.kind)
        assertEquals("会员专享功能", block.title)
    }

    @Test
    fun weakPointsLoadWithTheDashboardAndEditsPatchIt() = runBlocking {
        val mistake = repo.createMistake("sub-math", input("sub-math", "植树问题"))
        val points = WeakPointRepository()
        // Loads weak points for the same child the mistake belongs to.
        points.load(OfChildState(repo.childId!!))
        val point = points.createWeakPoint("sub-math", "间隔问题", null, listOf(mistake.id))
        points.deleteMistake(point.id, SolverMode.Improved)
        // The state still lists the mistake, and the weak point is marked improved.
        assertEquals(listOf(mistake.id), points.getState()!!.mistakes.map { it.id })
        assertTrue(points.getState()!!.weakPoints.single().isImproved)
    }
}
