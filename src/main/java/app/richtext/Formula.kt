/*
 * Rich-text node carrying LaTeX source and a block-versus-inline display flag.
 */
package app.richtext

internal data class Formula(
    val latex: String,
    val isBlock: Boolean,
) : RichNode
