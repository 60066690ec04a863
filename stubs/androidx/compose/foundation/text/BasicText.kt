// Stand-in for Compose foundation's text pieces (androidx.compose.foundation.text): BasicText, BasicTextField
// and the keyboard options/actions. A text field is a node that keeps its value and the handler that
// takes typed text; its decoration box is composed inside it, and when the field has no label of its
// own, the first text shown in the box (the hint) becomes its placeholder, so the host can find it.
@file:JvmName("BasicTextKt")

package androidx.compose.foundation.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit

class KeyboardOptions(
    val capitalization: Int = 0,
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: KeyboardType = KeyboardType.Unspecified,
    val imeAction: ImeAction = ImeAction.Unspecified,
) {
    companion object { val Default = KeyboardOptions() }
}

class KeyboardActionScope

class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null,
) {
    companion object { val Default = KeyboardActions() }
}

/** Text that shrinks to fit (the stand-in shows it at one size). */
interface TextAutoSize {
    companion object {
        fun StepBased(minFontSize: TextUnit = TextUnit.Unspecified, maxFontSize: TextUnit = TextUnit.Unspecified,
                      stepSize: TextUnit = TextUnit.Unspecified): TextAutoSize = object : TextAutoSize {}
    }
}

class InlineTextContent(val placeholder: Placeholder, val children: @Composable (String) -> Unit)

fun AnnotatedString.Builder.appendInlineContent(id: String, alternateText: String = "\uFFFD") = append(alternateText)

/** The first text shown under [node], depth first. */
fun firstText(node: LayoutNode): String? = node.walk().drop(1).firstNotNullOfOrNull { it.text }

/**
 * Emits a text field node of [kind] showing [value]; typed text goes to [onValueChange]. [decoration] is
 * composed inside it with the inner field; the first text it shows becomes the placeholder when the field
 * has neither label nor placeholder.
 */
fun textFieldNode(composer: Composer, kind: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean,
                  setup: (LayoutNode) -> Unit = {}, decoration: (LayoutNode) -> Unit) {
    emitNode(composer, kind, modifier, { node ->
        node.value = value
        node.onValueChange = onValueChange
        if (!enabled) node.enabled = false
        setup(node)
    }) {
        val node = composer.currentNode() as LayoutNode
        decoration(node)
        if (node.label == null && node.placeholder == null && value.isEmpty()) node.placeholder = firstText(node)
    }
}

@Composable
fun BasicText(text: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default, onTextLayout: ((TextLayoutResult) -> Unit)? = null,
              overflow: Any? = null, softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1) =
    emitNode(currentComposer, "Text", modifier, { it.text = text })

@Composable
fun BasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) = textFieldNode(currentComposer, "TextField", value, onValueChange, modifier, enabled && !readOnly,
    { node -> node.onImeAction = keyboardActions.onDone?.let { done -> { KeyboardActionScope().done() } } }) { decorationBox {} }

@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() },
) = textFieldNode(currentComposer, "TextField", value.text, { onValueChange(TextFieldValue(it)) }, modifier, enabled && !readOnly) {
    decorationBox {}
}
