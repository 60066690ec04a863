/*
 * One bar's series id, value and colour, as a BarGroup lists them.
 */
package app.ui2

data class BarValue(
    val seriesId: String,
    val value: Float,
    val color: z1.s_2
)
