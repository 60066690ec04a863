/*
 * Holds the signed-in session as Compose state and keeps ApiClient.authToken and the TokenStore
 * copy in step with it. start restores a saved token at launch and then clears isRestoring.
 * signIn, logout and deleteAccount set or clear the session, the client token and the stored token
 * together.
 */
package app.auth

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiException
import api.JsonValues
import app.login.ApplicationAccess
import app.privacy.ConsentManager
import com.valvito.app.core.auth.AuthUser
import com.valvito.app.core.auth.HasPasswordResult
import com.valvito.app.core.auth.LoginResponse
import kotlinx.coroutines.CancellationException

/**
 * 登录状态：恢复、登录、退出、改密码、注销账户。登录后 [ApiClient.authToken] 带上令牌，令牌存在 [TokenStore]。
 */
class AuthStore {
    private val sessionState = mutableStateOf<AuthSession?>(null)

    /** 启动时恢复会话期间为 true */
    val isRestoring = mutableStateOf(true)

    val session: AuthSession? get() = sessionState.value
    val currentUser: AuthUser? get() = session?.user

    fun currentUser(): AuthUser? = currentUser

    fun currentSession(): AuthSession? = session

    /**
     * 同意隐私政策之后才读出保存的令牌，再向 auth/me 取当前用户。
     * 服务器不认这个令牌时把它清掉；连不上时保留令牌，下次再试。
     */
    suspend fun start(context: Context, consent: ConsentManager) {
        // For example, while consent is still needed no token is read, so the session stays null
        // and only isRestoring changes.
        val token = if (consent.needsConsent(consent.recordState.value)) null else TokenStore.load(context)
        // The auth/me request is skipped when the session already holds this same token.
        if (token != null && session?.token != token) {
            ApiClient.authToken = token
            try {
                sessionState.value = AuthSession(token, ApiClient.api<AuthUser>("GET", "auth/me"))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The in-memory token is dropped on any failure, so later calls go out without it
                // even when the stored token is kept.
                ApiClient.authToken = null
                if (e is ApiException) TokenStore.save(context, null)
            }
        }
        // This line is reached with no token and after a failed check too; only cancellation skips
        // it and leaves isRestoring true.
        isRestoring.value = false
    }

    /** 登录成功：记下令牌和用户 */
    fun signIn(response: LoginResponse) {
        ApiClient.authToken = response.token
        TokenStore.save(ApplicationAccess.getApplication(), response.token)
        sessionState.value = AuthSession(response.token, response.user)
    }

    /** 退出登录：只清本机的令牌和会话 */
    fun logout() {
        ApiClient.authToken = null
        TokenStore.save(ApplicationAccess.getApplication(), null)
        sessionState.value = null
    }

    fun signOut() = logout()

    suspend fun hasPassword(): Boolean = ApiClient.api<HasPasswordResult>("GET", "auth/has-password").hasPassword

    /** 改密码：没设过密码时不带原密码 */
    suspend fun changePassword(oldPassword: String?, newPassword: String, code: String) {
        ApiClient.api<HasPasswordResult>("POST", "auth/change-password",
            body = JsonValues.jsonObjectOf("oldPassword" to oldPassword, "newPassword" to newPassword, "code" to code))
    }

    /** 注销账户，成功后退出登录 */
    suspend fun deleteAccount() {
        ApiClient.sendRequest("DELETE", "auth/account")
        // Runs only when the request did not throw, so a failed deletion keeps the user signed in.
        logout()
    }
}
