/*
 * Immutable value pairing an icon with a title, a brief and a detail text.
 */
package app.membership.ui2

import androidx.compose.ui.graphics.vector.ImageVector

data class Feature(val icon: ImageVector, val title: String, val brief: String, val detail: String)
