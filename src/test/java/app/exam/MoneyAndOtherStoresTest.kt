/*
 * Tests membership, quota gating, checkout, gift cards, feedback and update checks against
 * StandInServer. Several targets (MembershipStore, GiftCardRepository, UpdateChecker) are called
 * as objects, and the tests call refresh or load on them before reading their state. Payment is
 * never completed in-app: orders become paid only through StandInServer.markPaid. One test swaps
 * the dispatcher of the server's MockWebServer to return a failure envelope.
 */
package app.exam

import android.app.Activity
import api.ApiClient
import api.JsonValues
import api.MessageApiError
import app.async.QuotaKind
import app.membership.ui.Failed
import app.membership.ui.MembershipViewModel
import app.membership.ui.PayMethod
import app.quota.QuotaGate
import app.update.UpdateChecker
import com.valvito.app.core.model.CreateOrderResult
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.OrderStatus
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class MoneyAndOtherStoresTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private suspend fun orderStatus(orderNo: String) =
        ApiClient.api<OrderStatus>("POST", "billing/order/query", body = JsonValues.jsonObjectOf("orderNo" to orderNo)).status

    /** Signs 13800000001 in and pays for a family gift card: the one card the reloaded list then holds. */
    private suspend fun paidGiftCard(): GiftCard {
        // Each caller runs with a started server. Signing in here makes the order belong to this
        // account.
        signIn("13800000001")
        val body = JsonValues.jsonObjectOf("plan" to "family", "duration" to "monthly", "paymentMethod" to "wechat", "gift" to true)
        // Creates a gift order for a monthly family plan and marks it paid, which gives the
        // account one gift card.
        StandInServer.markPaid(ApiClient.api<CreateOrderResult>("POST", "billing/membership/order", body = body).orderNo)
        GiftCardRepository.loadGiftCards()
        // single() fails if the reloaded list does not hold exactly one card.
        return GiftCardRepository.cards.value.single()
    }

    @Test
    fun freeAccountIsStoppedAtItsChildQuota() = runBlocking {
        signIn("13800000001")
        MembershipStore.refresh()
        assertFalse(MembershipStore.status.value.isActive)
        assertEquals("free", MembershipStore.status.value.tier)
        val gate = QuotaGate()
        // A free account with no children yet is not over its child quota.
        assertFalse(gate.blockIfExceeded(MembershipStore.childQuota.value))

        val addChild: suspend (String) -> String = { name ->
            ApiClient.sendRequest("POST", "children", body = ApiClient.jsonBody(JsonValues.jsonObjectOf("name" to name)))
        }
        // The first child is within the free limit.
        addChild("小可")
        // runGuarded returns null when the call is refused and publishes the refusal as a CHILD
        // block.
        assertNull(gate.runGuarded { addChild("小米") })
        assertEquals(QuotaKind.CHILD, gate.blockState.value?.kind)
        assertEquals("基础版最多 1 个孩子", gate.blockState.value?.title)

        MembershipStore.refresh()
        // Clearing the block first shows that blockIfExceeded sets it again on its own.
        gate.publishBlock(null)
        // After refresh the quota counts the one child, so the check now blocks.
        assertTrue(gate.blockIfExceeded(MembershipStore.childQuota.value))
        assertEquals(QuotaKind.CHILD, gate.blockState.value?.kind)
    }

    @Test
    fun orderStaysUnpaidUntilMarkedPaid() = runBlocking {
        signIn("13800000001")
        val checkout = MembershipViewModel("billing/membership/order")
        checkout.loadPlans()
        // Payment methods are offered with WECHAT first, then ALIPAY.
        assertEquals(listOf(PayMethod.WECHAT, PayMethod.ALIPAY), checkout.payMethods)
        val plan = checkout.plans!!.first { it.tier == "member" && it.period == "yearly" }
        val order = checkout.createOrder(plan, PayMethod.ALIPAY)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No payment is made in the test, so startPayment returns Failed with the retry message
        // and the order stays pending.
        val outcome = checkout.startPayment(activity, PayMethod.ALIPAY) { order }
        assertEquals(Failed("支付未完成，请重试或换一种支付方式"), outcome)
        assertEquals("pending", orderStatus(order.orderNo))
        MembershipStore.refresh()
        assertFalse(MembershipStore.status.value.isActive)

        // markPaid returns true for a known order. After it, the status is paid and a refresh
        // shows an active member tier with an expiry.
        assertTrue(StandInServer.markPaid(order.orderNo))
        assertEquals("paid", orderStatus(order.orderNo))
        MembershipStore.refresh()
        assertTrue(MembershipStore.status.value.isActive)
        assertEquals("member", MembershipStore.status.value.tier)
        assertNotNull(MembershipStore.status.value.expiresAt)
    }

    @Test
    fun giftCardIsSentThenRevoked() = runBlocking {
        val card = paidGiftCard()
        assertEquals("unused", card.status)

        // Sending keeps the card's code, and the cached card becomes sent.
        val sent = GiftCardRepository.send(card)
        assertEquals(card.code, sent.code)
        assertEquals("sent", GiftCardRepository.cards.value.single().status)

        // Revoking returns the card to unused without setting loadError.
        GiftCardRepository.revoke(card)
        assertEquals("unused", GiftCardRepository.cards.value.single().status)
        assertNull(GiftCardRepository.loadError.value)
    }

    @Test
    fun aRevokeTheServerRefusesIsNotTakenAsDone() = runBlocking {
        val card = paidGiftCard()
        GiftCardRepository.send(card)

        // the server answers the revoke with a failure envelope: the card was redeemed meanwhile
        val web = StandInServer::class.java.getDeclaredField("web").apply { isAccessible = true }.get(null) as MockWebServer
        // The current dispatcher, so every other path is still served as before.
        val served = web.dispatcher
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.url.encodedPath.endsWith("/revoke")) MockResponse(code = 200, body = """{"success":false,"error":{"code":"CARD_REDEEMED","message":"礼品卡已被兑换"}}""")
                else served.dispatch(request)
        }
        val refused = try {
            // revoke must throw for the refusal, so the null branch means the test fails.
            GiftCardRepository.revoke(card)
            null
        } catch (e: MessageApiError) {
            e
        }
        // The error message comes from the envelope's error.message.
        assertEquals("礼品卡已被兑换", refused?.message)
    }

    @Test
    fun submittedFeedbackShowsInTheList() = runBlocking {
        signIn("13800000001")
        val feedback = FeedbackViewModel()
        // One image is sent as raw bytes, and history shows one image for the item.
        feedback.submit("bug", "拍照以后页面卡住了", byteArrayOf(1, 2, 3))
        val item = feedback._feedbackHistory.value!!.single()
        assertEquals("bug", item.type)
        assertEquals("拍照以后页面卡住了", item.content)
        assertEquals(1, item.images.size)
        // Submission has finished by the time submit returns.
        assertFalse(feedback._isSubmitting.value)
    }

    @Test
    fun updateIsFoundOnlyWhenANewerReleaseIsPublished() = runBlocking {
        // Before any release is published, check finds no update.
        UpdateChecker.check()
        assertFalse(UpdateChecker.hasUpdate())
        // A release 2.2.1 with code 27 is reported as already latest.
        StandInServer.publishRelease("2.2.1", 27)
        assertEquals("已是最新版本", UpdateChecker.check())
        assertFalse(UpdateChecker.hasUpdate())
        // Release 2.3.0 with code 28 is reported as new, and hasUpdate turns true.
        StandInServer.publishRelease("2.3.0", 28)
        assertEquals("发现新版本 2.3.0", UpdateChecker.check())
        assertTrue(UpdateChecker.hasUpdate())
    }
}
