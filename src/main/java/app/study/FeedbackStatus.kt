package app.study

import androidx.compose.ui.graphics.vector.ImageVector
import app.ui2.AppIcons

/** A feedback's handling status: [key] is the server's status, [label] what the screens show. */
enum class FeedbackStatus(val key: String, val label: String) {
    Pending("pending", "待处理"),
    Replied("replied", "已回复"),
    Closed("closed", "已关闭"),
}

/** What a feedback type's chip and a feedback card show. */
val FeedbackType.label: String
    get() = when (this) {
        FeedbackType.BUG -> "问题反馈"
        FeedbackType.FEATURE -> "功能建议"
        FeedbackType.QUESTION -> "使用疑问"
        FeedbackType.OTHER -> "其他"
    }

val FeedbackType.icon: ImageVector
    get() = when (this) {
        FeedbackType.BUG -> AppIcons.warning
        FeedbackType.FEATURE -> AppIcons.Sparkle
        FeedbackType.QUESTION -> AppIcons.Info
        FeedbackType.OTHER -> AppIcons.More
    }
