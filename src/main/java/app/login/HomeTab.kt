package app.login

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import api.ApiClient
import api.ApiException
import app.auth.AuthStore
import com.valvito.app.core.auth.AuthUser
import com.valvito.app.core.auth.LoginResponse
import java.io.IOException
import app.exam.ChildRepository
import app.privacy.ConsentManager

/** 底部的五个 Tab；旧路由表叫它 NavTarget，序号 0-4 一致。 */
enum class HomeTab(val label: String) {
    Home("首页"),
    Mistakes("错题"),
    Review("复习"),
    Print("打印"),
    Profile("我的"),
}

typealias NavTarget = HomeTab

/** 首页框架的 Tab 请求：深链等要求切到某个 Tab，或再次点当前 Tab 回到它的根页。 */
class HomeTabState {
    val requestedTab = mutableStateOf(HomeTab.Home)
    val reselectSignal = mutableIntStateOf(0)

    /** The tab roots' practice state (homeTabGraph hands it in); pending deep links act on it. */
    var practice = PracticeState()

    /** The subject the Mistakes tab opens on when a sub-page asks for one subject's mistakes (taken once). */
    val mistakeSubject = mutableStateOf<String?>(null)

    /** The service bundle the tab roots share (the route table's ServiceBundle). */
    val services = ServiceBundle()

    fun reselect() {
        reselectSignal.intValue++
    }
}

/** 打开着的子页面个数：大于 0 时隐藏底部栏，返回键先关子页面。 */
class SubScreenCounter {
    val count = mutableIntStateOf(0)

    fun enter() {
        count.intValue++
    }

    fun exit() {
        count.intValue--
    }
}

/** 打印 Tab 的待打印队列（打印页随它的功能进来）。 */
class PrintQueue

// The defaults are those of app.forms.ServiceFactory kinds 16-21 (it stays out of the build with the copied
// library kinds it holds): a value that no enclosing AppRoot or RootScreen provides is an error.
val LocalAuthStore = staticCompositionLocalOf<AuthStore> { error("AuthStore 未注入：请确认外层套了 AppRoot") }
val LocalChildStore = staticCompositionLocalOf<ChildRepository> { error("ChildStore 未注入：请确认外层套了 RootScreen") }
val LocalSubScreenCounter = staticCompositionLocalOf<SubScreenCounter> { error("TabBarVisibility 未注入：请确认外层套了 RootScreen") }
val LocalDeepLinks = staticCompositionLocalOf<DeepLinkViewModel> { error("AppRouter 未注入：请确认外层套了 AppRoot") }
val LocalConsentManager = staticCompositionLocalOf<ConsentManager> { error("ConsentStore 未注入：请确认外层套了 AppRoot") }
val LocalHomeTabState = staticCompositionLocalOf<HomeTabState> { error("TabEntry 未注入：请确认外层套了 RootScreen") }
@Suppress("UNCHECKED_CAST")
val LocalDialogHost = Defaults.defaultValue as ProvidableCompositionLocal<DialogHost>

/** MainActivity 的界面：应用根视图。 */
object MainScreens {
    @JvmStatic
    fun MainScreen(state: DeepLinkViewModel, finish: Function0<Unit>, composer: Composer, changed: Int) {
        AppRoot(state, finish)
    }
}

/** The login request the dialog shows (DialogHost.dialogState). */
val DialogHost.loginRequest get() = dialogState

/** Asks for sign-in; [onSuccess] runs when the login dialog closes. */
fun DialogHost.requestLogin(onSuccess: (() -> Unit)? = null) =
    DialogHost.`showDialog$default`(this, onSuccess, if (onSuccess == null) 4 else 0)

/** Closes the login dialog and runs the request's callback. */
fun DialogHost.dismiss() {
    val request = dialogState.value as LoginDialogState? ?: return
    dialogState.value = null
    request.onDismiss.invoke()
}

/** 回到前台时向 auth/me 重新取当前用户；没登录时什么也不做。 */
suspend fun AuthStore.refreshUser() {
    val token = session?.token ?: return
    try {
        signIn(LoginResponse(token, ApiClient.api<AuthUser>("GET", "auth/me")))
    } catch (e: ApiException) {
        // A failed refresh (the server's refusal, or no connection) keeps the session as it is; the next resume tries again.
    } catch (e: IOException) {
    }
}
