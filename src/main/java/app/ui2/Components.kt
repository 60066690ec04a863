package app.ui2

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui2.CardUiKt.EmptyStateWithAction
import app.ui2.CardUiKt.brandCard
import app.ui2.CardUiKt.showErrorRetry
import app.ui2.CardUiKt.topBar
import coil.compose.AsyncImage

// The design system as the plain Kotlin screens call it: sizes, weights, modifiers and components under the
// names they use, each joined to the palette, Dimens, FontWeights, TextStyles, PageLayout and CardUiKt.

// ---- sizes (dp) ----------------------------------------------------------------------------------------

val HairlineWidth = AppTheme.hairline
val Hairline = HairlineWidth
val DividerThickness = AppTheme.DividerThickness
val CardBorderWidth = AppTheme.borderWidth
val BorderWidth = AppTheme.borderWidth
val ThinBorderWidth = HairlineWidth

val CardCornerRadius = Dimens.cardRadius.dp
val CardRadius = CardCornerRadius
val HeroRadius = Dimens.extraLargeCorner.dp
val RowCornerRadius = Dimens.mediumCorner.dp
val FieldCornerRadius = Dimens.buttonCorner.dp
val ButtonCornerRadius = Dimens.buttonCorner.dp
val ButtonRadius = ButtonCornerRadius
val ButtonCorner = ButtonCornerRadius
val InnerCornerRadius = Dimens.smallCorner.dp
val ImageCornerRadius = Dimens.smallCorner.dp
val ThumbCornerRadius = Dimens.smallCorner.dp
val NoteCornerRadius = Dimens.mediumCorner.dp
val CellCornerRadius = Dimens.chipCorner.dp
val ChipCornerRadius = Dimens.chipCorner.dp
val ChipCorner = ChipCornerRadius

val MaxContentWidth = DialogSizes.dialogWidthLarge.dp
val WideMaxWidth = MaxContentWidth
val NarrowMaxWidth = DialogSizes.dialogWidthSmall.dp
val TabBarHeight = 56.dp
val BottomNavHeight = TabBarHeight
val PagePadding = Dimens.screenPadding
val PageHorizontalPadding = Dimens.screenPadding
val ScreenBottomPadding = Dimens.bottomBarSpace
val ContentBottomPadding = Dimens.bottomBarSpace
val ScrollBottomPadding = Dimens.bottomBarSpace
val DetailBottomPadding = 32.dp

object AppRadius {
    val small = Dimens.smallCorner.dp
    @get:JvmName("getSmallRadius") val Small = small
    val medium = Dimens.mediumCorner.dp
    val large = Dimens.largeCorner.dp
    val Card = CardCornerRadius
    val Image = ImageCornerRadius
    val Badge = Dimens.chipCorner.dp
}

object AppShapes {
    val chipRadius = Dimens.chipCorner.dp
    val pill = Dimens.pillRadius.dp
    @JvmField val corner = Dimens.cornerRadius
}

typealias Radii = AppRadius
typealias Corners = AppRadius

// ---- weights and styles --------------------------------------------------------------------------------

typealias AppFontWeight = FontWeights
typealias AppWeight = FontWeights
typealias Weights = FontWeights
typealias TextWeights = FontWeights

val EmphasisWeight = FontWeights.Emphasis
val StrongWeight = FontWeights.SemiBold
val TitleWeight = FontWeights.SemiBold
val LabelWeight = FontWeights.Medium
val BadgeFontWeight = FontWeights.Bold
val WeightLight = FontWeights.Light
val WeightMedium = FontWeights.Medium
val WeightBold = FontWeights.Bold
val RegularWeight = FontWeights.Regular
val MediumWeight = FontWeights.Medium
val BoldWeight = FontWeights.Bold

/** The brand's serif title style (TextStyles.serifStyle). */
fun brandTitleStyle(fontSize: Float): TextStyle = TextStyles.serifStyle(fontSize)

fun displayStyle(fontSize: Float): TextStyle = TextStyles.serifStyle(fontSize)

fun displayTextStyle(fontSize: Float): TextStyle = TextStyles.serifStyle(fontSize)

/** [style] with tabular figures (TextStyles.numeric). */
fun tabularNumbers(style: TextStyle): TextStyle = TextStyles.numeric(style)

/** A tween of [seconds]. */
fun <T> appTween(seconds: Float): TweenSpec<T> = tween((seconds * 1000).toInt())

/** An opaque color from 24-bit RGB (ThemeColors.getOpaqueColor). */
fun rgbColor(rgb: Long): Color = Color(ThemeColors.getOpaqueColor(rgb))

// ---- palette and layout under other names --------------------------------------------------------------

/** The palette as packed colors, for the composables that pass the composer. */
fun appColors(composer: Composer): BrandColors = AppThemeKt.currentAppTheme(composer)

fun currentAppTheme(composer: Composer): BrandColors = AppThemeKt.currentAppTheme(composer)

val LocalIsWideScreen = pageLocal
val LocalWideLayout = pageLocal
val LocalIsWide = pageLocal

/** The page gutter: wider on wide windows (DialogSizes.iconSizeFor). */
@Composable
fun screenHorizontalPadding(): Dp = DialogSizes.iconSizeFor(currentComposer).dp

/** The space the bottom tab bar takes over scrolling content. */
@Composable
fun bottomBarPadding(): Dp = Dimens.bottomBarSpace

/** One column on narrow windows, adaptive columns on wide ones (DialogSizes.minSizeConstraints). */
@Composable
fun gridColumns(): GridCells = DialogSizes.minSizeConstraints(currentComposer)

@Composable
fun Modifier.centeredContentWidth(maxWidth: Dp = MaxContentWidth): Modifier = pageMaxWidth(maxWidth.value)

@Composable
fun Modifier.readableWidth(): Modifier = pageMaxWidth()

@Composable
fun Modifier.adaptiveContentWidth(): Modifier = pageMaxWidth()

@Composable
fun Modifier.contentWidth(): Modifier = pageMaxWidth()

@Composable
fun Modifier.adaptiveWidth(maxWidth: Dp = MaxContentWidth): Modifier = pageMaxWidth(maxWidth.value)

@Composable
fun Modifier.pageConstrained(maxWidth: Float = DialogSizes.dialogWidthLarge): Modifier = pageMaxWidth(maxWidth)

@Composable
fun Modifier.horizontalScreenPadding(): Modifier = pageGutter()

@Composable
fun Modifier.responsivePadding(gutter: Dp = PagePadding): Modifier = pageGutter(gutter)

@Composable
fun Modifier.pagePadding(gutter: Dp = PageHorizontalPadding): Modifier = pageGutter(gutter)

// ---- modifiers -----------------------------------------------------------------------------------------

/** A click target without ripple (the stand-in draws none): the same clickable under each name the screens use. */
fun Modifier.appClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = clickable(enabled, onClick = onClick)

fun Modifier.clickableNoRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

fun Modifier.clickableWithoutRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

fun Modifier.pressClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

fun Modifier.pressableClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

/** The same click target, with the label read out for its action. */
fun Modifier.pulseClick(enabled: Boolean = true, onClickLabel: String? = null, onClick: () -> Unit): Modifier =
    clickable(enabled, onClickLabel = onClickLabel, onClick = onClick)

fun Modifier.tappable(enabled: Boolean = true, onClick: () -> Unit): Modifier = appClickable(enabled, onClick)

/** The stand-in draws no shadows: the modifier is kept as it is. */
fun Modifier.cardShadow(shape: Shape = RoundedCornerShape(CardCornerRadius)): Modifier = this

fun Modifier.softShadow(shape: Shape = RoundedCornerShape(CardCornerRadius)): Modifier = this

/** The card surface (CardUiKt.brandCard). */
@Composable
fun Modifier.cardSurface(): Modifier = brandCard(this, 0f, 0L, 0f, false, currentComposer, 30)

/** A padded card (the review cards' container): the card surface with the cards' inner padding. */
@Composable
fun Modifier.cardContainer(): Modifier = cardSurface().padding(16.dp)

/** Whether the review lists leave out their item animations; the app animates by default. */
val LocalReduceMotion = androidx.compose.runtime.staticCompositionLocalOf { false }

/** The page background of the palette. */
@Composable
fun Modifier.screenBackground(): Modifier = background(appColors().bg)

@Composable
fun Modifier.pageBackground(): Modifier = screenBackground()

/** A placeholder's entrance, staggered by [index] (staggerAnimation). */
fun Modifier.shimmer(index: Int = 0): Modifier = staggerAnimation(index)

fun Modifier.shimmerItem(index: Int = 0): Modifier = staggerAnimation(index)

// ---- components ----------------------------------------------------------------------------------------

typealias LoadingSize = ButtonSize
typealias IndicatorSize = ButtonSize
typealias AccentTone = EmptyStateVariant

/** The page's background: the grid and math symbols layer (BackdropLayer). */
@Composable
fun AppBackground(modifier: Modifier = Modifier) = BackdropLayer(modifier)

/** Math symbols over a hero card (SymbolBackdrop). */
@Composable
fun MathBackdrop(modifier: Modifier, lineColor: Color, alpha: Float) = SymbolBackdrop(modifier, lineColor, alpha)

/** A card: the card surface holding [content] in a column. */
@Composable
fun AppCard(modifier: Modifier = Modifier, radius: Int = Dimens.cardRadius.toInt(), elevation: Int = 1,
            content: @Composable ColumnScope.() -> Unit) {
    Column(brandCard(modifier, radius.toFloat(), 0L, elevation.toFloat(), false, currentComposer, 28).padding(16.dp),
        content = content)
}

@Composable
fun AppIconButton(icon: ImageVector, onClick: () -> Unit, modifier: Modifier = Modifier, contentDescription: String? = null,
                  tint: Color = appColors().textPrimary) {
    IconButton(onClick, modifier) { Icon(icon, contentDescription, tint = tint) }
}

@Composable
fun AppLoadingIndicator(modifier: Modifier = Modifier, size: ButtonSize = ButtonSize.Middle, color: Color = appColors().brand) {
    val d = when (size) { ButtonSize.Small -> 18.dp; ButtonSize.Middle -> 28.dp; ButtonSize.Large -> 36.dp }
    CircularProgressIndicator(modifier.size(d), color)
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, size: ButtonSize = ButtonSize.Middle) = AppLoadingIndicator(modifier, size)

@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
                  color: Color = appColors().brand) {
    Button(onClick, modifier.fillMaxWidth().heightIn(min = 48.dp), enabled, RoundedCornerShape(ButtonCornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = color)) {
        Text(text, color = Color.White, style = textStyle(16f, FontWeights.SemiBold))
    }
}

@Composable
fun PrimaryActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) =
    PrimaryButton(text, onClick, modifier, enabled)

/** PrimaryActionButton as the composables that pass the composer call it (color: bit 3 of the mask, the brand). */
fun PrimaryActionButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Long, flag: Boolean, composer: Composer,
                        changed: Int, defaults: Int) =
    PrimaryButton(text, { onClick.invoke() }, modifier ?: Modifier, true,
        Color(if (defaults and 8 != 0) appColors(composer).brand else color))

@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true,
                    color: Color = appColors().textPrimary) {
    OutlinedButton(onClick, modifier.heightIn(min = 44.dp), enabled, RoundedCornerShape(ButtonCornerRadius)) {
        Text(text, color = color, style = textStyle(15f, FontWeights.Medium))
    }
}

/** An empty state: its icon, title and message, and an action button when [actionLabel] and [onAction] are given. */
@Composable
fun EmptyState(icon: ImageVector, title: String, message: String? = null, actionLabel: String? = null,
               onAction: (() -> Unit)? = null, modifier: Modifier = Modifier, accent: EmptyStateVariant = EmptyStateVariant.Brand) {
    EmptyStateWithAction(icon, title, message, actionLabel, onAction, modifier, accent, currentComposer, 0, 0)
}

/** The load-failed state with a 重试 button (CardUiKt.showErrorRetry). */
@Composable
fun ErrorState(onRetry: () -> Unit, modifier: Modifier = Modifier, message: String? = null,
               accent: EmptyStateVariant = EmptyStateVariant.Brand) {
    showErrorRetry(onRetry, modifier, message, accent, currentComposer, 0, 0)
}

@Composable
fun DotBadge(modifier: Modifier = Modifier, ringColor: Color = appColors().surface, color: Color = appColors().danger) {
    Box(modifier.size(9.dp).border(1.5.dp, ringColor, CircleShape).background(color, CircleShape))
}

/** [icon] on a tinted rounded tile. */
@Composable
fun IconTile(icon: ImageVector, tint: Color = appColors().primary, modifier: Modifier = Modifier, size: Dp = 40.dp,
             boxSize: Dp = size, iconSize: Dp = boxSize / 2, cornerRadius: Dp = RowCornerRadius) {
    Box(modifier.size(boxSize).background(tint.copy(alpha = 0.12f), RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.Center) { Icon(icon, null, Modifier.size(iconSize), tint) }
}

/** [icon] on a tinted round badge. */
@Composable
fun IconBadge(icon: ImageVector, modifier: Modifier = Modifier, tint: Color = appColors().primary, size: Dp = 40.dp,
              iconSize: Dp = size / 2) = IconTile(icon, tint, modifier, size, size, iconSize, size / 2)

/** IconBadge as the composables that pass the composer call it. */
fun IconBadge(icon: ImageVector, modifier: Modifier?, tint: Long, size: Float, iconSize: Float, composer: Composer, changed: Int,
              defaults: Int) = IconBadge(icon, modifier ?: Modifier, Color(tint), size.dp, iconSize.dp)

/** A sheet's header: the title, a close button, and an action text when [actionText] and [onAction] are given. */
@Composable
fun SheetHeader(title: String, onDismiss: (() -> Unit)? = null, modifier: Modifier = Modifier, actionText: String? = null,
                onAction: (() -> Unit)? = null, actionEnabled: Boolean = true, onClose: (() -> Unit)? = onDismiss) {
    Row(modifier.fillMaxWidth().padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onClose != null) AppIconButton(AppIcons.Close, onClose, contentDescription = "关闭", tint = appColors().textSecondary)
        Text(title, Modifier.weight(1f), color = appColors().textPrimary, style = textStyle(17f, FontWeights.SemiBold))
        if (actionText != null && onAction != null) {
            Text(actionText, Modifier.clickable(actionEnabled, onClick = onAction).padding(8.dp),
                color = if (actionEnabled) appColors().accent else appColors().textTertiary,
                style = textStyle(15f, FontWeights.Medium))
        }
    }
}

/** A page's top bar (CardUiKt.topBar). */
@Composable
fun PageTopBar(title: String, onBack: (() -> Unit)? = null, modifier: Modifier = Modifier) =
    topBar(title, onBack, modifier, null, currentComposer, 0, 8)

/** A form field's label, marked 必填 when required. */
@Composable
fun FieldLabel(text: String, requirement: FieldRequirement? = null, modifier: Modifier = Modifier) {
    Row(modifier.padding(bottom = 6.dp), Arrangement.spacedBy(6.dp), Alignment.CenterVertically) {
        Text(text, color = appColors().textPrimary, style = textStyle(14f, FontWeights.Medium))
        if (requirement == FieldRequirement.Required) Text("必填", color = appColors().danger, style = textStyle(11f, FontWeights.Medium))
    }
}

@Composable
fun TitleWithRequiredTag(text: String, requirement: FieldRequirement?, modifier: Modifier = Modifier) =
    FieldLabel(text, requirement, modifier)

@Composable
fun AppTextField(value: String, onValueChange: (String) -> Unit, placeholder: String = "", modifier: Modifier = Modifier,
                 singleLine: Boolean = true, minHeight: Dp = 48.dp, keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
                 fontSize: Float = 16f, keyboardActions: androidx.compose.foundation.text.KeyboardActions = androidx.compose.foundation.text.KeyboardActions.Default) {
    OutlinedTextField(value, onValueChange, modifier.fillMaxWidth().heightIn(min = minHeight),
        textStyle = textStyle(fontSize, FontWeights.Regular),
        placeholder = { Text(placeholder, color = appColors().placeholder) }, keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions, singleLine = singleLine)
}

/** A borderless one-line field over a rule (the word editor's note fields). */
@Composable
fun LineTextField(value: String, onValueChange: (String) -> Unit, placeholder: String = "", fontSize: Float = 14f,
                  textColor: Color = appColors().textPrimary, modifier: Modifier = Modifier) {
    androidx.compose.material3.TextField(value, onValueChange, modifier.fillMaxWidth(), textStyle = textStyle(fontSize, FontWeights.Regular).copy(color = textColor),
        placeholder = { Text(placeholder, color = appColors().placeholder) }, singleLine = true)
}

/** Children left to right, wrapping onto new lines, with the given gaps both ways. */
@Composable
fun FlowLayout(modifier: Modifier = Modifier, horizontalSpacing: Dp = 0.dp, verticalSpacing: Dp = 0.dp, content: @Composable () -> Unit) =
    androidx.compose.foundation.layout.FlowRow(modifier, Arrangement.spacedBy(horizontalSpacing), Arrangement.spacedBy(verticalSpacing)) { content() }

@Composable
fun CenteredContent(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = content)
}

/** The image at [url] in a dialog; a tap on it closes the dialog. */
@Composable
fun ImagePreviewDialog(url: String, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        AsyncImage(url, "图片预览", Modifier.fillMaxWidth().clickable(onClick = onDismiss))
    }
}

// ---- placeholders (LoadingIndicatorKt) -----------------------------------------------------------------

@Composable
fun SkeletonLine(fraction: Float = 1f, height: Dp = 11.dp, modifier: Modifier = Modifier) = FillBar(fraction, height, modifier)

@Composable
fun SkeletonBox(width: Int, height: Dp, modifier: Modifier = Modifier) = PaddedBox(width.dp, height, modifier)

@Composable
fun SkeletonBar(width: Int, height: Int, modifier: Modifier = Modifier) = PaddedBox(width.dp, height.dp, modifier)

@Composable
fun SkeletonDivider(modifier: Modifier = Modifier) = DividerRow(modifier)

@Composable
fun SkeletonBlock(height: Int, width: Dp? = null, modifier: Modifier = Modifier) = DotItem(height.dp, modifier, width)

@Composable
fun SkeletonPill(width: Dp, height: Dp, modifier: Modifier = Modifier) = PaddedBox(width, height, modifier)

@Composable
fun SkeletonAvatar(size: Dp, modifier: Modifier = Modifier) = CirclePlaceholder(size, modifier)

@Composable
fun LoadingSpinner(modifier: Modifier = Modifier, size: ButtonSize = ButtonSize.Middle, color: Color = appColors().brand) =
    AppLoadingIndicator(modifier, size, color)

/** A click with its label for accessibility (the editor toolbar's buttons). */
fun Modifier.labeledClickable(label: String, onClick: () -> Unit): Modifier = clickable(onClickLabel = label, onClick = onClick)

/** A click in the app's style (no ripple), under the name the math keypad calls. */
fun Modifier.themedClickable(onClick: () -> Unit): Modifier = appClickable(true, onClick)

/** The corner radii of the math keypad's tabs and keys. */
object CornerRadii {
    val tab = 14.dp
    val key = 8.dp
}
