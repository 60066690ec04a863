/*
 * Renders the app's shared Compose building blocks as static functions on CardUiKt that take an
 * explicit Composer: cards, empty states, buttons, headers, pills, layouts, fields, dialogs and
 * simple chart frames. Colors are read from the current theme palette through palette. The color
 * helper swaps in a palette role when a caller's defaults mask marks the color argument as
 * defaulted, or when the caller passes 0L. Many members only forward to one implementation
 * (brandCard, EmptyStateIcon, primaryButton, IconCard, loadingIndicator, RippleTextButton), so a
 * style change there reaches each of them. Composites call other members with hand-built masks
 * such as 28 or 20 to choose which arguments take defaults.
 */
@file:JvmName("CardUiParts")
@file:Suppress("UNUSED_PARAMETER")

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberIn
import androidx.compose.runtime.setValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

// The app's shared components (object CardUiKt), as the composables that pass the composer call them: the arguments in the
// callers' order, then the composer, the changed flags and (where callers pass one) the defaults mask, whose
// bit n marks argument n as left at its default.

enum class EmptyStateVariant { Brand, Energy }

enum class ButtonSize { Small, Middle, Large }

/**
 * Spinner sizes reuse the button sizes; loadingIndicator treats Large as 36 dp and any other
 * value, null included, as 18 dp.
 */
typealias SpinnerSize = ButtonSize

enum class FieldRequirement { Required, Optional }

/**
 * Reads the current theme palette through the composer; the color helper and most composables
 * below take their colors from it.
 */
private fun palette(composer: Composer) = AppThemeKt.currentAppTheme(composer)

/**
 * Resolves a color argument: when its mask bit is set, or the packed value is 0L, the palette role
 * chosen by fallback is used instead. For example, RippleTextButton called with mask 28 has bit 8
 * set for its color, so it draws in the accent. With mask 20, bit 8 is clear and a nonzero color
 * such as errorText is kept. 0L is read as "not given", so it falls back even when the bit is
 * clear.
 */
private fun color(composer: Composer, packed: Long, defaultMask: Boolean, fallback: (BrandColors) -> Long) =
    Color(if (defaultMask || packed == 0L) fallback(palette(composer)) else packed)

/**
 * Nullable modifier arguments stand for "none given"; this turns null into the empty Modifier so
 * chains can start from it.
 */
private fun Modifier?.orDefault(): Modifier = this ?: Modifier

object CardUiKt {
    // ---- modifiers -----------------------------------------------------------------------------------------

    /** A click target on [modifier] that runs [onClick]. */
    @JvmStatic fun clickableModifier(defaults: Int, composer: Composer, indication: Any?, onClick: Function0<*>, modifier: Modifier,
                          flag: Boolean): Modifier = modifier.clickable { onClick.invoke() }

    /** The card surface: the palette's surface, rounded by [radius] (default the card radius), with its border. */
    @JvmStatic fun brandCard(modifier: Modifier, radius: Float, color: Long, elevation: Float, flag: Boolean, composer: Composer,
                  defaults: Int): Modifier {
        // Bit 2 marks radius (argument 1) as defaulted, giving Dimens.cardRadius; otherwise the
        // caller's radius is used.
        val shape = RoundedCornerShape(if (defaults and 2 != 0) Dimens.cardRadius else radius)
        // The palette is read once here for both the surface fallback and the border color.
        val colors = palette(composer)
        // Bit 1 drops the passed modifier and starts from an empty one, and bit 4 swaps the color
        // for the palette surface; unlike the color helper, a 0L color is kept as given here.
        // Background comes before border, so the hairline is drawn on top of the filled shape,
        // which has the same rounding.
        return (if (defaults and 1 != 0) Modifier else modifier)
            .background(Color(if (defaults and 4 != 0) colors.surface else color), shape)
            .border(AppTheme.hairline, Color(colors.cardBorder), shape)
    }

    /**
     * Same card surface under another name; each argument, the mask included, passes straight to
     * brandCard.
     */
    @JvmStatic fun cardContainer(modifier: Modifier, radius: Float, color: Long, elevation: Float, flag: Boolean, composer: Composer,
                      defaults: Int): Modifier = brandCard(modifier, radius, color, elevation, flag, composer, defaults)

    /** The stand-in draws no shadows: the modifier is kept as it is. */
    @JvmStatic fun applyShadow(modifier: Modifier, shape: Shape?, composer: Composer): Modifier = modifier

    /** A full-screen page on the palette's background, padded by [padding]. */
    @JvmStatic fun backgroundModifier(composer: Composer, padding: PaddingValues): Modifier =
        Modifier.fillMaxSize().background(Color(palette(composer).bg)).padding(padding)

    /** A color lightened for the dark palette (ThemeColors2.adjustColor). */
    @JvmStatic fun adjustColorForTheme(color: Long, composer: Composer): Long {
        // In a light palette the color is only passed through ThemeColors.getOpaqueColor.
        if (!palette(composer).isDark) return ThemeColors.getOpaqueColor(color)
        // The opaque color's channels are read as floats in 0..1 for the blend below.
        val c = Color(ThemeColors.getOpaqueColor(color))
        // Each channel moves 32% of the way toward 1, so dark-theme colors come out lighter: a red
        // channel of 0.5 becomes 0.5 + 0.5 × 0.32 = 0.66, while 1.0 stays 1.0. The result is built
        // without an alpha argument, so it takes Color's default full alpha.
        return Color(c.red + (1 - c.red) * 0.32f, c.green + (1 - c.green) * 0.32f, c.blue + (1 - c.blue) * 0.32f).value
    }

    // ---- slider helpers ------------------------------------------------------------------------------------

    /** The value under [x] on a track drawn in [track], from [min] at its left edge to [max] at its right. */
    @JvmStatic fun scaleValue(min: Float, max: Float, x: Float, track: Rect): Float {
        // The fraction along the track is clamped to 0..1, so a drag past either end pins to min
        // or max. A track of zero or negative width yields fraction 0 instead of being divided by.
        val fraction = if (track.width <= 0f) 0f else ((x - track.left) / track.width).coerceIn(0f, 1f)
        // Linear map: with min 0, max 100 and a track at left 20 of width 200, x = 70 gives (70 −
        // 20) / 200 = 0.25 and returns 25. A min greater than max runs the scale backward.
        return min + (max - min) * fraction
    }

    /** The listed value nearest to [value] (null for an empty list). */
    @JvmStatic fun findClosestValue(values: List<*>, value: Float): Float? =
        values.filterIsInstance<Float>().minByOrNull { abs(it - value) }

    // ---- empty states --------------------------------------------------------------------------------------

    @JvmField val emptyIconSize = 56f

    /**
     * Draws the icon at half the badge's size on a round tinted badge, which is 40 dp when small
     * and emptyIconSize (56 dp) otherwise.
     */
    @JvmStatic fun EmptyStateIcon(icon: ImageVector, modifier: Modifier?, variant: EmptyStateVariant?, small: Boolean, composer: Composer,
                       changed: Int, defaults: Int) {
        val colors = palette(composer)
        // Only Energy switches to the energy pair; Brand and null both fall to the brand tint and
        // background.
        val tint = if (variant == EmptyStateVariant.Energy) colors.energy else colors.brand
        val tintBg = if (variant == EmptyStateVariant.Energy) colors.energyTint else colors.brandTint
        val size = if (small) 40.dp else emptyIconSize.dp
        // The caller's modifier comes first in the chain, so any padding it adds sits outside the
        // fixed-size circle.
        Box(modifier.orDefault().size(size).background(Color(tintBg), CircleShape), contentAlignment = Alignment.Center) {
            // Halving the Dp keeps the icon proportional: 56 dp gives 28 dp and 40 dp gives 20 dp.
            // The icon has no content description.
            Icon(icon, null, Modifier.size(size / 2), Color(tint))
        }
    }

    /**
     * Same badge under another name; the arguments are forwarded unchanged.
     */
    @JvmStatic fun EmptyStateIllustration(icon: ImageVector, modifier: Modifier?, variant: EmptyStateVariant?, small: Boolean,
                               composer: Composer, changed: Int, defaults: Int) =
        EmptyStateIcon(icon, modifier, variant, small, composer, changed, defaults)

    /**
     * A centered column of the default-size badge and a semibold title, with 24 dp above and
     * below.
     */
    @JvmStatic fun EmptyStateTitled(title: String, icon: ImageVector, modifier: Modifier?, variant: EmptyStateVariant?, composer: Composer,
                         changed: Int) {
        Column(modifier.orDefault().fillMaxWidth().padding(vertical = 24.dp), Arrangement.spacedBy(12.dp),
            Alignment.CenterHorizontally) {
            // Mask 6 sets bits 2 and 4, the modifier and variant positions. The badge reads
            // variant directly, so the passed variant still sets its colors, and small is false,
            // which gives the 56 dp size.
            EmptyStateIcon(icon, null, variant, false, composer, 0, 6)
            Text(title, color = Color(palette(composer).ink), style = TextStyles.textStyle(17f, FontWeights.SemiBold))
        }
    }

    /**
     * Stacks the titled badge, an optional caption and an optional full-width button in a padded,
     * centered column.
     */
    @JvmStatic fun EmptyStateWithAction(icon: ImageVector, title: String, subtitle: String?, actionLabel: String?, onAction: Function0<*>?,
                             modifier: Modifier?, variant: EmptyStateVariant?, composer: Composer, changed: Int, defaults: Int) {
        Column(modifier.orDefault().fillMaxWidth().padding(24.dp), Arrangement.spacedBy(10.dp), Alignment.CenterHorizontally) {
            EmptyStateTitled(title, icon, null, variant, composer, 0)
            if (subtitle != null) Caption(subtitle, composer, 0)
            // The button appears only when both actionLabel and onAction are given. Mask 4 marks
            // its modifier (argument 2) as defaulted, and enabled is passed as true.
            if (actionLabel != null && onAction != null) primaryButton(actionLabel, onAction, null, true, composer, 0, 4)
        }
    }

    /**
     * Text-only variant: the title at size 15 when small or 17 otherwise, an optional caption,
     * then the caller's action slot invoked in column scope.
     */
    @JvmStatic fun EmptyStateMessage(title: String, message: String?, modifier: Modifier?, small: Boolean, action: ComposableLambda?,
                          composer: Composer, changed: Int, defaults: Int) {
        Column(modifier.orDefault().fillMaxWidth().padding(24.dp), Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally) {
            Text(title, color = Color(palette(composer).ink), style = TextStyles.textStyle(if (small) 15f else 17f, FontWeights.SemiBold))
            if (message != null) Caption(message, composer, 0)
            // A null action leaves the column with only the title and message.
            action?.invokeInScope(ColumnScopeInstance, composer, 0)
        }
    }

    /** The load-failed state: the message (or 加载失败) and a 重试 button that runs [onRetry]. */
    @JvmStatic fun showErrorRetry(onRetry: Function0<*>, modifier: Modifier?, message: String?, variant: EmptyStateVariant?,
                       composer: Composer, changed: Int, defaults: Int) =
        EmptyStateWithAction(AppIcons.loadFailed, message ?: "加载失败", null, "重试", onRetry, modifier, variant, composer, 0, 0)

    /**
     * A row with an 18 dp icon in the palette's energy color beside a size-14 text.
     */
    @JvmStatic fun NoticeRow(text: String, icon: ImageVector, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int) {
        Row(modifier.orDefault().fillMaxWidth().padding(12.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(18.dp), Color(palette(composer).energy))
            Text(text, color = Color(palette(composer).ink), style = TextStyles.textStyle(14f, FontWeights.Regular))
        }
    }

    /**
     * Secondary text used across the file for subtitles, notes and hints: size 13, regular weight,
     * in the palette's subtitle color.
     */
    @JvmStatic fun Caption(text: String, composer: Composer, changed: Int) =
        Text(text, color = Color(palette(composer).subtitle), style = TextStyles.textStyle(13f, FontWeights.Regular))

    // ---- buttons -------------------------------------------------------------------------------------------

    /** A text that runs [onClick], in [color] (default: the accent). */
    @JvmStatic fun RippleTextButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Long, flag: Boolean, composer: Composer,
                         changed: Int, defaults: Int) {
        // Color is argument 3, so bit 8 of the mask, or a 0L color, selects the palette accent.
        val tint = color(composer, color, defaults and 8 != 0) { it.accent }
        // clickable is applied before padding, so the 8 × 6 dp padding is part of the touch area.
        Text(text, modifier.orDefault().clickable { onClick.invoke() }.padding(8.dp, 6.dp), color = tint,
            style = TextStyles.textStyle(15f, FontWeights.Medium))
    }

    /**
     * A Material text button whose label color follows its enabled state unless a color is passed:
     * accent when on, the palette note color when off.
     */
    @JvmStatic fun TextButton(label: String, onClick: Function0<*>, modifier: Modifier?, color: Long, enabled: Boolean, tag: String?,
                   composer: Composer, changed: Int, defaults: Int) {
        // enabled is the fifth parameter: bit 16 of the defaults mask leaves it at its default, true
        val on = enabled || defaults and 16 != 0
        // Bit 8 marks color (argument 3) as defaulted. The fallback is chosen from on, so a
        // disabled button with no color reads in the note color.
        val tint = color(composer, color, defaults and 8 != 0) { if (on) it.accent else it.note }
        // on also goes to the button itself, so a disabled button ignores clicks as well as
        // changing color.
        TextButton({ onClick.invoke() }, modifier.orDefault(), on) { Text(label, color = tint) }
    }

    /**
     * A full-width Material button with white semibold text. Bit 8 marks enabled (argument 3) as
     * defaulted, which turns the button on whatever value was passed.
     */
    @JvmStatic fun primaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int,
                      defaults: Int) {
        Button({ onClick.invoke() }, modifier.orDefault().fillMaxWidth(), enabled = enabled || defaults and 8 != 0) {
            Text(text, color = Color.White, style = TextStyles.textStyle(16f, FontWeights.SemiBold))
        }
    }

    /**
     * Forwards every argument to primaryButton.
     */
    @JvmStatic fun ActionButton(text: String, onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int,
                     defaults: Int) = primaryButton(text, onClick, modifier, enabled, composer, changed, defaults)

    /**
     * A small rounded chip that runs onClick, with a 16 dp icon. By default it uses the brandTint
     * background and the brandText icon color. label becomes the icon's content description, which
     * accessibility services read.
     */
    @JvmStatic fun IconCard(icon: ImageVector, onClick: Function0<*>, modifier: Modifier?, containerColor: Long, contentColor: Long,
                 label: String, composer: Composer, changed: Int, defaults: Int) {
        // containerColor is argument 3, so bit 8 or 0L falls back to brandTint.
        val bg = color(composer, containerColor, defaults and 8 != 0) { it.brandTint }
        // contentColor is argument 4, so bit 16 or 0L falls back to brandText.
        val fg = color(composer, contentColor, defaults and 16 != 0) { it.brandText }
        // The order is background, then clickable, then padding, so the touch area covers the
        // whole chip, padding included.
        Row(modifier.orDefault().background(bg, RoundedCornerShape(Dimens.chipCorner)).clickable { onClick.invoke() }
            .padding(12.dp, 8.dp), Arrangement.spacedBy(6.dp), Alignment.CenterVertically) {
            Icon(icon, label, Modifier.size(16.dp), fg)
        }
    }

    /**
     * Forwards every argument to IconCard.
     */
    @JvmStatic fun ActionIconButton(icon: ImageVector, onClick: Function0<*>, modifier: Modifier?, containerColor: Long, contentColor: Long,
                         label: String, composer: Composer, changed: Int, defaults: Int) =
        IconCard(icon, onClick, modifier, containerColor, contentColor, label, composer, changed, defaults)

    /** A box that runs [onClick], on [color] (default: the surface) in [shape], holding [content]. */
    @JvmStatic fun scaleOnPressButton(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Long,
                           elevation: Float, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        // A null shape gives the card's rounded corners.
        val s = shape ?: RoundedCornerShape(Dimens.cardRadius)
        // color is argument 4, so bit 16 or 0L selects the palette surface. clickable(enabled)
        // makes a disabled box ignore taps without changing its look.
        Box(modifier.orDefault().background(color(composer, color, defaults and 16 != 0) { it.surface }, s)
            .clickable(enabled) { onClick.invoke() }) {
            // The content lambda runs inside the Box, so it can align itself with box-scope
            // modifiers.
            content.invokeInScope(BoxScopeInstance.a, composer, 0)
        }
    }

    /** The busy indicator (also known as spinner and SizedButton), small or large, in [color] (default: brand). */
    @JvmStatic fun loadingIndicator(modifier: Modifier?, size: ButtonSize?, color: Long, composer: Composer, changed: Int, defaults: Int) {
        // Large gives 36 dp; Small, Middle and null all give 18 dp.
        val d = if (size == ButtonSize.Large) 36.dp else 18.dp
        // color is argument 2, so bit 4 or 0L selects the palette brand.
        CircularProgressIndicator(modifier.orDefault().size(d), color(composer, color, defaults and 4 != 0) { it.brand })
    }

    /**
     * Forwards every argument to loadingIndicator.
     */
    @JvmStatic fun spinner(modifier: Modifier?, size: ButtonSize?, color: Long, composer: Composer, changed: Int, defaults: Int) =
        loadingIndicator(modifier, size, color, composer, changed, defaults)

    /**
     * Forwards every argument to loadingIndicator.
     */
    @JvmStatic fun SizedButton(modifier: Modifier?, size: ButtonSize?, color: Long, composer: Composer, changed: Int, defaults: Int) =
        loadingIndicator(modifier, size, color, composer, changed, defaults)

    /** AsyncImage's loading slot: the indicator, centered. */
    @JvmField val imageLoading = ComposableLambda(-1, false, { scope: Any?, c: Any?, changed: Any? ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Mask 5 sets bits 1 and 4, so the modifier and color take defaults. The result is an
            // 18 dp indicator in the brand color, centered in whatever space the slot gives.
            loadingIndicator(null, ButtonSize.Small, 0L, c as Composer, 0, 5)
        }
    })

    // ---- headers and rows ----------------------------------------------------------------------------------

    /** The screen's top bar: a 返回 button when [onBack] is given, the title, then [actions]. */
    @JvmStatic fun topBar(title: String, onBack: Function0<*>?, modifier: Modifier?, actions: Function2<*, *, *>?, composer: Composer,
               changed: Int, defaults: Int) {
        // The back button, title and actions sit in one row in that order; without onBack, the
        // title starts right after the 8 dp row padding.
        Row(modifier.orDefault().fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The back icon's description, 返回, is what accessibility services read.
            if (onBack != null) IconButton({ onBack.invoke() }) { Icon(AppIcons.Back, "返回", tint = Color(palette(composer).ink)) }
            Text(title, Modifier.padding(horizontal = 8.dp), color = Color(palette(composer).ink),
                style = TextStyles.textStyle(18f, FontWeights.SemiBold))
            // actions is typed loosely; the cast lets it be called with the composer and a changed
            // flag.
            @Suppress("UNCHECKED_CAST")
            (actions as Function2<Any?, Any?, Any?>?)?.let {
                // A ComposableLambda runs in row scope so it can use row modifiers; any other
                // two-argument function is called directly with the composer and 0. sectionHeader
                // routes its trailing slot through here.
                if (it is ComposableLambda) it.invokeInScope(RowScopeInstance, composer, 0) else it.invoke(composer, 0)
            }
        }
    }

    /**
     * The close button sits at the row's end, after the title column.
     */
    @JvmStatic fun sheetHeader(title: String, onClose: Function0<*>, subtitle: String?, modifier: Modifier?, actions: Any?, flag: Boolean,
                    divider: Boolean, composer: Composer, changed: Int, defaults: Int) {
        Row(modifier.orDefault().fillMaxWidth().padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title column the width left after the close button, so long
            // titles wrap instead of pushing the button off the row.
            Column(Modifier.weight(1f)) {
                Text(title, color = Color(palette(composer).ink), style = TextStyles.textStyle(17f, FontWeights.SemiBold))
                if (subtitle != null) Caption(subtitle, composer, 0)
            }
            // The close icon is described as 关闭 and tinted in the subtitle color.
            IconButton({ onClose.invoke() }) { Icon(AppIcons.Close, "关闭", tint = Color(palette(composer).subtitle)) }
        }
    }

    /**
     * A section title built from topBar with no back button, so trailing lands after the title in
     * the same row.
     */
    @JvmStatic fun sectionHeader(title: String, modifier: Modifier?, trailing: Function2<*, *, *>?, composer: Composer, changed: Int,
                      defaults: Int) = topBar(title, null, modifier, trailing, composer, changed, defaults)

    /** A section title with its note, and an action text (查看全部 ...) that runs [onAction]. */
    @JvmStatic fun SectionHeader(changed: Int, defaults: Int, composer: Composer, title: String, note: String?, actionLabel: String?,
                      onAction: Function0<*>?, modifier: Modifier?) {
        // Unlike most members, this one takes changed, defaults and composer first. It lays out
        // the title, an optional note, a weighted spacer, then the action text at the far end.
        Row(modifier.orDefault().fillMaxWidth().padding(vertical = 8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Text(title, color = Color(palette(composer).ink), style = TextStyles.textStyle(17f, FontWeights.SemiBold))
            if (note != null) Caption(note, composer, 0)
            // The empty weighted Box takes the remaining width, pushing the action text to the end
            // of the row.
            Box(Modifier.weight(1f))
            // Shown only when both actionLabel and onAction are non-null. Mask 28 sets bits 4, 8
            // and 16, so the modifier, color and flag take defaults and the text draws in the
            // accent.
            if (actionLabel != null && onAction != null) RippleTextButton(actionLabel, onAction, null, 0L, false, composer, 0, 28)
        }
    }

    /**
     * Draws the text as an accent RippleTextButton with default modifier, color and flag (mask
     * 28).
     */
    @JvmStatic fun ActionTitle(text: String, onClick: Function0<*>, composer: Composer, changed: Int) =
        RippleTextButton(text, onClick, null, 0L, false, composer, changed, 28)

    /**
     * The whole header row is made clickable instead of adding an action text, since actionLabel
     * and onAction are null; defaults is passed as 0.
     */
    @JvmStatic fun ActionHeader(text: String, onClick: Function0<*>, composer: Composer, changed: Int) =
        SectionHeader(changed, 0, composer, text, null, null, null, Modifier.clickable { onClick.invoke() })

    /**
     * Same call as ActionTitle: an accent text that runs onClick.
     */
    @JvmStatic fun ActionText(text: String, onClick: Function0<*>, composer: Composer, changed: Int) =
        RippleTextButton(text, onClick, null, 0L, false, composer, changed, 28)

    /**
     * An icon, a title and an optional caption in a row. The icon is drawn only when icon is an
     * ImageVector, so null or any other value leaves only the text column.
     */
    @JvmStatic fun IconTitleSubtitle(icon: Any?, title: String, modifier: Modifier?, subtitle: String?, tint: Long, composer: Composer,
                          changed: Int, defaults: Int) {
        Row(modifier.orDefault(), Arrangement.spacedBy(10.dp), Alignment.CenterVertically) {
            // tint is argument 4, so bit 16 or 0L gives the palette brand.
            if (icon is ImageVector) Icon(icon, null, Modifier.size(20.dp), color(composer, tint, defaults and 16 != 0) { it.brand })
            Column {
                Text(title, color = Color(palette(composer).ink), style = TextStyles.textStyle(15f, FontWeights.Medium))
                if (subtitle != null) Caption(subtitle, composer, 0)
            }
        }
    }

    /**
     * Forwards title, subtitle and modifier to IconTitleSubtitle with no icon.
     */
    @JvmStatic fun LabeledText(title: String, subtitle: String?, modifier: Modifier?, ratio: Float, timestamp: Long, composer: Composer,
                    changed: Int, defaults: Int) = IconTitleSubtitle(null, title, modifier, subtitle, 0L, composer, changed, 16)

    /**
     * Takes changed, defaults and composer first. It stacks the label, an optional subtitle and an
     * optional hint.
     */
    @JvmStatic fun TitledSection(changed: Int, defaults: Int, composer: Composer, label: String, subtitle: String?, hint: String?,
                      onClick: Function0<*>?, modifier: Modifier?) {
        Column(modifier.orDefault().fillMaxWidth().padding(vertical = 8.dp), Arrangement.spacedBy(4.dp)) {
            Text(label, color = Color(palette(composer).ink), style = TextStyles.textStyle(15f, FontWeights.SemiBold))
            if (subtitle != null) Text(subtitle, color = Color(palette(composer).subtitle))
            if (hint != null) {
                // With onClick, the hint becomes a clickable accent text (mask 28); without it,
                // the hint is a plain caption.
                if (onClick != null) RippleTextButton(hint, onClick, null, 0L, false, composer, 0, 28) else Caption(hint, composer, 0)
            }
        }
    }

    /**
     * Same inputs as TitledSection, laid out in one row; here the hint appears only when onClick
     * is also given.
     */
    @JvmStatic fun RevealableTextRow(changed: Int, defaults: Int, composer: Composer, label: String, subtitle: String?, hint: String?,
                          onClick: Function0<*>?, modifier: Modifier?) {
        Row(modifier.orDefault().fillMaxWidth().padding(vertical = 8.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Text(label, color = Color(palette(composer).ink))
            if (subtitle != null) Text(subtitle, color = Color(palette(composer).subtitle))
            if (hint != null && onClick != null) RippleTextButton(hint, onClick, null, 0L, false, composer, 0, 28)
        }
    }

    /** A form row: the label (marked 必填 when required), the value or 未填写, and a click that runs [onClick]. */
    @JvmStatic fun valueItem(label: String, value: String?, onClick: Function0<*>, modifier: Modifier?, requirement: FieldRequirement?,
                  composer: Composer, changed: Int, defaults: Int) {
        // clickable comes before padding, so the whole padded row is the touch target.
        Row(modifier.orDefault().fillMaxWidth().clickable { onClick.invoke() }.padding(16.dp, 12.dp),
            Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            Text(label, color = Color(palette(composer).ink))
            // Only Required adds the 必填 marker in the error color; Optional and null show nothing.
            if (requirement == FieldRequirement.Required) Text("必填", color = Color(palette(composer).errorText))
            // A weighted spacer that pushes the value and chevron to the row's end.
            Box(Modifier.weight(1f))
            // A null value shows the placeholder 未填写.
            Text(value ?: "未填写", color = Color(palette(composer).subtitle))
            Icon(AppIcons.ChevronRight, null, Modifier.size(16.dp), Color(palette(composer).note))
        }
    }

    /**
     * tag is shown through toString(). enabled switches between the brand tint pair and the
     * neutral prefix background with subtitle text. The tag takes no click.
     */
    @JvmStatic fun SubjectTagItem(tag: Any, enabled: Boolean, modifier: Modifier?, composer: Composer, changed: Int) {
        val colors = palette(composer)
        Text(tag.toString(), modifier.orDefault().background(Color(if (enabled) colors.brandTint else colors.prefixBg),
            RoundedCornerShape(Dimens.chipCorner)).padding(8.dp, 3.dp), color = Color(if (enabled) colors.brandText else colors.subtitle),
            style = TextStyles.textStyle(12f, FontWeights.Medium))
    }

    /**
     * A plain medium-weight label in the subtitle color.
     */
    @JvmStatic fun AnimatedLabel(tag: String, modifier: Modifier?, composer: Composer, changed: Int) =
        Text(tag, modifier.orDefault(), color = Color(palette(composer).subtitle), style = TextStyles.textStyle(13f, FontWeights.Medium))

    /** A pill showing the option's label; a click runs [onSelect]. */
    @JvmStatic fun SelectablePill(option: PillOption, selected: Boolean, enabled: Boolean, color: Long, flagC: Boolean, flagD: Boolean,
                       onSelect: Function0<*>, modifier: Modifier?, composer: Composer, changed: Int) {
        val colors = palette(composer)
        // Selected pills fill with brand and white text; unselected ones use prefixBg and
        // prefixText. clickable(enabled) makes a disabled pill ignore taps, but it looks the same.
        Text(option.label, modifier.orDefault().background(Color(if (selected) colors.brand else colors.prefixBg), CircleShape)
            .clickable(enabled) { onSelect.invoke() }.padding(12.dp, 6.dp),
            color = if (selected) Color.White else Color(colors.prefixText), style = TextStyles.textStyle(13f, FontWeights.Medium))
    }

    /** Pills for [options] (PillOption or plain values); the one equal to [selected] is marked, a click hands its value on. */
    @JvmStatic fun PillRow(options: List<*>, selected: Any?, onSelect: Function1<Any?, *>, modifier: Modifier?, colors: Any?, flagA: Boolean,
                flagB: Boolean, composer: Composer, changed: Int, defaults: Int) {
        // FlowRow wraps pills onto new lines, with 8 dp between pills and between lines.
        FlowRow(modifier.orDefault(), Arrangement.spacedBy(8.dp), Arrangement.spacedBy(8.dp)) {
            for (option in options) {
                // Non-PillOption values are wrapped with themselves as the value and toString() as
                // the label, so a list of strings or enums works directly.
                val pill = option as? PillOption ?: PillOption(option, option.toString())
                // A pill is marked if its value or the raw option equals selected, so with
                // duplicate options each equal one is marked. Taps are enabled and hand
                // pill.value, not the index, to onSelect.
                SelectablePill(pill, pill.value == selected || option == selected, true, 0L, false, false,
                    { onSelect.invoke(pill.value) }, null, composer, 0)
            }
        }
    }

    /**
     * Unlike PillRow, no pill is shown selected, the row does not wrap, and a tap hands the item's
     * index to onSelect.
     */
    @JvmStatic fun SelectionRow(items: List<*>, content: Any?, onSelect: Function1<Int, *>, modifier: Modifier?, color: Long, enabled: Boolean,
                     selected: Boolean, composer: Composer, changed: Int, defaults: Int) {
        Row(modifier.orDefault(), Arrangement.spacedBy(8.dp)) {
            items.forEachIndexed { i, item ->
                SelectablePill(item as? PillOption ?: PillOption(item, item.toString()), false, enabled, color, false, false,
                    { onSelect.invoke(i) }, null, composer, 0)
            }
        }
    }

    /** The title, then [items] as pills; a click hands the item to [onSelect]. */
    @JvmStatic fun optionGrid(changed: Int, composer: Composer, title: String, items: List<*>, onSelect: Function1<Any?, *>, modifier: Modifier?) {
        // The title as a caption, then the items as pills whose taps hand each item's value to
        // onSelect.
        Column(modifier.orDefault(), Arrangement.spacedBy(8.dp)) {
            Caption(title, composer, 0)
            // With selected null, no pill is marked unless an item is itself null, since null ==
            // null holds.
            PillRow(items, null, onSelect, null, null, false, false, composer, 0, 0)
        }
    }

    /**
     * Each item is rendered with toString(), either numbered from 1 ("1. ", "2. " ...) or with a
     * bullet.
     */
    @JvmStatic fun ItemsColumn(items: List<*>, modifier: Modifier?, numbered: Boolean, composer: Composer, changed: Int) {
        Column(modifier.orDefault(), Arrangement.spacedBy(6.dp)) {
            items.forEachIndexed { i, item ->
                Text(if (numbered) "${i + 1}. $item" else "• $item", color = Color(palette(composer).ink),
                    style = TextStyles.textStyle(14f, FontWeights.Regular))
            }
        }
    }

    // ---- layouts -------------------------------------------------------------------------------------------

    /** A flow of [content] with the given spacings. */
    @JvmStatic fun AlignedSizedBox(modifier: Modifier?, horizontalSpacing: Float, verticalSpacing: Float, alignment: Any?,
                        content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        // The spacings arrive as floats and are read as dp; the content runs in the FlowRow's
        // scope.
        FlowRow(modifier.orDefault(), Arrangement.spacedBy(horizontalSpacing.dp), Arrangement.spacedBy(verticalSpacing.dp)) {
            content.invokeInScope(this, composer, 0)
        }
    }

    @JvmStatic fun SpacedColumn(modifier: Modifier?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        // Full width, with 12 dp between children.
        Column(modifier.orDefault().fillMaxWidth(), Arrangement.spacedBy(12.dp)) { content.invokeInScope(this, composer, 0) }
    }

    @JvmStatic fun SpacedRow(horizontalPadding: Float, verticalPadding: Float, spacing: Float, content: ComposableLambda, composer: Composer,
                  changed: Int) {
        // Padding and spacing arrive as plain floats converted to dp; children are centered
        // vertically.
        Row(Modifier.fillMaxWidth().padding(horizontalPadding.dp, verticalPadding.dp), Arrangement.spacedBy(spacing.dp),
            Alignment.CenterVertically) { content.invokeInScope(this, composer, 0) }
    }

    @JvmStatic fun PaddedLayout(modifier: Modifier?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        // Full width with 16 dp side padding and no spacing between children.
        Column(modifier.orDefault().fillMaxWidth().padding(horizontal = 16.dp)) { content.invokeInScope(this, composer, 0) }
    }

    @JvmStatic fun centeredContent(modifier: Modifier?, content: ComposableLambda, composer: Composer, changed: Int) {
        // Fills the available space and centers the content.
        Box(modifier.orDefault().fillMaxSize(), contentAlignment = Alignment.Center) { content.invokeInScope(this, composer, 0) }
    }

    /** A rounded, bordered row ([thickness] dp in [color], default the card border) holding [content]. */
    @JvmStatic fun IconLabelRow(modifier: Modifier?, thickness: Float, color: Long, radius: Float, content: ComposableLambda,
                     composer: Composer, changed: Int, defaults: Int) {
        // radius is argument 3, so bit 8 gives Dimens.cardRadius.
        val shape = RoundedCornerShape(if (defaults and 8 != 0) Dimens.cardRadius else radius)
        // thickness is argument 1, so bit 2 gives 1 dp. color is argument 2, so bit 4 or 0L gives
        // the card border color. The border comes before padding, so the 12 dp padding sits inside
        // the outline.
        Row(modifier.orDefault().border(Dp(if (defaults and 2 != 0) 1f else thickness),
            color(composer, color, defaults and 4 != 0) { it.cardBorder }, shape).padding(12.dp), Arrangement.spacedBy(8.dp),
            Alignment.CenterVertically) { content.invokeInScope(this, composer, 0) }
    }

    /** [icon] on a round badge of [size] dp in [color] (default: the brand). */
    @JvmStatic fun drawFlightLabel(icon: ImageVector, modifier: Modifier?, color: Long, size: Float, radius: Float, composer: Composer,
                        changed: Int, defaults: Int) {
        // color is argument 2, so bit 4 or 0L gives the brand.
        val tint = color(composer, color, defaults and 4 != 0) { it.brand }
        // size is argument 3, so bit 8 gives 32 dp.
        val d = if (defaults and 8 != 0) 32f else size
        // The badge is the tint at 12% alpha. The icon inside is half the badge in the full tint,
        // for example 16 dp in the default 32 dp badge.
        Box(modifier.orDefault().size(d.dp).background(tint.copy(alpha = 0.12f), CircleShape), contentAlignment = Alignment.Center) {
            Icon(icon, null, Modifier.size((d / 2).dp), tint)
        }
    }

    // ---- fields and dialogs --------------------------------------------------------------------------------

    @JvmStatic fun TextField(value: String, onValueChange: Function1<String, *>, placeholder: String, modifier: Modifier?, busy: Boolean,
                  onSubmit: Function0<*>?, composer: Composer, changed: Int, defaults: Int) {
        // The text field takes the weighted width. The trailing slot shows a spinner while busy,
        // otherwise a 搜索 button if onSubmit is given, otherwise nothing.
        Row(modifier.orDefault().fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(value, { onValueChange.invoke(it) }, Modifier.weight(1f), placeholder = { Text(placeholder) })
            // busy wins over onSubmit. Mask 5 gives the small indicator in the brand color.
            if (busy) loadingIndicator(null, ButtonSize.Small, 0L, composer, 0, 5)
            else if (onSubmit != null) IconButton({ onSubmit.invoke() }) { Icon(AppIcons.search, "搜索") }
        }
    }

    /**
     * A full-width outlined field; a null placeholder leaves the placeholder slot empty.
     */
    @JvmStatic fun TextInput(value: String, onValueChange: Function1<String, *>, placeholder: String?, modifier: Modifier?, minHeight: Float,
                  color: Long, letterSpacing: Float, composer: Composer, changed: Int, defaults: Int) {
        OutlinedTextField(value, { onValueChange.invoke(it) }, modifier.orDefault().fillMaxWidth(),
            placeholder = placeholder?.let { p -> { Text(p) } })
    }

    /**
     * A full-width outlined field that shows label as its floating label.
     */
    @JvmStatic fun TextInputField(value: String, onValueChange: Function1<String, *>, label: String, modifier: Modifier?, minHeight: Float,
                       singleLine: Boolean, width: Float, keyboardOptions: Any?, trailing: Any?, composer: Composer, changed: Int,
                       defaults: Int) {
        OutlinedTextField(value, { onValueChange.invoke(it) }, modifier.orDefault().fillMaxWidth(), label = { Text(label) })
    }

    /**
     * Forwards to TextInputField with singleLine false, width 0, and no keyboard options or
     * trailing slot.
     */
    @JvmStatic fun editableTextField(value: String, onValueChange: Function1<String, *>, label: String, modifier: Modifier?, minHeight: Float,
                          composer: Composer, changed: Int, defaults: Int) =
        TextInputField(value, onValueChange, label, modifier, minHeight, false, 0f, null, null, composer, changed, defaults)

    /** A dialog asking [title] ([message] below): 确定 runs [onConfirm], 取消 and dismissing run [onDismiss]. */
    @JvmStatic fun ConfirmDialog(title: String, onConfirm: Function0<*>, modifier: Modifier?, message: String?, onDismiss: Function0<*>?,
                      enabled: Boolean, destructive: Boolean, composer: Composer, changed: Int, defaults: Int) {
        // The palette is read once for the destructive and dismiss colors.
        val colors = palette(composer)
        // When destructive, 确定 uses errorText with mask 20, so the color is kept; otherwise it
        // gets 0L with mask 28, which gives the accent. 取消 is shown only when onDismiss is given,
        // in the subtitle color; with no onDismiss, a dismiss request does nothing. A null message
        // drops the text slot.
        AlertDialog(
            onDismissRequest = { onDismiss?.invoke() },
            confirmButton = {
                RippleTextButton("确定", onConfirm, null, if (destructive) colors.errorText else 0L, false, composer, 0,
                    if (destructive) 20 else 28)
            },
            modifier = modifier.orDefault(),
            dismissButton = onDismiss?.let { d -> { RippleTextButton("取消", d, null, colors.subtitle, false, composer, 0, 20) } },
            title = { Text(title) },
            text = message?.let { m -> { Text(m) } },
        )
    }

    /** Picks a date: shows [title] and the current [value]; 确定 hands the value to [onPick], 取消 runs [onDismiss]. */
    @JvmStatic fun datePickerDialog(title: String, onPick: Function1<String?, *>, onDismiss: Function0<*>, value: String?, hint: String?,
                         composer: Composer, changed: Int, defaults: Int) {
        // The field's text lives in state seeded from value, and typing replaces it. 确定 therefore
        // hands on the edited string, or null only when value was null and nothing was typed.
        var picked by rememberIn(composer, emptyArray()) { mutableStateOf(value) }
        // A null picked shows as an empty field. An outside dismiss and 取消 both run onDismiss.
        AlertDialog(
            onDismissRequest = { onDismiss.invoke() },
            confirmButton = { RippleTextButton("确定", { onPick.invoke(picked) }, null, 0L, false, composer, 0, 28) },
            dismissButton = { RippleTextButton("取消", onDismiss, null, palette(composer).subtitle, false, composer, 0, 20) },
            title = { Text(title) },
            text = { OutlinedTextField(picked ?: "", { picked = it }, placeholder = hint?.let { h -> { Text(h) } }) },
        )
    }

    // ---- charts --------------------------------------------------------------------------------------------

    /** The line chart's frame: its caption and the tagged points as text (the stand-in draws no lines). */
    @JvmStatic fun drawLineChart(points: List<*>, theme: Any?, modifier: Modifier?, elevation: Float, tags: List<*>, count: Int,
                      caption: String?, progress: Float?, onSelect: Function1<Any?, *>?, overlay: Function3<*, *, *, *>?,
                      composer: Composer, changed: Int, defaults: Int) {
        // Lays out the caption and the first count tags as captions.
        Column(modifier.orDefault().fillMaxWidth(), Arrangement.spacedBy(4.dp)) {
            if (caption != null) Caption(caption, composer, 0)
            // A negative count is raised to 0 and shows no tags; a count above the list size shows
            // all of them.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) { tags.take(count.coerceAtLeast(0)).forEach { Caption(it.toString(), composer, 0) } }
        }
    }

    /** The bar chart's frame: its title and one clickable label per group, handing its index to [onSelect]. */
    @JvmStatic fun drawBarGroups(groups: List<*>, colors: Any?, modifier: Modifier?, weight: Float, title: String?, selected: Int?,
                      onSelect: Function1<Int, *>?, content: Function3<*, *, *, *>?, composer: Composer, changed: Int) {
        // An optional title caption, then one text per group.
        Column(modifier.orDefault().fillMaxWidth(), Arrangement.spacedBy(4.dp)) {
            if (title != null) Caption(title, composer, 0)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each group's toString() label is clickable and hands its index to onSelect when
                // one is given. The label whose index equals selected is drawn in brand and the
                // rest in subtitle; a null selected highlights none.
                groups.forEachIndexed { i, g ->
                    Text(g.toString(), Modifier.clickable { onSelect?.invoke(i) },
                        color = Color(if (selected == i) palette(composer).brand else palette(composer).subtitle))
                }
            }
        }
    }
}
