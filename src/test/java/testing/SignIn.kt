package testing

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.auth.AuthStore
import app.exam.ChildRepository
import app.forms.LoginViewModel
import app.privacy.ConsentManager
import com.valvito.app.core.model.CreateOrderResult
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** Signs [phone] in on the stand-in server as the app does (LoginViewModel's SMS code steps into [auth]). */
fun signIn(phone: String, auth: AuthStore = AuthStore()): AuthStore = runBlocking {
    val login = LoginViewModel()
    login.updatePhone(phone)
    login.sendCode(auth)
    login.updateCode(StandInServer.lastCode(phone)!!)
    login.verifyCode(auth)
    // signed in, the app leaves demo mode (HomeScaffold's effect); a test without HomeScaffold does it here
    ApiClient.demoMode = false
    auth
}

/** The signed-in user's month of [plan] ordered and marked paid on the stand-in server (as only a test may); true once paid. */
fun payMonthOf(plan: String, paymentMethod: String = "wechat"): Boolean = runBlocking {
    val order = JsonValues.jsonObjectOf("plan" to plan, "duration" to "monthly", "paymentMethod" to paymentMethod)
    StandInServer.markPaid(ApiClient.api<CreateOrderResult>("POST", "billing/membership/order", body = order).orderNo)
}

/** Signs [phone] in with a child, starts MainActivity and opens the new mistake form from the Mistakes tab. */
fun openMistakeForm(phone: String): ComposeView {
    ConsentManager(RuntimeEnvironment.getApplication()).accept()
    signIn(phone)
    runBlocking { ChildRepository().addChild("小可", "g3", "🐼") }
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
    view.awaitIdle()
    assertTrue(view.clickText("错题"))
    view.waitFor("录入错题")
    assertTrue(view.clickText("录入错题"))
    view.waitFor("保存")
    return view
}

/** Signs [phone] in through the app's login dialog that shows: the phone, 获取验证码, and the code the stand-in server sent. */
fun ComposeView.signInThroughDialog(phone: String) {
    assertTrue(typeText("请输入手机号", phone))
    assertTrue(clickText("获取验证码"))
    assertTrue(typeText("请输入 6 位验证码", StandInServer.lastCode(phone)!!))
}
