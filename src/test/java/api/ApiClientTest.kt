/*
 * Checks ApiClient against a MockWebServer: each test queues replies, calls the client, then
 * inspects the result and the recorded request. The base URL is handed over through the
 * valvito.api.base system property before each test. The shared demoMode flag and the property are
 * reset afterwards so tests do not leak into each other.
 */
package api

import app.async.QuotaKind
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.ExamScore
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: coroutines' Android exception hook reads android.os.Build
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        System.setProperty("valvito.api.base", server.url("/api").toString())
    }

    @After
    fun stop() {
        ApiClient.demoMode = false
        System.clearProperty("valvito.api.base")
        server.close()
    }

    private fun reply(code: Int, body: String) = server.enqueue(MockResponse(code = code, body = body))

    /**
     * Runs the suspend call and returns its throwable when it is an E. A normal return fails the
     * test, and any other throwable, including that failure, is rethrown.
     */
    private inline fun <reified E : Throwable> failure(noinline call: suspend () -> Any?): E =
        try {
            runBlocking { call() }
            fail("no ${E::class.simpleName}") as Nothing
        } catch (e: Throwable) {
            e as? E ?: throw e
        }

    @Test
    fun decodesTheEnvelopeAndSendsTheToken() {
        ApiClient.authToken = "t1"
        reply(200, """{"success":true,"data":[{"id":"c1","name":"小可","extra":1}]}""")
        val children = runBlocking { ApiClient.api<List<Child>>("GET", "children", listOf("x" to "1")) }
        assertEquals("小可", children.single().name)
        val recorded = server.takeRequest()
        // The query pairs are appended to the path under the /api base.
        assertEquals("/api/children?x=1", recorded.target)
        assertEquals("Bearer t1", recorded.headers["Authorization"])
        ApiClient.authToken = null
    }

    @Test
    fun errorBodyMessageReachesTheCaller() {
        reply(400, """{"success":false,"error":{"code":"BAD","message":["手机号","格式不对"]}}""")
        // An error message given as a list of strings is joined with no separator.
        assertEquals("手机号格式不对", failure<MessageApiError> { ApiClient.sendRequest("POST", "auth/sms/send") }.message)
        reply(500, "oops")
        // A body that is not JSON leaves only the status code as the message.
        assertEquals("500", failure<MessageApiError> { ApiClient.sendRequest("GET", "children") }.message)
        reply(200, """{"success":false,"message":"没有数据"}""")
        // A 200 reply whose success is false still fails, carrying its top-level message.
        assertEquals("没有数据", failure<MessageApiError> { ApiClient.api<Child>("GET", "children/x") }.message)
    }

    @Test
    fun quota403BecomesQuotaException() {
        // A 403 with the CONTENT_QUOTA_EXCEEDED code becomes a QuotaException whose title is built
        // from planName and label. A 403 with another code stays a plain message error.
        reply(403, """{"success":false,"error":{"code":"CONTENT_QUOTA_EXCEEDED","current":30,"max":30,"label":"错题","unit":"道","planName":"免费版"}}""")
        val block = failure<QuotaException> { ApiClient.sendRequest("POST", "mistakes") }.block
        assertEquals(QuotaKind.CONTENT, block.kind)
        assertEquals("免费版的错题存满了", block.title)
        reply(403, """{"success":false,"error":{"code":"FORBIDDEN","message":"不是你的"}}""")
        assertEquals("不是你的", failure<MessageApiError> { ApiClient.sendRequest("DELETE", "children/1") }.message)
    }

    @Test
    fun demoModeBlocksWritesOnly() {
        ApiClient.demoMode = true
        // In demo mode the write to mistakes fails before any request is made, while auth/sms/send
        // still goes out. The request count of one shows the refused write never reached the
        // server.
        val e = failure<ApiParseException> { ApiClient.sendRequest("POST", "mistakes", body = ApiClient.toRequestBody(JsonValues.jsonObjectOf("a" to 1))) }
        assertEquals("这是演示数据，登录后就能记录你自己的内容了", e.message)
        reply(200, """{"success":true,"data":{"sent":true}}""")
        runBlocking { ApiClient.sendRequest("POST", "auth/sms/send") }
        assertEquals("/api/auth/sms/send", server.takeRequest().target)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun scoresReadNumbersAndNumericStrings() {
        // A string score and a numeric fullScore both decode to doubles. An empty classAvg becomes
        // null, while a numeric one is kept.
        val score = JsonValues.decode("""{"id":"s","subjectId":"m","score":"95.5","fullScore":120,"classAvg":""}""", ExamScore.serializer())
        assertEquals(95.5, score.score, 0.0)
        assertEquals(120.0, score.fullScore, 0.0)
        assertNull(score.classAvg)
        assertEquals(88.0, JsonValues.decode("""{"id":"s","subjectId":"m","classAvg":88}""", ExamScore.serializer()).classAvg!!, 0.0)
    }
}
