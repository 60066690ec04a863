package app.compose.state

import app.ui.screen.SourceInfo

/**
 * Compose 调用栈中的一帧。
 *
 * @param groupKey group key。
 * @param sourceInfo 可选 source info。
 * @param groupOffset 组内 offset。
 */
public data class ComposeStackTraceFrame(
    val groupKey: Int,
    val sourceInfo: SourceInfo?,
    val groupOffset: Int?,
)
