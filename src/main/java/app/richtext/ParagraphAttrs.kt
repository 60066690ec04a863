package app.richtext

import android.text.Layout

/** 段落属性 */
data class ParagraphAttrs(
    val start: Int,
    val end: Int,
    val alignment: Layout.Alignment,
    val listKind: ListKind?,
)
