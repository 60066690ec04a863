/*
 * Holds a LaTeX source string as a `MathFace` value with data-class equality.
 */
package app.richtext

data class Latex(val latex: String) : MathFace
