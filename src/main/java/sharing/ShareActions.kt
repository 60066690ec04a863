package sharing

import android.content.Context
import android.content.Intent
import app.share.File
import app.share.Image
import app.share.Link
import app.share.ShareContent
import app.share.ShareHelper
import app.share.ShareResult
import app.share.ShareTarget
import app.share.WeChatSender
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The share sheet's WeChat target: a file, picture or link to a friend or the timeline; a failure's reason goes to [onError]. */
suspend fun sendToWeChat(context: Context, payload: ShareContent, timeline: Boolean, onError: (String) -> Unit) {
    val scene = if (timeline) ShareTarget.TIMELINE else ShareTarget.SESSION
    val onResult = { result: ShareResult -> if (result is ShareResult.Failed) onError(result.reason) }
    with(WeChatSender.instance) {
        when (val content = payload.payload) {
            is File -> shareFile(context, content.bytes, content.name, content.extension, scene, onResult)
            is Image -> shareImage(context, content.bitmap, scene, onResult)
            is Link -> shareWebpage(context, content.url, content.title, content.summary, scene, onResult)
        }
    }
}

/** The share sheet's 更多: the system chooser with the file, picture or link text. */
fun shareWithSystem(context: Context, payload: ShareContent) {
    MainScope().launch {
        when (val content = payload.payload) {
            is File -> ShareHelper.instance.shareFile(context, content.bytes, content.name, content.extension)
            is Image -> ShareHelper.instance.shareBitmap(context, content.bitmap, content.fileLabel)
            is Link -> ShareHelper.startChooser(context, Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.text), "分享给好友")
        }
    }
}
