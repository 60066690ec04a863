/*
 * Rich-text image node with source url, optional width and optional mindmap payload.
 */
package app.richtext

internal data class Image(
    val url: String,
    val width: Float?, // 显示宽度；null=未设置
    // 思维导图数据：非空表示本块是一幅导图。
    val mindmapData: String? = null,
    val mindmapVersion: String? = null,
) : RichNode
