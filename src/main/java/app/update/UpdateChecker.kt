/*
 * Fetches the newest Android release from the server, classifies it against the app's version
 * code, and publishes the outcome through two state flows. fetchLatest writes updateState and
 * falls back to IdleState on any failure other than cancellation. offerUpdate then copies an
 * update into pendingState for the prompt. check runs both in that order and turns the final state
 * into a message for the settings screen.
 */
package app.update

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.feed.ComposerOps
import com.valvito.app.core.model.AppRelease
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException

/**
 * 版本更新检测器：查询服务端最新版本信息，
 * 根据最低支持版本码和当前版本码判断是否需要更新。
 */
object UpdateChecker {

    val updateState = ComposerOps.stateFlow<UpdateState>(IdleState)
    val pendingState = ComposerOps.stateFlow<UpdateState?>(null)
    val pendingRelease get() = pendingState

    fun hasUpdate() = updateState.value.let { it is RequiredUpdateState || it is OptionalUpdateState }

    /** 设置页「检查更新」：查一次，给出提示文字。 */
    suspend fun check(): String {
        fetchLatest()
        offerUpdate()
        return when (val state = updateState.value) {
            is RequiredUpdateState -> "发现新版本 ${state.release.versionName}，需要更新后才能继续使用"
            is OptionalUpdateState -> "发现新版本 ${state.release.versionName}"
            NoUpdateState -> "已是最新版本"
            IdleState -> "检查更新失败，请稍后重试"
        }
    }

    /** 查到新版本时交给更新对话框（UpdatePrompt）。 */
    fun offerUpdate() {
        // Leaves pendingState untouched when there is no update, so an earlier offer stays
        // pending.
        if (hasUpdate()) pendingState.value = updateState.value
    }

    // 27 为当前应用版本码
    fun resolveUpdate(release: AppRelease): UpdateState {
        return when {
            // Checked first, so a release whose minimum is above the current version is required
            // even though it is also newer. A minSupported of 30 gives Required, a minSupported of
            // 20 with a versionCode of 28 gives Optional, and a versionCode of 27 gives none.
            27 < release.minSupportedVersionCode ->
                RequiredUpdateState(release)
            27 < release.versionCode ->
                OptionalUpdateState(release)
            else -> NoUpdateState
        }
    }

    /**
     * 检测是否有新版本可用。
     * GET app-release/latest?platform=android&channel=web
     */
    suspend fun fetchLatest() {
        updateState.value = try {
            val responseBody = ApiClient.sendRequest(
                method = "GET",
                path = "app-release/latest",
                query = listOf("platform" to "android", "channel" to "web"),
            )
            
            val result = try {
                JsonValues.jsonFormat.decodeFromString(
                    ApiResponse.serializer(AppRelease.serializer()),
                    responseBody,
                )
            } catch (e: Exception) {
                throw ApiParseException(e)
            }

            val data = result.data
            if (!result.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, responseBody))
            }
            
            resolveUpdate(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            IdleState
        }
    }
}
