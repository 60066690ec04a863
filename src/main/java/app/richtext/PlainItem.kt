package app.richtext

/**
 * 一段普通文本（可带斜体）。
 */
data class Plain(val label: String, val italic: Boolean) : MathFace
