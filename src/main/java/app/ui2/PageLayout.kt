package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.LocalProviderFactory
import app.feed.b3_2
import w.D
import w.e
import w.r
import w.v

/**
 * Page-wide flag. When true, content is width-limited and the caller's gutter is ignored.
 */
val pageLocal = b3_2<Boolean>(LocalProviderFactory(13))

@Composable
fun Modifier.pageContent(): Modifier {
    return this.pageMaxWidth(DialogSizes.dialogWidthLarge)
}

@Composable
fun Modifier.pageContent(
    maxWidth: Float = DialogSizes.dialogHeightLarge,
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
        DialogSizes.iconSizeFor()
    } else {
        gutter?.value ?: DialogSizes.iconSizeFor()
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
