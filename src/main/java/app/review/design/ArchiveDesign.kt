package app.review.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.pageMaxWidth

/** The space left under a page's last section for the bottom navigation. */
val BottomNavClearance: Dp = 88.dp

/** The widest a page's content column grows on wide windows. */
enum class ContentWidth(val maxWidth: Float) { Regular(720f), Wide(1040f) }

@Composable
fun Modifier.contentWidth(width: ContentWidth): Modifier = pageMaxWidth(width.maxWidth)
