/*
 * Renders text for a review widget from a snapshot and WidgetColors: either an avatar and a name,
 * or a title and a subtitle about today's reviews, chosen by mode.
 */
package app.review.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.valvito.app.core.widget.ReviewWidgetSnapshot

internal class ReviewTextLambda(private val snapshot: ReviewWidgetSnapshot, private val theme: WidgetColors, private val mode: Int) {

    // Mode 0 is the header row, any other mode the "all done" column.
    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                // Without a profile, a fixed avatar string replaces profileAvatar; the same
                // hasProfile check picks the name below, so the avatar and name switch together.
                val avatar = if (snapshot.hasProfile) snapshot.profileAvatar else "\ud83e\uddd2"
                Text(
                    avatar,
                    style = TextStyle(fontSize = 13.sp)
                )
                Spacer(GlanceModifier.width(5.dp))
                val name = if (snapshot.hasProfile) snapshot.profileName else "\u9519\u9898\u7ba1\u5bb6"
                Text(
                    name,
                    style = TextStyle(color = theme.chipText, fontSize = 12.5.sp, fontWeight = FontWeight(500)),
                    maxLines = 1
                )
            }
            else -> {
                // The title is one of two fixed strings: the first when at least one review was
                // done today, the second when reviewedToday is zero or below.
                val title = if (snapshot.reviewedToday > 0) "\u4eca\u5929\u6e05\u7a7a\u5566 \ud83c\udf89"
                else "\u4eca\u5929\u6ca1\u6709\u5f85\u590d\u4e60"
                Text(
                    title,
                    style = TextStyle(color = theme.positive, fontSize = 18.sp, fontWeight = FontWeight(700)),
                    maxLines = 1
                )
                val reviewed = snapshot.reviewedToday
                // The subtitle includes the count only when it is positive, so 4 reviews gives a
                // line containing 4, while 0 gives a fixed line with no number.
                val subtitle = if (reviewed > 0) "\u5df2\u590d\u4e60 $reviewed \u9053" else "\u7ee7\u7eed\u4fdd\u6301"
                Text(
                    subtitle,
                    style = TextStyle(color = theme.secondary, fontSize = 12.sp)
                )
            }
        }
    }
}
