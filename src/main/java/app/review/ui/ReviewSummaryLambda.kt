/*
 * Draws a progress bar and then a one-line count of today's reviews.
 */
package app.review.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.width
import app.glance.text.TextStyle
import app.shortcut.Text
import com.valvito.app.core.widget.ReviewWidgetSnapshot

internal class ReviewSummaryLambda(private val spacingDp: Int, private val theme: WidgetColors, private val snapshot: ReviewWidgetSnapshot, private val fontSize: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        // The track is spacingDp wide and 7dp tall, with the theme's track drawable as its
        // background; ProgressFill draws inside it and gets fontSize and the theme.
        Row(
            modifier = GlanceModifier.width(spacingDp.dp).height(7.dp).background(ImageProvider(theme.track))
        ) {
            WidgetComponents.ProgressFill(fontSize, theme)
        }
        Spacer(GlanceModifier.height(5.dp))
        val reviewed = snapshot.reviewedToday
        // The total is dueCount plus reviewedToday, so 3 reviewed with 5 still due prints 3/8.
        Text(
            "\u4eca\u65e5\u5df2\u590d\u4e60 $reviewed/${snapshot.dueCount + reviewed}",
            style = TextStyle(color = theme.secondary, fontSize = 11.5.sp),
            maxLines = 1
        )
    }
}
