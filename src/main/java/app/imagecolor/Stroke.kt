/*
 * Holds one brush stroke's points, its width and ARGB color.
 */
package app.imagecolor

import androidx.compose.ui.geometry.Offset

data class Stroke(
    val points: List<Offset>,
    val width: Float,
    val color: Int,
)
