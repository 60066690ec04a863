/*
 * Lays out one entry of a duration card's row: a column with a single-line title and an optional
 * subtitle, then an optional tag, all aligned by baseline. Content is an extension on
 * FlowRowScope, so it can only run inside a FlowRow, as DurationCard calls it through with(...).
 * Every text is one line, never wraps and may overflow visibly. Sizes go from dp to sp, which
 * cancels the user's font scale, so the rendered sizes stay fixed.
 */
package app.gift

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.ui.theme.LabelWeight
import app.ui.theme.TitleWeight
import app.ui.theme.displayStyle
import app.ui.theme.textStyle

class DurationCardContent(
    private val tag: String?,
    private val iconSize: Float,
    private val colors: DurationColors,
    private val title: String,
    private val subtitle: String?,
    private val density: Density,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.Content() {
        // The Column aligns by baseline within the row.
        Column(Modifier.alignByBaseline()) {
            val weight = TitleWeight
            // Title is 26 dp with a line height of 0.92 × 26 ≈ 23.9 dp and -0.91 dp letter
            // spacing. In merge, the values set by createTextStyle override those from
            // displayStyle.
            val titleStyle = displayStyle(textStyle(26f, weight))
                .merge(createTextStyle(density, 26f, 0.92f))
                .copy(letterSpacing = with(density) { (-0.91f).dp.toSp() })
            Text(
                title,
                Modifier,
                color = colors.ink,
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
                style = titleStyle,
            )
            // An optional subtitle is indented 2 dp and set at 13 dp with its line height equal to
            // its size.
            if (subtitle != null) {
                val subtitleModifier = Modifier.padding(start = 2.dp)
                val subtitleStyle = textStyle(13f, weight).merge(createTextStyle(density, 13f, 1f))
                Text(
                    subtitle,
                    subtitleModifier,
                    color = colors.ink,
                    overflow = TextOverflow.Visible,
                    softWrap = false,
                    maxLines = 1,
                    style = subtitleStyle,
                )
            }
        }
        if (tag != null) {
            // Tag size is 7% of iconSize, clamped to 9–11. For example, 120 gives 8.4 → 9, 150
            // gives 10.5, and 200 gives 14 → 11. Letter spacing is 2% of that size.
            val tagSize = (iconSize * 0.07f).coerceIn(9f, 11f)
            val tagStyle = textStyle(tagSize, LabelWeight)
                .merge(createTextStyle(density, tagSize, 1f))
                .copy(letterSpacing = with(density) { (tagSize * 0.02f).dp.toSp() })
            // The tag sits after the column in the row and uses the fixed DurationTagColor instead
            // of the ink colour.
            Text(
                tag,
                Modifier.alignByBaseline(),
                color = DurationTagColor,
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
                style = tagStyle,
            )
        }
    }
}
