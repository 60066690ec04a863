package app.share

/**
 * 分享结果。
 */
sealed interface ShareResult {
    /// 分享失败，给一句人话原因
    data class Failed(val reason: String) : ShareResult
    /// 微信回报分享成功
    data object Succeeded : ShareResult
    /// 用户在微信里取消了分享
    data object Cancelled : ShareResult
}
