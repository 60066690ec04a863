/*
 * Writes share content into the app cache, exposes it through a FileProvider content Uri and hands
 * it to the system share chooser. Each public method does its file work on Dispatchers.IO and
 * returns silently when no Uri results. The companion also holds the single pending WeChat result
 * callback and the object WeChatSender locks on while setting it.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareHelper {
    suspend fun shareFile(context: Context, bytes: ByteArray, title: String, extension: String) {
        val uri = withContext(Dispatchers.IO) {
            // The title is sanitized before it becomes a file name, so "a/b" with extension pdf
            // becomes shares/a_b.pdf; an earlier share with the same name is overwritten.
            saveToCacheUri(context, "shares", "${sanitizeFileName(title)}.$extension") { it.write(bytes) }
        } ?: return

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (extension == "pdf") "application/pdf" else "application/octet-stream"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the app picked in the chooser read the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startChooser(context, intent, "分享 ${extension.uppercase()}")
    }

    suspend fun shareBitmap(context: Context, bitmap: Bitmap, fileName: String) {
        val uri = withContext(Dispatchers.IO) {
            // Any failure in creating the file, compressing or resolving the Uri becomes null, and
            // the share is dropped without notice.
            runCatching {
                val dir = File(context.cacheDir, "shares")
                dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }.getOrNull()
        } ?: return

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startChooser(context, intent, "分享海报")
    }

    companion object {
        val instance = ShareHelper()
        /// 等待微信返回分享结果的回调
        @Volatile
        var callback: ((ShareResult) -> Unit)? = null
        /**
         * This is separate from instance; WeChatSender synchronizes on this object when setting or
         * clearing callback.
         */
        val defaultInstance = ShareHelper()  // 登记 callback 时用作锁

        /** 把内容写进缓存目录下的文件，返回 FileProvider Uri；写入或取 Uri 失败时返回 null。 */
        fun saveToCacheUri(context: Context, dirName: String, fileName: String, write: (FileOutputStream) -> Unit): Uri? {
            val dir = File(context.cacheDir, dirName)
            dir.mkdirs()
            val file = File(dir, fileName)
            // A write exception returns null here, before any Uri is made.
            if (runCatching { file.outputStream().use(write) }.isFailure) return null
            return runCatching {
                // The authority must match a FileProvider declared as packageName.fileprovider;
                // otherwise getUriForFile throws and null is returned.
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }.getOrNull()
        }

        /** 文件名清洗：路径分隔符等非法字符与控制字符换成下划线，截到 80 字符，去掉首尾的点。 */
        fun sanitizeFileName(raw: String): String {
            val cleaned = raw
                .map { if (it in "/\\:*?\"<>|\n\r\t" || Character.isISOControl(it)) '_' else it }
                .joinToString("")
                .trim()
                .let { it.take(if (it.length > 80 && it[79].isHighSurrogate()) 79 else 80) }
                .trim('.')
            // If nothing is left, for example from a title of only dots or spaces, the default
            // name is used.
            return cleaned.ifEmpty { "错题管家" }
        }

        /** 拉起系统分享面板；拉起失败时静默忽略。 */
        fun startChooser(context: Context, intent: Intent, title: String) {
            // NEW_TASK is needed because context may not be an Activity.
            val chooser = Intent.createChooser(intent, title).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            runCatching { context.startActivity(chooser) }
        }
    }
}
