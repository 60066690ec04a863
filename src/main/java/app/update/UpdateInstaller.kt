package app.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import com.valvito.app.core.model.AppRelease
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Update installer backed by the Android [DownloadManager] service. The downloaded APK is installed
 * through an ACTION_VIEW intent so the system shows the standard package-installer UI.
 */
object UpdateInstaller {

    val state: MutableState<DownloadState> = mutableStateOf(DownloadState.Idle)

    fun setState(newState: DownloadState) { state.value = newState }

    /**
     * Download the APK (reporting progress in [state]) and launch the system installer.
     * Returns right after the installer screen is opened (the OS handles the actual install).
     */
    suspend fun downloadAndInstall(context: Context, release: AppRelease) {
        setState(DownloadState.Downloading(null))
        val fileName = "valvito-${release.versionName}.apk"
        val file = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fileName
        )
        if (file.exists()) file.delete() // remove an earlier file with the same name

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(release.downloadUrl))
            .setTitle("错题管家 ${release.versionName}")
            .setDescription("正在下载更新包")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
            .setMimeType("application/vnd.android.package-archive")

        val downloadId = try {
            dm.enqueue(request)
        } catch (e: Exception) {
            setState(DownloadState.Failed); return
        }

        // Poll until the download finishes (DownloadManager has no built-in progress callbacks).
        try {
            waitForDownload(dm, downloadId)
        } catch (e: CancellationException) {
            dm.remove(downloadId); setState(DownloadState.Idle); throw e
        }
        if (state.value is DownloadState.Failed) return

        setState(DownloadState.Idle)
        // Open the system installer for the downloaded file.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            file
        )
        val install = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(install)
        } catch (e: Throwable) {
            setState(DownloadState.Failed)
        }
    }

    /** Block (suspend) until the given download id is no longer in flight, emitting progress. */
    suspend fun waitForDownload(dm: DownloadManager, id: Long) {
        val q = DownloadManager.Query().setFilterById(id)
        while (true) {
            val status: Pair<Int, Int?>? = dm.query(q).use { cursor: Cursor ->
                if (!cursor.moveToFirst()) return@use null
                val statusCol = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val pct = if (total > 0) (downloaded * 100 / total).toInt() else null
                Pair(cursor.getInt(statusCol), pct)
            }
            if (status == null) { setState(DownloadState.Failed); return }
            val (st, pct) = status
            when (st) {
                DownloadManager.STATUS_SUCCESSFUL -> return
                DownloadManager.STATUS_FAILED -> { setState(DownloadState.Failed); return }
                else -> setState(DownloadState.Downloading(pct))
            }
            delay(300)
        }
    }

    /** Check the "install unknown apps" permission before downloading; route the user to grant if needed. */
    suspend fun checkPermissionAndInstall(context: Context, release: AppRelease) {
        val canInstall = context.packageManager.canRequestPackageInstalls()
        if (!canInstall) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (_: Throwable) {
            }
            return
        }
        downloadAndInstall(context, release)
    }
}
