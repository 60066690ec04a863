/*
 * Bundles a name, a color and a list of items into one group.
 */
package app.membership.ui

import androidx.compose.ui.graphics.Color

data class Group(
    val name: String,
    val color: Color,
    val items: List<Item>,
)
