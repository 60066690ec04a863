/*
 * Three sealed download states; only Downloading carries data, a nullable percent.
 */
package app.update

/** 更新包的下载状态（UpdateInstaller 写，更新对话框读）：没在下载、下载中（百分比未知时为 null）、失败。 */
sealed class DownloadState {
    object Idle : DownloadState()

    data class Downloading(val percent: Int?) : DownloadState()

    object Failed : DownloadState()
}
