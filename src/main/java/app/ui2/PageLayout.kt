package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.feed.b3_2
import w.D
import w.e
import w.r
import w.v

/**
 * Page-wide flag. When true, content is width-limited and the caller's gutter is ignored.
 */
// Default false, as app.theme.LocalProviderFactory variant 13 gives.
@JvmField val pageLocal = b3_2<Boolean> { false }

/** pageLocal under the names the screens read it by: whether the window is wide (MainActivityContent). */
@JvmField val LocalIsWideLayout = pageLocal
@JvmField val localWideLayout = pageLocal

@Composable
fun Modifier.pageContent(): Modifier {
    return this.pageMaxWidth(DialogSizes.dialogWidthLarge)
}

@Composable
fun Modifier.pageContent(
    maxWidth: Float = DialogSizes.dialogWidthLarge,
    gutter: Dp? = null,
): Modifier {
    val base = this.pageMaxWidth(maxWidth)
    return base.pageGutter(gutter)
}

@Composable
fun Modifier.pageGutter(gutter: Dp? = null): Modifier {
    // While pageLocal is set, any gutter passed in is ignored and the default from iconSizeFor is
    // used.
    val left = if (pageLocal.current) {
        DialogSizes.iconSizeFor(currentComposer)
    } else {
        gutter?.value ?: DialogSizes.iconSizeFor(currentComposer)
    }

    return this.D(left, 0f, 2)
}

@Composable
fun Modifier.pageMaxWidth(maxWidth: Float = DialogSizes.dialogWidthLarge): Modifier {
    // Max width applies only when pageLocal is true. Otherwise the modifier is just e(1f).
    if (pageLocal.current) {
        return this.e(1f).v(2).r(maxWidth, 1).e(1f)
    }

    return this.e(1f)
}

/**
 * The page layout as the screens reach it by name: the wide-layout flag, pageMaxWidth and pageGutter as
 * the composables that pass the composer call them (mask 1: default), and the standard sizes.
 */
object PageLayout {
    @JvmField val pageLocal = app.ui2.pageLocal
    @JvmField val localWideLayout = app.ui2.pageLocal
    @JvmField val Default = DialogSizes.dialogWidthLarge
    val standard = Dp(16f)

    @JvmStatic fun pageMaxWidth(maxWidth: Float, defaults: Int, composer: Composer, modifier: Modifier): Modifier =
        modifier.pageMaxWidth(if (defaults and 1 != 0) DialogSizes.dialogWidthLarge else maxWidth)

    @JvmStatic fun sized(maxWidth: Float, defaults: Int, composer: Composer, modifier: Modifier): Modifier =
        pageMaxWidth(maxWidth, defaults, composer, modifier)

    @JvmStatic fun styled(modifier: Modifier, gutter: Dp?, composer: Composer, defaults: Int): Modifier = modifier.pageGutter(gutter)
}

/** The standard page width (PageLayout.Default). */
object PageSizes {
    @JvmField val standard = DialogSizes.dialogWidthLarge
}
