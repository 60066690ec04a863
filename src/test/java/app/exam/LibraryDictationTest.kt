/*
 * Checks how LibraryDictationRepository records dictation sessions for a word library. Two graded
 * sessions are saved, and lastResults must then hold the later one. fetchSession lists sessions
 * newest first, and deleting one shrinks that list.
 */
package app.exam

import api.ApiClient
import app.study.AnswerResult
import app.study.DictationItemType
import app.study.LibrarySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class LibraryDictationTest {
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
    fun theLatestSessionOfEachLibraryIsTheChildsLastResult() = runBlocking {
        val childId = signInWithChild()
        val spec = LibrarySpec(childId, "en-u1", "Unit 1", DictationItemType.En, arrayListOf(), null)
        // Builds one graded item per result with ids w0, w1, … and matching words, leaving the
        // other fields null.
        fun graded(vararg results: AnswerResult) = ArrayList(results.mapIndexed { i, r -> LibraryGradedItem("w$i", "word$i", null, null, r, null) })
        // The first session has two Forgot and one Remembered, so two answers are wrong.
        LibraryDictationRepository.createSession(spec, graded(AnswerResult.Forgot, AnswerResult.Forgot, AnswerResult.Remembered), emptyList())
        LibraryDictationRepository.createSession(spec, graded(AnswerResult.Remembered, AnswerResult.Fuzzy, AnswerResult.Remembered), emptyList())
        // getValue throws if lastResults has no entry for en-u1.
        val last = LibraryDictationRepository.lastResults.value.getValue("en-u1")
        // The later session has Remembered, Fuzzy and Remembered. Only the two Remembered count as
        // right, out of three items.
        assertEquals(listOf(2, 3), listOf(last.rightCount, last.itemCount))
        val sessions = LibraryDictationRepository.fetchSession(childId, "en-u1", 5)
        // Wrong counts of 1 then 2 put the later session first.
        assertEquals(listOf(1, 2), sessions.map { it.wrongCount })
        // Deletes the newest session and leaves one.
        LibraryDictationRepository.deleteSession(sessions.first().id)
        assertEquals(1, LibraryDictationRepository.fetchSession(childId, "en-u1", 5).size)
    }
}
