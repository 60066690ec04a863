package testing

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import server.StandInServer

/**
 * Makes an answer late: the stand-in server holds the first request [late] (made after this call, named as the app
 * calls it, e.g. "GET study-plans?childId=c1") until it has answered the request [first], and answers every other
 * request as ever. [answered] counts down once the late answer is made.
 */
class HeldAnswer(private val late: String, private val first: String) {
    val answered = CountDownLatch(1)
    private val firstAnswered = CountDownLatch(1)

    init {
        val web = StandInServer::class.java.getDeclaredField("web").apply { isAccessible = true }.get(null) as MockWebServer
        val served = web.dispatcher
        val taken = AtomicBoolean()
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = "${request.method} ${request.url.encodedPath.removePrefix("/api/")}" + (request.url.encodedQuery?.let { "?$it" } ?: "")
                if (call != late || !taken.compareAndSet(false, true)) {
                    return served.dispatch(request).also { if (call == first) firstAnswered.countDown() }
                }
                // OkHttp gives up on an answer after 10 s
                firstAnswered.await(8, TimeUnit.SECONDS)
                return served.dispatch(request).also { answered.countDown() }
            }
        }
    }
}
