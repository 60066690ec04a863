/*
 * Writes one property of an EmittableText chosen by kind: 0 sets text, 1 the modifier, 2 the
 * style, and any other kind maxLines converted from a Number. The four companion instances cover
 * kinds 0 to 3, and a value of the wrong type throws ClassCastException.
 */
package app.glance.text

import androidx.glance.GlanceModifier

class TextPropertySetter(val kind: Int) : (EmittableText, Any?) -> Unit {

    override fun invoke(text: EmittableText, value: Any?) {
        when (kind) {
            0 -> text.text = value as String
            1 -> text.modifier = value as GlanceModifier
            2 -> text.style = value as TextStyle
            else -> text.maxLines = (value as Number).toInt()
        }
    }

    companion object {
        val SET_TEXT: TextPropertySetter = TextPropertySetter(0)
        val SET_CONTENT: TextPropertySetter = TextPropertySetter(1)
        val SET_STYLE: TextPropertySetter = TextPropertySetter(2)
        val SET_MAX_LINES: TextPropertySetter = TextPropertySetter(3)
    }
}
