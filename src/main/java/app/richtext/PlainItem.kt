package app.richtext

/**
 * 一段普通文本（可带斜体）。
 */
internal data class Plain(val label: String, val italic: Boolean) : RichItem
