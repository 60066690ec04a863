/*
 * Rich-text node for an attached PDF, holding its url and name.
 */
package app.richtext

internal data class Pdf(
    val url: String,
    val name: String,
) : RichNode
