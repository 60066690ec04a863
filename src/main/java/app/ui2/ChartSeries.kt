/*
 * Immutable value describing one plotted series: colour, points and fill flag.
 */
package app.ui2

import androidx.compose.ui.graphics.Color

data class ChartSeries(
    val id: String,
    val name: String,
    val color: Color,
    val points: List<ChartPoint>,
    val filled: Boolean,
)
