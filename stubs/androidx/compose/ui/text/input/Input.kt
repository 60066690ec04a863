// Stand-in for Compose UI's text input values (androidx.compose.ui.text.input): the field value, IME
// actions, keyboard types and visual transformations, carried to text fields.
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

class TextFieldValue(val text: String = "", val selection: TextRange = TextRange(text.length), val composition: TextRange? = null) {
    constructor(annotatedString: AnnotatedString, selection: TextRange = TextRange(annotatedString.length)) : this(annotatedString.text, selection)

    val annotatedString: AnnotatedString get() = AnnotatedString(text)

    fun copy(text: String = this.text, selection: TextRange = this.selection, composition: TextRange? = this.composition) =
        TextFieldValue(text, selection, composition)

    /**
     * Equality and hash leave out composition, unlike Compose, whose TextFieldValue also compares
     * it; the stub also keeps selection unclamped to the text length.
     */
    override fun equals(other: Any?) = other is TextFieldValue && other.text == text && other.selection == selection
    override fun hashCode() = text.hashCode() * 31 + selection.hashCode()
    override fun toString() = "TextFieldValue(text='$text', selection=$selection)"
}

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val Unspecified = ImeAction(-1)
        val Default = ImeAction(1)
        val None = ImeAction(0)
        val Go = ImeAction(2)
        val Search = ImeAction(3)
        val Send = ImeAction(4)
        val Previous = ImeAction(5)
        val Next = ImeAction(6)
        val Done = ImeAction(7)
    }
}

@JvmInline
value class KeyboardType(val value: Int) {
    companion object {
        val Unspecified = KeyboardType(0)
        val Text = KeyboardType(1)
        val Ascii = KeyboardType(2)
        val Number = KeyboardType(3)
        val Phone = KeyboardType(4)
        val Uri = KeyboardType(5)
        val Email = KeyboardType(6)
        val Password = KeyboardType(7)
        val NumberPassword = KeyboardType(8)
        val Decimal = KeyboardType(9)
    }
}

/** Shows a field's text differently (the stand-in's fields show the value as it is). */
fun interface VisualTransformation {
    /**
     * Returns a plain AnnotatedString with no offset mapping, unlike Compose, whose filter returns
     * a TransformedText.
     */
    fun filter(text: AnnotatedString): AnnotatedString

    companion object {
        val None = VisualTransformation { it }
    }
}

class PasswordVisualTransformation(val mask: Char = '\u2022') : VisualTransformation {
    override fun filter(text: AnnotatedString) = AnnotatedString(mask.toString().repeat(text.length))
}
