/*
 * Draws the pieces of a fixed-length code entry: CharacterCell paints one 52 dp box for a single
 * optional character, and CodeEditor holds a single-line numeric BasicTextField whose edits go
 * through CodeChangeHandler and whose look comes from CodeDecorationLambda. The caller owns the
 * code string, and CodeEditor rebuilds its field value only from it, so the text shown changes
 * only when the caller passes a new code.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.codeinput.CodeDecorationLambda
import app.input.CodeChangeHandler

/**
 * Used as the corner radius of each cell's RoundedCornerShape.
 */
val borderWidth = DialogSizes.dialogWidthLarge

@Composable
fun CharacterCell(
    content: Char?,
    isActive: Boolean,
    modifier: Modifier,
) {
    val hasContent = content != null
    val shape = RoundedCornerShape(borderWidth)
    // A null character means an empty cell, which gets the empty fill; isActive never changes the
    // fill, only the outline.
    val background = if (hasContent) currentAppTheme().cellFilled else currentAppTheme().cellEmpty
    // Empty, inactive cells get the thin default outline; the others are highlighted
    val outlineWidth = if (!hasContent && !isActive) defaultBorderWidth else 1.5.dp
    val outlineColor = if (!hasContent && !isActive) currentAppTheme().outline else currentAppTheme().accent
    Box(
        modifier = modifier
            .size(52.dp)
            .background(background, shape)
            .border(outlineWidth, outlineColor, shape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = content?.toString() ?: "",
            color = currentAppTheme().cellText,
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle(22.0f, FontWeights.emphasis),
        )
    }
}

@Composable
fun CodeEditor(
    code: String,
    onCodeChange: (String) -> Unit,
    modifier: Modifier,
    length: Int,
    onClick: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Rebuilt only when code changes, each time with the caret collapsed at the end, e.g. code
    // "12" gives selection 2..2, so typing continues after the last digit once a new code arrives.
    val value = remember(code) { TextFieldValue(code, TextRange(code.length, code.length)) }
    // The handler is remembered on all four inputs, so a new one is built whenever any of them
    // changes and it never acts on an older code or length.
    BasicTextField(
        value = value,
        onValueChange = remember(code, onCodeChange, onClick, length) { CodeChangeHandler(code, onCodeChange, onClick, length) },
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(z1.s_2.f),
        decorationBox = CodeDecorationLambda(length, code, isFocused),
    )
    // Keyed on Unit, this runs once when the editor first enters composition and asks for focus,
    // so the field is focused without a tap; later recompositions do not ask again.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
