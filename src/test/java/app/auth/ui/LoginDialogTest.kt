/*
 * Drives the login dialog in Robolectric against StandInServer through two sign-in paths: an SMS
 * code (the wrong code first, then the right one) and a phone number with a password.
 * openLoginDialog composes LoginDialog only while the DialogHost holds a login request, so a
 * sign-in that dismisses the host also removes the dialog. Each test starts the server first.
 * Teardown clears ApiClient.authToken before stopping the server, so no token carries into the
 * next test.
 */
package app.auth.ui

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.auth.AuthStore
import app.login.DialogHost
import app.login.dismiss
import app.login.loginRequest
import app.login.requestLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    /**
     * One phone number for all three tests. The SMS test reads back the code StandInServer issued
     * for it, and the password test registers it first.
     */
    private val phone = "13900000001"

    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** The login dialog over an empty activity, as AppRoot's InviteOverlay shows it. */
    private fun openLoginDialog(auth: AuthStore, dialogHost: DialogHost = DialogHost(), onSuccess: () -> Unit = {}): ComposeView {
        // setup() takes the activity through its start-up callbacks, so setContent can attach its
        // ComposeView right away.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The dialog is composed only while loginRequest is non-null. Wiring onDismiss to
        // dialogHost::dismiss lets a successful login clear the request, which removes the dialog
        // on the next recomposition.
        activity.setContent { if (dialogHost.loginRequest.value != null) LoginDialog(auth, onDismiss = dialogHost::dismiss) }
        // requestLogin runs after setContent, so the first composition sees an empty request and
        // the dialog appears when the request is set.
        dialogHost.requestLogin(onSuccess = onSuccess)
        // setContent places a ComposeView as the first child of android.R.id.content. The cast
        // fails the test if anything else is there.
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Lets the recomposition caused by requestLogin finish before the caller looks for text.
        view.awaitIdle()
        return view
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneSignsInAndClosesTheDialog() {
        val auth = AuthStore()
        // Counts onSuccess calls. The test expects exactly one after the right code.
        var closed = 0
        val dialogHost = DialogHost()
        val view = openLoginDialog(auth, dialogHost) { closed++ }
        assertTrue(view.dump(), view.typeText("请输入手机号", phone))
        assertTrue(view.clickText("获取验证码"))
        // The code the server generated for this phone. The !! fails the test if clicking 获取验证码
        // sent no request.
        val code = StandInServer.lastCode(phone)!!
        // The screen masks the middle four digits, so 13900000001 shows as 139****0001.
        assertTrue(view.dump(), view.dump().contains("139****0001"))

        // Picks a six-digit code that cannot equal the real one. If the server issued 111111,
        // 222222 is typed instead.
        val wrong = if (code == "111111") "222222" else "111111"
        assertTrue(view.typeText("请输入 6 位验证码", wrong))
        assertTrue(view.dump(), view.dump().contains("验证码不对或已过期"))
        // A refused code leaves the API client without a token.
        assertNull(ApiClient.authToken)

        // The code field is found by the wrong code it now shows, and its text is replaced with
        // the right code.
        assertTrue(view.typeText(wrong, code))
        // The token AuthStore keeps for its session is the one ApiClient now sends.
        assertEquals(auth.session!!.token, ApiClient.authToken)
        assertEquals(1, closed)
        assertNull(dialogHost.loginRequest.value)
        assertFalse(view.dump(), view.dump().contains("欢迎使用学习助手"))
    }

    @Test
    fun fullWidthDigitsTheServerRefusesAreNotKeptInThePhoneOrCodeField() {
        val auth = AuthStore()
        val view = openLoginDialog(auth)
        // a Chinese keyboard's full-width mode types １３９…: the field keeps only the digits the server takes
        assertTrue(view.typeText("请输入手机号", "１３９０００００００１"))
        // The full-width string ends up with no ３９ in it, so the field has dropped the characters
        // instead of storing them.
        assertFalse(view.dump(), view.dump().contains("３９"))
        // The ASCII number replaces whatever the field kept, so the rest of the flow uses a valid
        // phone.
        assertTrue(view.typeText("请输入手机号", phone))
        assertTrue(view.clickText("获取验证码"))
        val code = StandInServer.lastCode(phone)!!
        // the right code typed full-width is not sent to be refused as 验证码不对或已过期
        assertTrue(view.typeText("请输入 6 位验证码", code.map { it + 0xFEE0 }.joinToString("")))
        // No refusal message appears and, on the next line, no token is set. The full-width code
        // was neither sent nor accepted.
        assertFalse(view.dump(), view.dump().contains("验证码不对或已过期"))
        assertNull(ApiClient.authToken)
    }

    @Test
    fun passwordLoginRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        // the account has a password (set from the settings), then signs out
        val auth = signIn(phone)
        // changePassword needs the signed-in session from signIn, so it runs before logout.
        runBlocking { auth.changePassword(null, "secret1", "") }
        auth.logout()
        val dialogHost = DialogHost()
        val view = openLoginDialog(auth, dialogHost)
        assertTrue(view.dump(), view.clickText("已有密码？密码登录"))
        assertTrue(view.dump(), view.dump().contains("使用手机号和密码登录"))
        assertTrue(view.typeText("请输入手机号", phone))
        assertTrue(view.typeText("请输入密码", "secret2"))
        assertTrue(view.clickText("登录"))
        // Lets the login request and the recomposition it triggers finish before the error text is
        // read.
        view.awaitIdle()
        assertTrue(view.dump(), view.dump().contains("手机号或密码不对"))
        assertNull(auth.session)

        // The password field is found by the wrong password it still holds.
        assertTrue(view.typeText("secret2", "secret1"))
        assertTrue(view.clickText("登录"))
        view.awaitIdle()
        assertEquals(phone, auth.currentUser()!!.phone)
        assertNull(dialogHost.loginRequest.value)
    }
}
