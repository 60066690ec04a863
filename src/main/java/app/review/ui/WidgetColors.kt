package app.review.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import com.valvito.app.R
import com.valvito.app.core.widget.ReviewWidgetSnapshot

// What WidgetComponents and ReviewAppWidget call and no file holds, written from those calls.

/** One style's drawables (card, chip, bar track and fill) and text colors, in ThemedWidget's order. */
class WidgetColors(
    val background: Int,
    val chip: Int,
    val track: Int,
    val fill: Int,
    val text: ColorProvider,
    val muted: ColorProvider,
    val chipText: ColorProvider,
    val number: ColorProvider,
    val positive: ColorProvider,
    val subjectCount: ColorProvider,
    val divider: ColorProvider,
    val outline: ColorProvider?,
) {
    /** The no-child state's title and subtitle, and the all-done column's subtitle, as DrawViewModel and ReviewTextLambda read them. */
    val titleColor get() = text
    val subtitleColor get() = muted
    val secondary get() = muted
}

internal val widgetAccent = Color(0xFF138073)
internal val widgetHighlight = SubjectIcons.backgroundColor
internal val widgetTextPrimary = SubjectIcons.primaryGradient
internal val widgetTextSecondary = SubjectIcons.secondaryGradient
internal val widgetTextAccent = SubjectIcons.tertiaryGradient
internal val widgetTextMuted = SubjectIcons.quaternaryGradient

/** The panda holding a book, drawn at [size]. */
@Composable
fun PandaMascot(size: Dp) {
    Image(provider = ImageProvider(R.drawable.widget_panda), contentDescription = null, modifier = GlanceModifier.size(size))
}

/** The widget at the size it is shown at: Medium from PREFERRED_SIZE wide, else Small. */
@Composable
fun ReviewWidgetContent(widget: ReviewAppWidget, context: Context, snapshot: ReviewWidgetSnapshot) {
    val size = if (LocalSize.current.width.value >= ReviewAppWidget.PREFERRED_SIZE) WidgetSize.Medium else WidgetSize.Small
    ThemedWidget(snapshot = snapshot, size = size, template = widget.dataSource)
}
