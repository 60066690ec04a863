/*
 * Tests MemoryCardStore and ExamRepository against StandInServer. It covers cards with word items
 * and their review progress, and how exam rows and scores are cleaned and decoded. The top-level
 * signInWithChild, also used by other test classes in this package, signs a phone in and creates
 * one primary_5 child. Every test here starts from that child, and teardown clears the token
 * before stopping the server.
 */
package app.exam

import api.ApiClient
import api.JsonValues
import app.study.AnswerResult
import app.study.ExamType
import com.valvito.app.core.model.Child
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

/** Signs a new user in on the stand-in server and adds a child; returns the child's id. */
fun signInWithChild(phone: String = "13900000000"): String = runBlocking {
    signIn(phone)
    // Posts the child straight through ApiClient and returns the id from the decoded Child.
    ApiClient.api<Child>("POST", "children", body = JsonValues.jsonObjectOf("name" to "小明", "grade" to "primary_5")).id
}

@RunWith(RobolectricTestRunner::class)
class CardsAndExamsTest {
    /**
     * Set in start() after the server is up, because creating the child needs a signed-in request.
     */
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

    @Test
    fun cardSavedWithWordsComesBackWithThemAndReviewsMoveTheWord() = runBlocking {
        val store = MemoryCardStore()
        // Loads the card list first, so cards is non-null when createCard adds to it.
        store.load(childId)
        // The second word has no back, so the card holds items with and without a back.
        val words = listOf(mapOf("front" to "apple", "back" to "苹果"), mapOf("front" to "pear"))
        val card = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "en_word", "front" to "Unit 1", "items" to words))
        assertEquals(listOf(card.id), store.cards!!.map { it.id })
        // The apple item's id, which reviews and edits use to address that word.
        val apple = store.fetchCard(card.id).items!!.first()
        assertEquals(listOf("apple", "pear"), store.fetchCard(card.id).items!!.map { it.front })

        // two rounds remembered leave the word in review; the six rounds master it: no next review; the other word keeps its own
        assertEquals("reviewing", store.submitReview(card.id, List(2) { apple.id to AnswerResult.Remembered }).items!!.first().masteryStatus)
        // Four more rounds make six in total (2 + 4), which the next lines show as mastered with
        // no next review date.
        val reviewed = store.submitReview(card.id, List(4) { apple.id to AnswerResult.Remembered })
        val (after, pear) = reviewed.items!!
        assertEquals("mastered", after.masteryStatus)
        assertNull(after.nextReviewAt)
        assertEquals(6, after.reviewCount)
        assertEquals(0, pear.reviewCount)
        // The store's cached list is replaced by the card the review returned.
        assertEquals(reviewed, store.cards!!.single())

        // sending the words back with an id keeps that word's progress
        val edited = store.updateCard(card.id, JsonValues.jsonObjectOf("items" to listOf(mapOf("id" to apple.id, "front" to "apple"), mapOf("front" to "plum"))))
        assertEquals(listOf("mastered", "pending"), edited.items!!.map { it.masteryStatus })
        store.deleteCard(card.id)
        // After the delete the list is empty, not null.
        assertEquals(emptyList<Any>(), store.cards)
    }

    @Test
    fun examRowsWithoutSubjectOrNumberAreDroppedAndScoresDecodeThroughTheScoreSerializers() = runBlocking {
        val exams = ExamRepository()
        // Searching first loads the list, so exams is non-null before createExam.
        exams.search(childId, false)
        // The math row has padded text numbers. The English row's score is not a number and the
        // third row has no subject, so the next lines show only the math row kept.
        val rows = listOf(ExamScoreRow(subjectId = "sub-math", score = " 95.5 ", fullScore = "120"), ExamScoreRow(subjectId = "sub-english", score = "abc"), ExamScoreRow(score = "80"))
        // The padded name " 期中 " comes back trimmed as 期中.
        exams.createExam(childId, ExamInput(" 期中 ", ExamType.Midterm, "2025-04-20", rows))
        val exam = exams.exams!!.single()
        // " 95.5 " becomes 95.5 and "120" becomes 120.0. The type is stored as the string midterm.
        assertEquals(listOf("期中", "midterm", 95.5, 120.0), listOf(exam.name, exam.examType, exam.scores.single().score, exam.scores.single().fullScore))
        assertEquals("数学", exams.mistakeReasons.first { it.id == "sub-math" }.name)

        // scores sent as text decode as numbers, an empty class average as none
        val scores = listOf(mapOf("subjectId" to "sub-chinese", "score" to "90", "classAvg" to "88.5"), mapOf("subjectId" to "sub-math", "score" to 90, "classAvg" to ""))
        // Bypasses ExamRepository and posts raw JSON, so the scores arrive as text, as numbers and
        // as an empty string.
        ApiClient.api<JsonObject>("POST", "exams", body = JsonValues.jsonObjectOf("childId" to childId, "name" to "月考",
            "examType" to "monthly", "examDate" to "2025-03-20", "scores" to scores))
        // Reads the exams back through ChildRecordFetcher and splits the 月考 scores into its two
        // entries.
        val (chinese, math) = ChildRecordFetcher(childId).fetchExams()!!.first { it.name == "月考" }.scores
        // "90" and "88.5" decode as 90.0 and 88.5. With no full score sent, 100.0 comes back.
        assertEquals(listOf(90.0, 100.0, 88.5), listOf(chinese.score, chinese.fullScore, chinese.classAvg))
        assertEquals(null, math.classAvg)
    }
}
