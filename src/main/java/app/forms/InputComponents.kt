/*
 * Builds shared form controls: a framed row, a caption, a filled button, and password, search and
 * plain text inputs. The password and search fields each remember a MutableInteractionSource,
 * collect its focus state and pass it to FieldFrame, which changes its border when focused. The
 * same source goes into the inner field content, so focus inside the field reaches the frame.
 * TextInput is a bare BasicTextField with a hint decoration and no frame of its own. Framed
 * controls share MinHeight and the corner radius from Dimens.
 */
package app.forms

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui2.AppFonts
import app.ui2.AppTheme
import app.ui2.ButtonSize
import app.ui2.AppLoadingIndicator as CircularProgressIndicator
import app.ui2.Dimens
import app.ui.compose.HintDecoration
import app.ui.compose.PasswordFieldContent
import app.ui2.TextStyles
import app.ui2.appClickable

/**
 * Fixed height used by FieldFrame and PrimaryButton, so framed fields and the button are the same
 * height.
 */
val MinHeight = 50.dp

/**
 * The border color animates over 150 ms (0.15 × 1000) from halfWeight to the brand color when
 * focused, and the width jumps to 1.5 dp instead of AppTheme.BorderWidth. Background, border and
 * clip all use one shape, so children are cut at the rounded corners.
 */
@Composable
fun FieldFrame(focused: Boolean, modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    val borderColor by animateColorAsState(
        if (focused) AppTheme.colors.brandColor else AppTheme.colors.halfWeight,
        tween((0.15f * 1000).toInt()),
        label = "fieldBorder",
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(MinHeight)
            .background(AppTheme.colors.surface, shape)
            .border(if (focused) 1.5.dp else AppTheme.BorderWidth, borderColor, shape)
            .clip(shape),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * Full-width size-13 caption in the secondary text color; fillMaxWidth is added to the caller's
 * modifier, not put in its place.
 */
@Composable
fun FieldLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier.fillMaxWidth(),
        color = AppTheme.colors.textSecondary,
        style = TextStyles.create(13f, h3.s_2.f),
    )
}

/**
 * Clicks are accepted only when enabled and not loading, and either state fades the button to 45%
 * alpha. Alpha comes before background in the chain, so the brand fill fades too.
 */
@Composable
fun PrimaryButton(text: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(MinHeight)
            .alpha(if (!enabled || loading) 0.45f else 1f)
            .background(AppTheme.colors.brandColor, shape)
            .appClickable(enabled = enabled && !loading, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While loading, a small white indicator sits 8 dp left of the label, and the pair is
        // centered.
        if (loading) CircularProgressIndicator(size = ButtonSize.Small, color = Color.White)
        Text(text, color = Color.White, textAlign = TextAlign.Center, style = TextStyles.create(15f, AppFonts.buttonWeight))
    }
}

@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    visible: Boolean,
    onToggleVisible: () -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This source is shared with PasswordFieldContent, so focus on the inner field drives the
    // frame's border.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    FieldFrame(focused, modifier) {
        PasswordFieldContent(visible, onSubmit, value, onValueChange, interactionSource, onToggleVisible)
    }
}

@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // A tap anywhere on the frame moves focus into the field.
    val onFrameClick: () -> Unit = remember { { focusRequester.requestFocus() } }
    // The remembered click lambda is added to the caller's modifier, so a tap anywhere on the
    // frame requests focus through the same requester passed to SearchFieldContent.
    FieldFrame(focused, modifier.appClickable(onClick = onFrameClick)) {
        SearchFieldContent(value, onValueChange, interactionSource, focusRequester)
    }
}

/**
 * Single-line field with a brand-colored cursor and textPrimary text. HintDecoration gets the
 * value, the hint and the inner field to draw. Focus is reported only through the caller's
 * interaction source.
 */
@Composable
fun TextInput(
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    keyboardOptions: KeyboardOptions,
    interactionSource: MutableInteractionSource,
    modifier: Modifier,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyles.create(15f, h3.s_2.f).copy(color = AppTheme.colors.textPrimary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(AppTheme.colors.brandColor),
        decorationBox = { innerTextField -> HintDecoration(value, hint, innerTextField) },
    )
}
