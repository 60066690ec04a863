/*
 * Holds the login form's state as Compose state objects and runs its network calls: sending an SMS
 * code, then signing in by code or by password. Every request goes through call, which declines to
 * start while another is loading, clears error first, records any failure message in error and
 * resets loading afterwards. signIn hands a successful response to the AuthStore and then fires
 * onVerified. sendCode moves step to Code and arms the countdown only when the server reports the
 * code as sent.
 */
package app.forms

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.JsonValues
import app.auth.AuthStore
import com.valvito.app.core.auth.LoginResponse
import com.valvito.app.core.auth.SendOtpResult
import kotlinx.coroutines.CancellationException

enum class LoginStep { Phone, Code }

enum class LoginMode { Code, Password }

/** 重发验证码前的倒计时（秒），由登录页每秒减一 */
class Countdown {
    val remaining = mutableIntStateOf(0)
}

/**
 * 登录表单：手机号 + 短信验证码，或手机号 + 密码。登录成功交给 [AuthStore.signIn]，再调 [onVerified]。
 */
class LoginViewModel {
    private val phoneState = mutableStateOf("")
    val code = mutableStateOf("")
    val password = mutableStateOf("")
    val error = mutableStateOf<String?>(null)
    val step = mutableStateOf(LoginStep.Phone)
    val mode = mutableStateOf(LoginMode.Code)
    val modeLocked = mutableStateOf(false)
    private val loadingState = mutableStateOf(false)
    val countdown = Countdown()
    @JvmField var onVerified: (() -> Unit)? = null

    fun phone(): String = phoneState.value

    fun loading(): Boolean = loadingState.value

    fun isLoading() = loading()

    fun setErrorMessage(message: String?) {
        error.value = message
    }

    fun updatePhone(value: String) {
        // Keeps digits only and cuts to 11, so "138-0013-80001" becomes "13800138000"; extra
        // digits are dropped, not rejected.
        phoneState.value = value.filter { it in '0'..'9' }.take(11)
    }

    fun updateCode(value: String) {
        code.value = value.filter { it in '0'..'9' }.take(6)
    }

    fun switchMode() {
        // Clearing error here keeps a message from the previous mode from showing under the new
        // one.
        mode.value = if (mode.value == LoginMode.Code) LoginMode.Password else LoginMode.Code
        error.value = null
    }

    fun changePhone() {
        step.value = LoginStep.Phone
        code.value = ""
        error.value = null
    }

    /** 发验证码，发出后进入填码一步并开始 60 秒倒计时 */
    suspend fun sendCode(auth: AuthStore?) = run {
        // Validation runs before call, so an invalid number sets its message without touching
        // loading.
        if (!isValidPhone(phone())) {
            error.value = "请输入正确的手机号"
            return@run
        }
        val result = call { ApiClient.api<SendOtpResult>("POST", "auth/sms/send", body = JsonValues.jsonObjectOf("phone" to phone())) }
        // A null result means call failed (error already set) or was skipped while loading; only a
        // non-null result with sent not true gets the send-failure message.
        if (result?.sent == true) {
            step.value = LoginStep.Code
            code.value = ""
            countdown.remaining.intValue = 60
        } else if (result != null) {
            error.value = "验证码发送失败，请稍后再试"
        }
    }

    /** 用验证码登录（没注册的手机号由服务器自动注册） */
    suspend fun verifyCode(auth: AuthStore?) =
        signIn(auth, "auth/sms/verify", JsonValues.jsonObjectOf("phone" to phone(), "code" to code.value))

    /** 用密码登录 */
    suspend fun login(auth: AuthStore?) =
        signIn(auth, "auth/login/password", JsonValues.jsonObjectOf("phone" to phone(), "password" to password.value))

    private suspend fun signIn(auth: AuthStore?, path: String, body: kotlinx.serialization.json.JsonObject) {
        // On a null response nothing else runs: no sign-in and no onVerified.
        val response = call { ApiClient.api<LoginResponse>("POST", path, body = body) } ?: return
        // With a null auth the response is dropped, but onVerified still fires.
        auth?.signIn(response)
        onVerified?.invoke()
    }

    /** 加载中不重复提交；失败时把错误说明放进 [error] 并返回 null */
    private suspend fun <T> call(block: suspend () -> T): T? {
        // A second request while one is in flight returns null at once and leaves error untouched.
        if (loading()) return null
        loadingState.value = true
        error.value = null
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "网络错误，请稍后再试"
            null
        } finally {
            loadingState.value = false
        }
    }

    companion object {
        /**
         * Accepts exactly 11 digits starting with 1: "12345678901" passes, "22345678901" and
         * "1234567890" fail.
         */
        @JvmStatic
        fun isValidPhone(phone: String): Boolean = phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }
    }
}
