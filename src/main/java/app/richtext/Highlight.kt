package app.richtext

import androidx.compose.ui.graphics.Color

/** 高亮命令 */
data class Highlight(val color: Color?) : EditCommand
