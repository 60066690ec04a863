/*
 * Plain function object that turns a call into navigation. onNavigate plays two roles: the back
 * action writes NavTarget.Home into it, and the other action reads it as a subject string.
 */
package app.login

import app.feed.MutableState
import androidx.navigation.NavHostController

/**
 * NavigationAction：负责 navigation action 相关逻辑。
 */

class NavigationAction(@JvmField val navController: NavHostController, @JvmField val onNavigate: MutableState<Any?>, @JvmField val action: Int)
    : Function0<Any?> {

    // 0：返回上一页，无法返回时切回首页；其他：打开错题学科页
    override fun invoke() : Any? {
        when(action) {
            0 -> {
                // popBackStack returns false when nothing could be popped, such as on the start
                // destination. Setting onNavigate then hands the user to Home.
                if (!navController.popBackStack()) {
                    onNavigate.value = NavTarget.Home
                }
            }

            else -> {
                // Null, empty, "all" and "none" all mean no subject filter. For example, "all"
                // gives mistakes/subjects, while "math" gives mistakes/subjects?subject=math.
                val subjectParam = onNavigate.value as String?
                val route = if (subjectParam == null || subjectParam.isEmpty() || subjectParam == "all" || subjectParam == "none") {
                    "mistakes/subjects"
                } else {
                    "mistakes/subjects?subject=$subjectParam"
                }
                navController.navigate(route)
            }
        }
        return Unit
    }
}
