// Stand-in for Compose material3 (androidx.compose.material3): the components the app calls, each a node
// the host can read and act on. Text and Icon are leaves (Icon is labelled with its content description,
// or named after its vector); buttons, chips, menu items, tabs and navigation items are clickable
// containers; switches, checkboxes and radio buttons show their state and flip it when clicked; text
// fields keep their value and take typed text (their label or placeholder becomes the node's label or
// placeholder); dialogs, sheets and menus compose their content in place while shown (back dismisses them). Colors, shapes,
// elevations and the theme are carried values. Nothing is measured or drawn.
@file:JvmName("Material3Kt")

package androidx.compose.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.firstText
import androidx.compose.foundation.text.textFieldNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberIn
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

@RequiresOptIn annotation class ExperimentalMaterial3Api

// ---- theme ----------------------------------------------------------------------------------------------

class ColorScheme(
    val primary: Color = Color(0xFF6750A4), val onPrimary: Color = Color.White, val secondary: Color = Color(0xFF625B71),
    val onSecondary: Color = Color.White, val background: Color = Color.White, val onBackground: Color = Color.Black,
    val surface: Color = Color.White, val onSurface: Color = Color.Black, val surfaceVariant: Color = Color(0xFFE7E0EC),
    val onSurfaceVariant: Color = Color(0xFF49454F), val outline: Color = Color(0xFF79747E), val error: Color = Color(0xFFB3261E),
    val onError: Color = Color.White, val outlineVariant: Color = Color(0xFFCAC4D0),
)

/**
 * Only seven color roles can be set here; every other role keeps the constructor's default. The
 * public lightColorScheme takes a parameter for every role.
 */
fun lightColorScheme(primary: Color = Color(0xFF6750A4), onPrimary: Color = Color.White, secondary: Color = Color(0xFF625B71),
                     background: Color = Color.White, surface: Color = Color.White, onSurface: Color = Color.Black,
                     error: Color = Color(0xFFB3261E)) =
    ColorScheme(primary = primary, onPrimary = onPrimary, secondary = secondary, background = background, surface = surface,
        onSurface = onSurface, error = error)

/**
 * Roles not passed, such as onSecondary, surfaceVariant, onSurfaceVariant, outline and
 * outlineVariant, keep ColorScheme's light defaults. The public darkColorScheme gives each of them
 * a dark default.
 */
fun darkColorScheme(primary: Color = Color(0xFFD0BCFF), onPrimary: Color = Color(0xFF381E72), secondary: Color = Color(0xFFCCC2DC),
                    background: Color = Color(0xFF1C1B1F), surface: Color = Color(0xFF1C1B1F), onSurface: Color = Color(0xFFE6E1E5),
                    error: Color = Color(0xFFF2B8B5)) =
    ColorScheme(primary = primary, onPrimary = onPrimary, secondary = secondary, background = background, onBackground = onSurface,
        surface = surface, onSurface = onSurface, error = error)

/** The type scale (minified x0.t6_2: the fifteen styles, then the fifteen emphasized ones). */
class Typography(
    val displayLarge: TextStyle = TextStyle(), val displayMedium: TextStyle = TextStyle(), val displaySmall: TextStyle = TextStyle(),
    val headlineLarge: TextStyle = TextStyle(), val headlineMedium: TextStyle = TextStyle(), val headlineSmall: TextStyle = TextStyle(),
    val titleLarge: TextStyle = TextStyle(), val titleMedium: TextStyle = TextStyle(), val titleSmall: TextStyle = TextStyle(),
    val bodyLarge: TextStyle = TextStyle(), val bodyMedium: TextStyle = TextStyle(), val bodySmall: TextStyle = TextStyle(),
    val labelLarge: TextStyle = TextStyle(), val labelMedium: TextStyle = TextStyle(), val labelSmall: TextStyle = TextStyle(),
) {
    // The last fifteen styles (e1 to e15) are taken and dropped, so reading the emphasized styles
    // is not possible here. The public Typography keeps them.
    constructor(
        displayLarge: TextStyle, displayMedium: TextStyle, displaySmall: TextStyle, headlineLarge: TextStyle, headlineMedium: TextStyle,
        headlineSmall: TextStyle, titleLarge: TextStyle, titleMedium: TextStyle, titleSmall: TextStyle, bodyLarge: TextStyle,
        bodyMedium: TextStyle, bodySmall: TextStyle, labelLarge: TextStyle, labelMedium: TextStyle, labelSmall: TextStyle,
        e1: TextStyle, e2: TextStyle, e3: TextStyle, e4: TextStyle, e5: TextStyle, e6: TextStyle, e7: TextStyle, e8: TextStyle,
        e9: TextStyle, e10: TextStyle, e11: TextStyle, e12: TextStyle, e13: TextStyle, e14: TextStyle, e15: TextStyle,
    ) : this(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall,
        bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall)
}

/**
 * This stub has three sizes, each a RectangleShape by default. The public Shapes also has
 * extraSmall and extraLarge, and its defaults are rounded-corner shapes.
 */
class Shapes(val small: Shape = RectangleShape, val medium: Shape = RectangleShape, val large: Shape = RectangleShape)

internal val LocalColorScheme = staticCompositionLocalOf { lightColorScheme() }
internal val LocalTypography = staticCompositionLocalOf { Typography() }
internal val LocalShapes = staticCompositionLocalOf { Shapes() }
val LocalContentColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Black }
val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = compositionLocalOf { TextStyle.Default }

object MaterialTheme {
    val colorScheme: ColorScheme @Composable get() = currentComposer.k(LocalColorScheme)
    val typography: Typography @Composable get() = currentComposer.k(LocalTypography)
    val shapes: Shapes @Composable get() = currentComposer.k(LocalShapes)
}

@Composable
fun MaterialTheme(colorScheme: ColorScheme = MaterialTheme.colorScheme, shapes: Shapes = MaterialTheme.shapes,
                  typography: Typography = MaterialTheme.typography, content: @Composable () -> Unit) {
    val composer = currentComposer
    // Only the scheme, shapes and typography are provided. The public MaterialTheme also provides
    // LocalTextStyle as typography.bodyLarge, so text here keeps whatever style was provided
    // before.
    composer.startProviders(arrayOf(LocalColorScheme provides colorScheme, LocalShapes provides shapes, LocalTypography provides typography))
    content()
    composer.endProviders()
}

@Composable
fun ProvideTextStyle(value: TextStyle, content: @Composable () -> Unit) {
    val composer = currentComposer
    // The value replaces the current text style as it is. The public ProvideTextStyle merges it
    // into LocalTextStyle.current, so fields left unset in value keep the outer style there.
    composer.startProviders(arrayOf(LocalTextStyle provides value))
    content()
    composer.endProviders()
}

// ---- component colors (carried) ----------------------------------------------------------------------------

class ButtonColors(val containerColor: Color, val contentColor: Color, val disabledContainerColor: Color, val disabledContentColor: Color)
class IconButtonColors(val containerColor: Color, val contentColor: Color)
class CardColors(val containerColor: Color, val contentColor: Color)
class CardElevation(val defaultElevation: Dp)
class ButtonElevation(val defaultElevation: Dp)
class SwitchColors(val checkedThumbColor: Color, val checkedTrackColor: Color, val uncheckedThumbColor: Color, val uncheckedTrackColor: Color)
class CheckboxColors(val checkedColor: Color, val uncheckedColor: Color)
class SliderColors(val thumbColor: Color, val activeTrackColor: Color, val inactiveTrackColor: Color)
class TextFieldColors(val focusedContainerColor: Color, val unfocusedContainerColor: Color)
class TopAppBarColors(val containerColor: Color, val titleContentColor: Color)
class NavigationBarItemColors(val selectedIconColor: Color, val selectedTextColor: Color, val indicatorColor: Color)
class SelectableChipColors(val containerColor: Color, val selectedContainerColor: Color)
class MenuItemColors(val textColor: Color)

object ButtonDefaults {
    val ContentPadding = PaddingValues(24.dp, 8.dp)
    val TextButtonContentPadding = PaddingValues(12.dp, 8.dp)
    /**
     * Unspecified defaults stay Unspecified in the returned colors. The public defaults resolve
     * them from MaterialTheme.colorScheme.
     */
    fun buttonColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified,
                     disabledContainerColor: Color = Color.Unspecified, disabledContentColor: Color = Color.Unspecified) =
        ButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
    fun textButtonColors(containerColor: Color = Color.Transparent, contentColor: Color = Color.Unspecified,
                         disabledContainerColor: Color = Color.Transparent, disabledContentColor: Color = Color.Unspecified) =
        ButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
    fun outlinedButtonColors(containerColor: Color = Color.Transparent, contentColor: Color = Color.Unspecified) =
        ButtonColors(containerColor, contentColor, Color.Transparent, Color.Unspecified)
    /**
     * pressedElevation is dropped, and both defaults are 0.dp rather than the public theme values.
     */
    fun buttonElevation(defaultElevation: Dp = 0.dp, pressedElevation: Dp = 0.dp) = ButtonElevation(defaultElevation)
}

object IconButtonDefaults {
    fun iconButtonColors(containerColor: Color = Color.Transparent, contentColor: Color = Color.Unspecified) = IconButtonColors(containerColor, contentColor)
}

object CardDefaults {
    fun cardColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified) = CardColors(containerColor, contentColor)
    fun cardElevation(defaultElevation: Dp = 0.dp) = CardElevation(defaultElevation)
}

object SwitchDefaults {
    fun colors(checkedThumbColor: Color = Color.Unspecified, checkedTrackColor: Color = Color.Unspecified,
               uncheckedThumbColor: Color = Color.Unspecified, uncheckedTrackColor: Color = Color.Unspecified,
               checkedBorderColor: Color = Color.Unspecified, uncheckedBorderColor: Color = Color.Unspecified) =
        SwitchColors(checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor)
}

object CheckboxDefaults {
    fun colors(checkedColor: Color = Color.Unspecified, uncheckedColor: Color = Color.Unspecified, checkmarkColor: Color = Color.Unspecified) =
        CheckboxColors(checkedColor, uncheckedColor)
}

object SliderDefaults {
    fun colors(thumbColor: Color = Color.Unspecified, activeTrackColor: Color = Color.Unspecified, inactiveTrackColor: Color = Color.Unspecified,
               activeTickColor: Color = Color.Unspecified, inactiveTickColor: Color = Color.Unspecified) =
        SliderColors(thumbColor, activeTrackColor, inactiveTrackColor)
}

object TextFieldDefaults {
    fun colors(focusedContainerColor: Color = Color.Unspecified, unfocusedContainerColor: Color = Color.Unspecified,
               focusedIndicatorColor: Color = Color.Unspecified, unfocusedIndicatorColor: Color = Color.Unspecified,
               focusedTextColor: Color = Color.Unspecified, unfocusedTextColor: Color = Color.Unspecified,
               cursorColor: Color = Color.Unspecified) = TextFieldColors(focusedContainerColor, unfocusedContainerColor)
}

object OutlinedTextFieldDefaults {
    fun colors(focusedBorderColor: Color = Color.Unspecified, unfocusedBorderColor: Color = Color.Unspecified,
               focusedContainerColor: Color = Color.Unspecified, unfocusedContainerColor: Color = Color.Unspecified,
               cursorColor: Color = Color.Unspecified) = TextFieldColors(focusedContainerColor, unfocusedContainerColor)
}

object TopAppBarDefaults {
    fun topAppBarColors(containerColor: Color = Color.Unspecified, titleContentColor: Color = Color.Unspecified,
                        navigationIconContentColor: Color = Color.Unspecified, actionIconContentColor: Color = Color.Unspecified) =
        TopAppBarColors(containerColor, titleContentColor)
}

object NavigationBarItemDefaults {
    fun colors(selectedIconColor: Color = Color.Unspecified, selectedTextColor: Color = Color.Unspecified,
               indicatorColor: Color = Color.Unspecified, unselectedIconColor: Color = Color.Unspecified,
               unselectedTextColor: Color = Color.Unspecified) = NavigationBarItemColors(selectedIconColor, selectedTextColor, indicatorColor)
}

object FilterChipDefaults {
    fun filterChipColors(containerColor: Color = Color.Unspecified, selectedContainerColor: Color = Color.Unspecified,
                         labelColor: Color = Color.Unspecified, selectedLabelColor: Color = Color.Unspecified) =
        SelectableChipColors(containerColor, selectedContainerColor)
}

object MenuDefaults {
    fun itemColors(textColor: Color = Color.Unspecified) = MenuItemColors(textColor)
}

// ---- node helpers ---------------------------------------------------------------------------------------

/** A clickable container node of [kind]. */
internal fun clickableNode(composer: Composer, kind: String, onClick: (() -> Unit)?, enabled: Boolean, modifier: Modifier?,
                           checked: Boolean? = null, content: () -> Unit) =
    emitNode(composer, kind, modifier, { node ->
        if (onClick != null) node.onClick = onClick
        if (!enabled) node.enabled = false
        if (checked != null) node.checked = checked
    }) { content() }

/** Composes [content] into a scratch child of the current node and gives the first text it shows; the child
 *  is then removed (for a text field's label and placeholder). */
internal fun textOfSlot(composer: Composer, content: (@Composable () -> Unit)?): String? {
    if (content == null) return null
    var text: String? = null
    emitNode(composer, "Slot", null) {
        val slot = composer.currentNode() as LayoutNode
        content()
        text = firstText(slot)
    }
    val parent = composer.currentNode() as LayoutNode
    parent.children.removeAt(parent.children.size - 1)
    return text
}

private fun iconNode(composer: Composer, contentDescription: String?, modifier: Modifier?, name: String?) =
    emitNode(composer, "Icon", modifier, { node ->
        node.label = contentDescription
        if (contentDescription == null && !name.isNullOrEmpty()) node.extras["icon"] = name
    })

private fun textNode(composer: Composer, text: String, modifier: Modifier?) = emitNode(composer, "Text", modifier, { it.text = text })

// ---- text and icons -------------------------------------------------------------------------------------

@Composable
fun Text(
    text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, autoSize: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null, fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified, textDecoration: TextDecoration? = null, textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, onTextLayout: ((TextLayoutResult) -> Unit)? = null, style: TextStyle = TextStyle.Default,
) = textNode(currentComposer, text, modifier)

@Composable
fun Text(
    text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.Unspecified, autoSize: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified, fontStyle: FontStyle? = null, fontWeight: FontWeight? = null, fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified, textDecoration: TextDecoration? = null, textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {}, style: TextStyle = TextStyle.Default,
) = emitNode(currentComposer, "Text", modifier, { it.text = text.text }) {
    // each link with a listener is a clickable part showing its own words (no positions to hit here)
    for (link in text.links) {
        val item = link.item
        val listener = when (item) {
            is LinkAnnotation.Clickable -> item.linkInteractionListener
            is LinkAnnotation.Url -> item.linkInteractionListener
        } ?: continue
        emitNode(currentComposer, "Link", null, { node ->
            node.text = text.text.substring(link.start, link.end)
            node.onClick = { listener(item) }
        })
    }
}

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    iconNode(currentComposer, contentDescription, modifier, imageVector.name)

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    iconNode(currentComposer, contentDescription, modifier, painter.toString().takeUnless { it.contains('@') })

@Composable
fun Icon(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) =
    iconNode(currentComposer, contentDescription, modifier, null)

// ---- buttons ---------------------------------------------------------------------------------------------

@Composable
fun Button(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RectangleShape,
           colors: ButtonColors? = null, elevation: ButtonElevation? = null, border: BorderStroke? = null,
           contentPadding: PaddingValues = ButtonDefaults.ContentPadding, interactionSource: MutableInteractionSource? = null,
           content: @Composable RowScope.() -> Unit) =
    clickableNode(currentComposer, "Button", onClick, enabled, modifier) { RowScopeInstance.content() }

@Composable
fun TextButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RectangleShape,
               colors: ButtonColors? = null, elevation: ButtonElevation? = null, border: BorderStroke? = null,
               contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding, interactionSource: MutableInteractionSource? = null,
               content: @Composable RowScope.() -> Unit) =
    clickableNode(currentComposer, "Button", onClick, enabled, modifier) { RowScopeInstance.content() }

@Composable
fun OutlinedButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RectangleShape,
                   colors: ButtonColors? = null, elevation: ButtonElevation? = null, border: BorderStroke? = null,
                   contentPadding: PaddingValues = ButtonDefaults.ContentPadding, interactionSource: MutableInteractionSource? = null,
                   content: @Composable RowScope.() -> Unit) =
    clickableNode(currentComposer, "Button", onClick, enabled, modifier) { RowScopeInstance.content() }

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, colors: IconButtonColors? = null,
               interactionSource: MutableInteractionSource? = null, content: @Composable () -> Unit) =
    clickableNode(currentComposer, "IconButton", onClick, enabled, modifier) { content() }

@Composable
fun FloatingActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, shape: Shape = RectangleShape,
                         containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified, content: @Composable () -> Unit) =
    clickableNode(currentComposer, "Button", onClick, true, modifier) { content() }

// ---- containers ----------------------------------------------------------------------------------------

@Composable
fun Surface(modifier: Modifier = Modifier, shape: Shape = RectangleShape, color: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified, tonalElevation: Dp = 0.dp, shadowElevation: Dp = 0.dp, border: BorderStroke? = null,
            content: @Composable () -> Unit) =
    emitNode(currentComposer, "Surface", modifier) { content() }

@Composable
fun Surface(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RectangleShape,
            color: Color = Color.Unspecified, contentColor: Color = Color.Unspecified, tonalElevation: Dp = 0.dp,
            shadowElevation: Dp = 0.dp, border: BorderStroke? = null, interactionSource: MutableInteractionSource? = null,
            content: @Composable () -> Unit) =
    clickableNode(currentComposer, "Surface", onClick, enabled, modifier) { content() }

@Composable
fun Card(modifier: Modifier = Modifier, shape: Shape = RectangleShape, colors: CardColors? = null, elevation: CardElevation? = null,
         border: BorderStroke? = null, content: @Composable ColumnScope.() -> Unit) =
    emitNode(currentComposer, "Card", modifier) { ColumnScopeInstance.content() }

@Composable
fun Card(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RectangleShape,
         colors: CardColors? = null, elevation: CardElevation? = null, border: BorderStroke? = null,
         interactionSource: MutableInteractionSource? = null, content: @Composable ColumnScope.() -> Unit) =
    clickableNode(currentComposer, "Card", onClick, enabled, modifier) { ColumnScopeInstance.content() }

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = Color.Unspecified) =
    emitNode(currentComposer, "Divider", modifier)

@Composable
fun VerticalDivider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = Color.Unspecified) =
    emitNode(currentComposer, "Divider", modifier)

// ---- toggles and inputs --------------------------------------------------------------------------------------

@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, thumbContent: (@Composable () -> Unit)? = null,
           enabled: Boolean = true, colors: SwitchColors? = null, interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "Switch", onCheckedChange?.let { { it(!checked) } }, enabled, modifier, checked) {}

@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true,
             colors: CheckboxColors? = null, interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "Checkbox", onCheckedChange?.let { { it(!checked) } }, enabled, modifier, checked) {}

@Composable
fun RadioButton(selected: Boolean, onClick: (() -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true, colors: Any? = null,
                interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "RadioButton", onClick, enabled, modifier, selected) {}

@Composable
fun Slider(value: Float, onValueChange: (Float) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
           valueRange: ClosedFloatingPointRange<Float> = 0f..1f, steps: Int = 0, onValueChangeFinished: (() -> Unit)? = null,
           colors: SliderColors? = null, interactionSource: MutableInteractionSource? = null) =
    emitNode(currentComposer, "Slider", modifier, { node ->
        node.value = value.toString()
        // Only text that parses as a float moves the slider, and it is clamped to valueRange.
        // steps is ignored, so a value like 0.37 with steps = 3 is passed on unchanged. The public
        // Slider snaps it to the nearest step, here 0.4.
        node.onValueChange = { s -> s.toFloatOrNull()?.let { onValueChange(it.coerceIn(valueRange)); onValueChangeFinished?.invoke() } }
        if (!enabled) node.enabled = false
    })

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = Color.Unspecified, strokeWidth: Dp = 4.dp,
                              trackColor: Color = Color.Unspecified, strokeCap: StrokeCap = StrokeCap.Square) =
    emitNode(currentComposer, "Progress", modifier, { it.extras["busy"] = true })

@Composable
fun CircularProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier, color: Color = Color.Unspecified, strokeWidth: Dp = 4.dp,
                              trackColor: Color = Color.Unspecified, strokeCap: StrokeCap = StrokeCap.Round) =
    emitNode(currentComposer, "Progress", modifier, { it.extras["progress"] = progress() })

@Composable
fun LinearProgressIndicator(progress: () -> Float, modifier: Modifier = Modifier, color: Color = Color.Unspecified,
                            trackColor: Color = Color.Unspecified, strokeCap: StrokeCap = StrokeCap.Round) =
    emitNode(currentComposer, "Progress", modifier, { it.extras["progress"] = progress() })

/**
 * Of the keyboard actions, only onDone is wired to the node's IME action. The public fields run
 * the action that matches keyboardOptions' imeAction, such as onSearch or onNext.
 */
private fun materialTextField(
    composer: Composer, kind: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean,
    label: (@Composable () -> Unit)?, placeholder: (@Composable () -> Unit)?, leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?, supportingText: (@Composable () -> Unit)?, keyboardActions: KeyboardActions = KeyboardActions.Default,
) = textFieldNode(composer, kind, value, onValueChange, modifier, enabled,
    { node -> node.onImeAction = keyboardActions.onDone?.let { done -> { KeyboardActionScope().done() } } }) { node ->
    node.label = textOfSlot(composer, label)
    node.placeholder = textOfSlot(composer, placeholder)
    leadingIcon?.invoke()
    trailingIcon?.invoke()
    supportingText?.invoke()
}

/**
 * Here readOnly turns into a disabled field, while the public one stays enabled and focusable.
 * isError, prefix, suffix and visualTransformation are ignored, so a password transformation does
 * not mask the value.
 */
@Composable
fun TextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default, label: (@Composable () -> Unit)? = null, placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null, prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null, supportingText: (@Composable () -> Unit)? = null, isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None, keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default, singleLine: Boolean = false, maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1, interactionSource: MutableInteractionSource? = null, shape: Shape = RectangleShape, colors: TextFieldColors? = null,
) = materialTextField(currentComposer, "TextField", value, onValueChange, modifier, enabled && !readOnly, label, placeholder, leadingIcon,
    trailingIcon, supportingText, keyboardActions)

@Composable
fun OutlinedTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default, label: (@Composable () -> Unit)? = null, placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null, prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null, supportingText: (@Composable () -> Unit)? = null, isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None, keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default, singleLine: Boolean = false, maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1, interactionSource: MutableInteractionSource? = null, shape: Shape = RectangleShape, colors: TextFieldColors? = null,
) = materialTextField(currentComposer, "TextField", value, onValueChange, modifier, enabled && !readOnly, label, placeholder, leadingIcon,
    trailingIcon, supportingText, keyboardActions)

// ---- chips, tabs, navigation ------------------------------------------------------------------------------

@Composable
fun FilterChip(selected: Boolean, onClick: () -> Unit, label: @Composable () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
               leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null, shape: Shape = RectangleShape,
               colors: SelectableChipColors? = null, border: BorderStroke? = null) =
    clickableNode(currentComposer, "Chip", onClick, enabled, modifier, selected) { leadingIcon?.invoke(); label(); trailingIcon?.invoke() }

@Composable
fun AssistChip(onClick: () -> Unit, label: @Composable () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
               leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null) =
    clickableNode(currentComposer, "Chip", onClick, enabled, modifier) { leadingIcon?.invoke(); label(); trailingIcon?.invoke() }

/**
 * indicator and divider are never composed, and selectedTabIndex is not used. Only the tabs show
 * which tab is selected.
 */
@Composable
fun TabRow(selectedTabIndex: Int, modifier: Modifier = Modifier, containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified,
           indicator: (@Composable (tabPositions: List<Any>) -> Unit)? = null, divider: @Composable () -> Unit = {}, tabs: @Composable () -> Unit) =
    emitNode(currentComposer, "TabRow", modifier) { tabs() }

@Composable
fun Tab(selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, text: (@Composable () -> Unit)? = null,
        icon: (@Composable () -> Unit)? = null, selectedContentColor: Color = Color.Unspecified, unselectedContentColor: Color = Color.Unspecified,
        interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "Tab", onClick, enabled, modifier, selected) { icon?.invoke(); text?.invoke() }

@Composable
fun NavigationBar(modifier: Modifier = Modifier, containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified,
                  tonalElevation: Dp = 0.dp, windowInsets: WindowInsets = WindowInsets(), content: @Composable RowScope.() -> Unit) =
    emitNode(currentComposer, "NavigationBar", modifier) { RowScopeInstance.content() }

@Composable
fun RowScope.NavigationBarItem(selected: Boolean, onClick: () -> Unit, icon: @Composable () -> Unit, modifier: Modifier = Modifier,
                               enabled: Boolean = true, label: (@Composable () -> Unit)? = null, alwaysShowLabel: Boolean = true,
                               colors: NavigationBarItemColors? = null, interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "Tab", onClick, enabled, modifier, selected) { icon(); label?.invoke() }

@Composable
fun TopAppBar(title: @Composable () -> Unit, modifier: Modifier = Modifier, navigationIcon: @Composable () -> Unit = {},
              actions: @Composable RowScope.() -> Unit = {}, windowInsets: WindowInsets = WindowInsets(), colors: TopAppBarColors? = null,
              scrollBehavior: Any? = null) =
    emitNode(currentComposer, "TopBar", modifier) { navigationIcon(); title(); RowScopeInstance.actions() }

@Composable
fun CenterAlignedTopAppBar(title: @Composable () -> Unit, modifier: Modifier = Modifier, navigationIcon: @Composable () -> Unit = {},
                           actions: @Composable RowScope.() -> Unit = {}, windowInsets: WindowInsets = WindowInsets(),
                           colors: TopAppBarColors? = null, scrollBehavior: Any? = null) =
    emitNode(currentComposer, "TopBar", modifier) { navigationIcon(); title(); RowScopeInstance.actions() }

/**
 * content always gets zero padding, and floatingActionButtonPosition is ignored. The public
 * Scaffold passes padding that clears the top and bottom bars.
 */
@Composable
fun Scaffold(modifier: Modifier = Modifier, topBar: @Composable () -> Unit = {}, bottomBar: @Composable () -> Unit = {},
             snackbarHost: @Composable () -> Unit = {}, floatingActionButton: @Composable () -> Unit = {},
             floatingActionButtonPosition: Any? = null, containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified,
             contentWindowInsets: WindowInsets = WindowInsets(), content: @Composable (PaddingValues) -> Unit) =
    emitNode(currentComposer, "Scaffold", modifier) { topBar(); content(PaddingValues()); floatingActionButton(); snackbarHost(); bottomBar() }

// ---- menus, dialogs, sheets ---------------------------------------------------------------------------

@Composable
fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, offset: Any? = null,
                 scrollState: Any? = null, properties: Any? = null, shape: Shape = RectangleShape, containerColor: Color = Color.Unspecified,
                 tonalElevation: Dp = 0.dp, shadowElevation: Dp = 0.dp, border: BorderStroke? = null,
                 content: @Composable ColumnScope.() -> Unit) {
    if (!expanded) return
    // a focusable popup: back dismisses the menu, as in Compose
    androidx.activity.compose.BackHandler(onBack = onDismissRequest)
    emitNode(currentComposer, "Menu", modifier) { ColumnScopeInstance.content() }
}

@Composable
fun DropdownMenuItem(text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier,
                     leadingIcon: (@Composable () -> Unit)? = null, trailingIcon: (@Composable () -> Unit)? = null, enabled: Boolean = true,
                     colors: MenuItemColors? = null, contentPadding: PaddingValues = PaddingValues(),
                     interactionSource: MutableInteractionSource? = null) =
    clickableNode(currentComposer, "MenuItem", onClick, enabled, modifier) { leadingIcon?.invoke(); text(); trailingIcon?.invoke() }

@Composable
fun AlertDialog(onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier = Modifier,
                dismissButton: (@Composable () -> Unit)? = null, icon: (@Composable () -> Unit)? = null, title: (@Composable () -> Unit)? = null,
                text: (@Composable () -> Unit)? = null, shape: Shape = RectangleShape, containerColor: Color = Color.Unspecified,
                iconContentColor: Color = Color.Unspecified, titleContentColor: Color = Color.Unspecified,
                textContentColor: Color = Color.Unspecified, tonalElevation: Dp = 0.dp, properties: DialogProperties = DialogProperties()) {
    androidx.activity.compose.BackHandler { if (properties.dismissOnBackPress) onDismissRequest() }
    emitNode(currentComposer, "Dialog", modifier) { icon?.invoke(); title?.invoke(); text?.invoke(); dismissButton?.invoke(); confirmButton() }
}

enum class SheetValue { Hidden, Expanded, PartiallyExpanded }

/** A bottom sheet's state: shown or hidden. */
class SheetState(val skipPartiallyExpanded: Boolean, initialValue: SheetValue = SheetValue.Hidden,
                 val confirmValueChange: (SheetValue) -> Boolean = { true }) {
    private val value = androidx.compose.runtime.mutableStateOf(initialValue)
    val currentValue: SheetValue get() = value.value
    val targetValue: SheetValue get() = value.value
    val isVisible: Boolean get() = value.value != SheetValue.Hidden

    suspend fun show() { if (confirmValueChange(SheetValue.Expanded)) value.value = SheetValue.Expanded }
    suspend fun expand() = show()
    suspend fun partialExpand() { if (confirmValueChange(SheetValue.PartiallyExpanded)) value.value = SheetValue.PartiallyExpanded }
    suspend fun hide() { if (confirmValueChange(SheetValue.Hidden)) value.value = SheetValue.Hidden }
}

@Composable
fun rememberModalBottomSheetState(skipPartiallyExpanded: Boolean = false, confirmValueChange: (SheetValue) -> Boolean = { true }): SheetState =
    rememberIn(currentComposer, emptyArray()) { SheetState(skipPartiallyExpanded, SheetValue.Expanded, confirmValueChange) }

@Composable
fun ModalBottomSheet(onDismissRequest: () -> Unit, modifier: Modifier = Modifier, sheetState: SheetState = rememberModalBottomSheetState(),
                     sheetMaxWidth: Dp = Dp.Unspecified, shape: Shape = RectangleShape, containerColor: Color = Color.Unspecified,
                     contentColor: Color = Color.Unspecified, tonalElevation: Dp = 0.dp, scrimColor: Color = Color.Unspecified,
                     dragHandle: (@Composable () -> Unit)? = null, contentWindowInsets: Any? = null, properties: Any? = null,
                     content: @Composable ColumnScope.() -> Unit) {
    if (!sheetState.isVisible) return
    // Back calls onDismissRequest directly. sheetState stays visible and confirmValueChange is not
    // consulted. The public sheet first hides through its state and calls onDismissRequest once it
    // is hidden.
    androidx.activity.compose.BackHandler(onBack = onDismissRequest)
    emitNode(currentComposer, "Sheet", modifier) { ColumnScopeInstance.content() }
}
