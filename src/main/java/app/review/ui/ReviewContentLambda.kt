/*
 * Draws the due count and then the review label, using the snapshot's dueCount and the theme's
 * number and ink colors; kind picks the layout.
 */
package app.review.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Box
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.width
import com.valvito.app.core.widget.ReviewWidgetSnapshot

internal class ReviewContentLambda(private val snapshot: ReviewWidgetSnapshot, private val theme: ReviewTheme, private val backgroundColor: Long, private val kind: Int) {

    // Kind 0 is laid out in a column, any other kind in a row.
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                WidgetComponents.CountText(snapshot.dueCount, theme.number, backgroundColor)
                WidgetComponents.ToReviewLabel(theme.ink)
            }

            else -> {
                WidgetComponents.CountText(snapshot.dueCount, theme.number, backgroundColor)
                Spacer(GlanceModifier.width(4.dp))
                // In the row form a 4dp spacer separates the two, and the label is wrapped in a
                // Box with 7dp of bottom padding, which the column form does not add.
                Box(modifier = GlanceModifier.padding(bottom = 7.dp)) {
                    WidgetComponents.ToReviewLabel(theme.ink)
                }
            }
        }
    }
}
