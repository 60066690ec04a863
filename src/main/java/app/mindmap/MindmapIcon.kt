/*
 * A serializable icon: id, label, glyph text, optional background and foreground color.
 */
package app.mindmap

import kotlinx.serialization.Serializable

@Serializable
data class MindmapIcon(
    val id: String,
    val label: String,
    val text: String,
    val background: String?,
    val foreground: String
)
