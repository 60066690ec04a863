package app.share

/**
 * 分享结果。
 */
sealed interface ShareResult {
    /// 分享失败，给一句人话原因
    data class Failed(val reason: String) : ShareResult
}
