/*
 * Signs in against StandInServer through LoginViewModel and AuthStore, using the SMS code the
 * server recorded for the phone. It then checks session restore, logout and the child quota. The
 * auth token in ApiClient is shared state, so it is cleared after each test.
 */
package app.auth

import api.ApiClient
import api.QuotaException
import app.async.QuotaKind
import app.exam.ChildRepository
import app.forms.LoginStep
import app.forms.LoginViewModel
import app.privacy.ConsentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val phone = "13800000000"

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
    fun wrongCodeIsRefusedAndTheRightOneSignsIn() = runBlocking {
        val auth = AuthStore()
        val login = LoginViewModel()
        // an empty phone number is refused before anything is sent
        login.sendCode(auth)
        // Without a phone number, sendCode stays on the Phone step and sets an error.
        assertEquals("请输入正确的手机号", login.error.value)
        assertEquals(LoginStep.Phone, login.step.value)
        login.updatePhone(phone)
        login.sendCode(auth)
        assertEquals(LoginStep.Code, login.step.value)
        val code = StandInServer.lastCode(phone)!!
        // Choosing between two fixed codes guarantees the typed one differs from the real code.
        login.updateCode(if (code == "111111") "222222" else "111111")
        login.verifyCode(auth)
        assertEquals("验证码不对或已过期", login.error.value)
        // A refused code must leave no token behind.
        assertNull(ApiClient.authToken)

        login.updateCode(code)
        login.verifyCode(auth)
        assertNull(login.error.value)
        assertEquals(phone, auth.currentUser()!!.phone)
        assertEquals(auth.session!!.token, ApiClient.authToken)

        // a new start restores the session from the stored token once consent is given
        val app = RuntimeEnvironment.getApplication()
        val consent = ConsentManager(app).apply { accept() }
        // Clearing the token first means the restored user can come only from what AuthStore
        // stored, once consent is given.
        ApiClient.authToken = null
        val restored = AuthStore().apply { start(app, consent) }
        assertEquals(auth.currentUser(), restored.currentUser())
        assertEquals(false, restored.isRestoring.value)

        auth.logout()
        assertNull(ApiClient.authToken)
        // After logout, a fresh start finds no session.
        assertNull(AuthStore().apply { start(app, consent) }.currentUser())
    }

    @Test
    fun childrenLoadUpdateAndStopAtTheQuota() = runBlocking {
        val auth = AuthStore()
        val login = LoginViewModel()
        login.updatePhone(phone)
        login.sendCode(auth)
        login.updateCode(StandInServer.lastCode(phone)!!)
        login.verifyCode(auth)
        val children = ChildRepository()
        children.addChild("小可", "g3", null)
        children.updateChild(children.currentChild!!, "小乐", null, "🐼")
        // The second child must be refused with a QuotaException; a null block here means it was
        // accepted, and the assertion below fails.
        val block = try {
            children.addChild("老二", null, null)
            null
        } catch (e: QuotaException) {
            e.block
        }
        assertEquals(QuotaKind.CHILD, block!!.kind)
        // A fresh repository reloading from the server shows the rename and emoji persisted and
        // the refused child was never added.
        val again = ChildRepository().apply { loadChildren() }
        assertEquals(listOf("小乐"), again.children!!.map { it.childName })
        assertEquals("🐼", again.currentChild!!.avatarEmoji)
    }
}
