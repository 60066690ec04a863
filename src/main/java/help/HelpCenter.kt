package help

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui2.ToastState

/** The user guide (帮助与反馈 → 使用指南): the guide page on the website. */
object HelpCenter {
    const val GUIDE_URL = "https://studybook.example/guide"

    /** Opens the guide in a browser; without one, says so in a toast. */
    fun open(context: Context, toastState: ToastState) {
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GUIDE_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            .onFailure { toastState.show("没有可以打开使用指南的浏览器", isError = true) }
    }
}
