/*
 * Runs one of two actions depending on kind. With kind 0 it copies the String argument to the
 * clipboard and confirms through host. With any other kind it asks the launcher to pin the review
 * widget that matches the WidgetBrand argument, then reports success or manual steps through host.
 * The argument is cast without a check, so callers must pass a String for kind 0 and a WidgetBrand
 * for any other kind, or a ClassCastException is thrown.
 */
package app.gift

import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import app.review.ui.WidgetBrand
import app.ui2.AppIcons
import app.ui2.ToastState
import com.valvito.app.widget.PandaReviewWidgetReceiver
import com.valvito.app.widget.ReviewWidgetReceiver
import com.valvito.app.widget.WhiteReviewWidgetReceiver

class ReviewShortcutAction(
    val context: Context,
    val host: ToastState,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val lesson = p0 as String
                // The safe cast gives null if the service is not a ClipboardManager. In that case
                // nothing is copied, but the confirmation message below is still shown.
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                cm?.setPrimaryClip(ClipData.newPlainText("错题管家", lesson))
                host.showMessage("话术已复制", AppIcons.copied)
            }
            else -> {
                val brand = p0 as WidgetBrand
                val manager = AppWidgetManager.getInstance(context)
                var added = false
                // When the manager is null or reports no pin support, requestPinAppWidget is never
                // called. added stays false and the manual-steps error is shown.
                if (manager != null && manager.isRequestPinAppWidgetSupported) {
                    val target = when (brand) {
                        WidgetBrand.Brand -> ReviewWidgetReceiver::class.java
                        WidgetBrand.White -> WhiteReviewWidgetReceiver::class.java
                        WidgetBrand.Panda -> PandaReviewWidgetReceiver::class.java
                    }
                    val component = ComponentName(context, target)
                    // A launcher that throws while pinning counts as unsupported.
                    added = runCatching {
                        // The boolean result only says the pin request was handed to the launcher.
                        // That is why the success text says the widget was requested, not added.
                        manager.requestPinAppWidget(component, null, null)
                    }.getOrDefault(false)
                }
                if (added) {
                    host.show("已请求添加，去桌面看看")
                } else {
                    host.showError("这个桌面不支持一键添加，按下面的步骤手动加一下")
                }
            }
        }
    }

}
