/*
 * Serves as a DisposableEffect body chosen by variant. Variant 0 sets keepScreenOn on view and
 * returns a CleanupTask built from that view. Any other variant takes the window of view's parent,
 * builds a controller for it and calls q0(false) and p0(false). Nothing happens when the parent is
 * not a t3.t_2 or has no window.
 */
package app.review.ui2

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.coroutine.CleanupTask
import app.imagecolor.NoOpCallback

/**
 * DisposableEffect 的效果体，按 [variant] 分派：
 * - 0：保持屏幕常亮
 * - 其余：取对话框所在窗口，按系统版本选择控制器并关闭其两项设置
 */
class ScreenEffectAction(
    val view: View,
    val variant: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (variant) {
            0 -> {
                view.keepScreenOn = true
                return CleanupTask(view, 13)
            }
            else -> {
                val window: Window? = (view.parent as? t3.t_2)?.getWindow_2()
                if (window != null) {
                    // API 35 and above, API 30 to 34, and older releases each use a different f4
                    // factory.
                    val controller: a.a_2 = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
                            f4.v0_2(window)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                            f4.u0(window)
                        else -> f4.t0(window)
                    }
                    controller.q0(false)
                    controller.p0(false)
                }
                return NoOpCallback()
            }
        }
    }
}
