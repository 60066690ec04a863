/*
 * Holds one placed text item: its string, x and y, size and rotation.
 */
package app.ui2

data class Glyph(val text: String, val x: Float, val y: Float, val size: Float, val rotation: Float)
