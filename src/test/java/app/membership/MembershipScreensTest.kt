package app.membership

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import api.ApiClient
import api.JsonValues
import app.auth.AuthStore
import app.exam.MembershipStore
import app.gift.ScreenContentLambda
import app.login.DialogHost
import app.login.LocalAuthStore
import app.login.LocalDialogHost
import app.privacy.ConsentManager
import app.ui.compose.BaseDecoder
import com.alipay.sdk.app.PayTask
import com.valvito.app.app.MainActivity
import com.valvito.app.core.model.CreateOrderResult
import com.valvito.app.core.model.OrderStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.payMonthOf
import testing.signIn
import testing.waitFor

/** The membership and gift card pages as the app's routes show them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MembershipScreensTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        PayTask.answer = unpaid
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private val unpaid = PayTask.answer

    private fun orderStatus(orderNo: String) = runBlocking {
        ApiClient.api<OrderStatus>("POST", "billing/order/query", body = JsonValues.jsonObjectOf("orderNo" to orderNo)).status
    }

    /** The code of a one-month gift card of [plan] that the family of [buyer] buys. */
    private fun giftCardCode(buyer: String, plan: String): String {
        signIn(buyer)
        val gift = JsonValues.jsonObjectOf("plan" to plan, "duration" to "monthly", "paymentMethod" to "alipay", "gift" to true)
        assertTrue(StandInServer.markPaid(runBlocking { ApiClient.api<CreateOrderResult>("POST", "billing/membership/order", body = gift) }.orderNo))
        return StandInServer.store.table("giftCards").values.single().let { (it["code"] as kotlinx.serialization.json.JsonPrimitive).content }
    }

    /** The gift-cards route as NavHostGraph registers it, under the shell's locals. */
    private fun openGiftCards(auth: AuthStore): ComposeView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalAuthStore provides auth, LocalDialogHost provides DialogHost()) {
                val nav = rememberNavController()
                NavHost(nav, "gift-cards") {
                    BaseDecoder.addDestination(this, "gift-cards", null, ComposableLambda(ScreenContentLambda(nav, 0), true, -1122587020), 254)
                }
            }
        }
        return activity.composeView().also { it.awaitIdle() }
    }

    private fun ComponentActivity.composeView() =
        findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView

    /** 会员中心, opened as the quota gate's 升级 and the profile's membership entry open it. */
    private fun openMembershipCentre(): ComposeView {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.awaitIdle()
        activity.mainState.openMembership()
        view.awaitIdle()
        return view
    }

    @Test
    fun aPurchaseStaysUnpaidUntilTheOrderIsMarkedPaid() {
        ConsentManager(context).accept()
        signIn("13800000011")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.composeView()
        view.awaitIdle()
        assertTrue(view.clickText("我的"))
        // the quota gate's 升级 and the profile's membership entry open it this way
        activity.mainState.openMembership()
        view.awaitIdle()
        val screen = view.dump()
        assertTrue(screen, screen.contains("会员中心") && screen.contains("家庭版") && screen.contains("基础版"))
        // the family plans from the server, three years chosen first: 2800 fen × 36 × 0.45 = ¥454
        assertTrue(view.clickText("家庭版"))
        assertTrue(view.dump(), view.clickText("开通家庭版 · ¥454"))
        assertTrue(view.clickText("支付宝"))
        assertTrue(view.dump(), view.clickText("¥454 立即开通"))

        // Alipay's stand-in answers unpaid: the sheet says so, the order stays pending, the plan stays free
        assertTrue(view.dump(), view.dump().contains("支付未完成，请重试或换一种支付方式"))
        val orderNo = StandInServer.store.table("orders").keys.single()
        assertEquals("pending", orderStatus(orderNo))
        assertFalse(view.dump().contains("支付完成"))

        assertTrue(StandInServer.markPaid(orderNo))
        // the store refreshes as the profile does when it shows again; the page follows it
        runBlocking { MembershipStore.refresh() }
        view.awaitIdle()
        val paid = view.dump()
        assertTrue(paid, paid.contains("有效期至") && paid.contains("续费家庭版 · ¥454"))
    }

    @Test
    fun aFirstPurchasePaidThroughAlipaySaysOpenedNotRenewed() {
        ConsentManager(context).accept()
        signIn("13800000012")
        // Alipay pays this time, and the server has the order as paid when the app asks
        PayTask.answer = {
            StandInServer.markPaid(StandInServer.store.table("orders").keys.single())
            mapOf("resultStatus" to "9000")
        }
        val view = openMembershipCentre()
        assertTrue(view.clickText("家庭版"))
        assertTrue(view.clickText("开通家庭版 · ¥454"))
        assertTrue(view.clickText("支付宝"))
        assertTrue(view.clickText("¥454 立即开通"))
        assertTrue(view.dump(), view.clickText("我知道了"))
        val screen = view.dump()
        assertTrue(screen, screen.contains("开通成功") && !screen.contains("续费成功"))
    }

    @Test
    fun aPaidUpgradeIsNotTakenAsPaidByTheNextPurchaseSheet() {
        ConsentManager(context).accept()
        signIn("13800000015")
        assertTrue(payMonthOf("member"))
        // Alipay pays the upgrade's order, and the server has it as paid when the app asks
        PayTask.answer = {
            StandInServer.markPaid(StandInServer.store.table("orders").keys.last())
            mapOf("resultStatus" to "9000")
        }
        val view = openMembershipCentre()
        assertTrue(view.clickText("家庭版"))
        assertTrue(view.dump(), view.clickText(view.waitFor("立即升级 · ¥").let { "立即升级" }))
        assertTrue(view.clickText("支付宝"))
        // the sheet's button: the amount owed, not the plan code it sends
        assertTrue(view.dump(), view.clickText("¥10 立即升级"))
        assertTrue(view.dump(), view.clickText(view.waitFor("续费家庭版").let { "续费家庭版" }))
        val sheet = view.dump()
        assertTrue(sheet, sheet.contains("立即开通") && !sheet.contains("支付完成"))
    }

    @Test
    fun onTheDayAMembershipEndsItsPageSaysItEndsToday() {
        ConsentManager(context).accept()
        signIn("13800000013")
        val order = JsonValues.jsonObjectOf("plan" to "member", "duration" to "monthly", "paymentMethod" to "alipay")
        assertTrue(StandInServer.markPaid(runBlocking { ApiClient.api<CreateOrderResult>("POST", "billing/membership/order", body = order) }.orderNo))
        // the month has run: it ends at the last moment of today
        val families = StandInServer.store.table("families")
        val id = families.keys.single()
        val end = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().minusMillis(1)
        families[id] = kotlinx.serialization.json.JsonObject(families[id]!! + ("_end" to kotlinx.serialization.json.JsonPrimitive(end.toString())))
        val view = openMembershipCentre()
        val screen = view.dump()
        assertTrue(screen, screen.contains("今天到期"))
    }

    @Test
    fun aGiftCardRedeemedByCodeShowsItsPreviewThenLandsInTheList() {
        // another family buys a gift card; its code is handed over
        val code = giftCardCode("13800000021", "family")

        val auth = signIn("13800000022")
        val view = openGiftCards(auth)
        assertTrue(view.typeText("输入礼品卡兑换码", code))
        assertTrue(view.clickText("兑换"))
        val preview = view.dump()
        assertTrue(preview, preview.contains("兑换后立即生效，家庭版会员从今天起算。") && preview.contains("档位：基础版 → 家庭版"))
        assertTrue(view.clickText("确认兑换"))
        assertTrue(view.dump(), view.dump().contains("兑换成功，家庭版已生效"))
        assertEquals("family", MembershipStore.status.value.tier)

        assertTrue(view.clickText("我的礼品卡"))
        assertTrue(view.clickText("收到的"))
        assertFalse(view.dump(), view.dump().contains("暂无收到的礼品卡"))
        assertTrue(view.dump().contains("兑换"))
    }

    @Test
    fun aLowerTierCardsPreviewOnAMembershipSaysItsFactsHoldFromTheDayItTakesEffect() {
        // another family buys a 标准版 gift card; a 家庭版 member redeems its code
        val code = giftCardCode("13800000023", "member")
        val auth = signIn("13800000024")
        assertTrue(payMonthOf("family"))
        val view = openGiftCards(auth)
        assertTrue(view.typeText("输入礼品卡兑换码", code))
        assertTrue(view.clickText("兑换"))
        val preview = view.dump()
        // the card waits for the membership's end: the facts shown are those from that day on
        val day = Regex("会排到 (\\S+) 你当前的家庭版到期后自动接上").find(preview)?.groupValues?.get(1)
        assertTrue(preview, day != null && preview.contains("$day 生效之后"))
    }
}
