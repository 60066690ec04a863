/*
 * An edit command carrying a text colour that may be null.
 */
package app.richtext

import app.graphics.ColorValue

data class TextColor(val color: ColorValue?) : EditCommand
