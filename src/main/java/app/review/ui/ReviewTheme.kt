/*
 * Groups four padding values and eight ColorProvider colors for the review widget, passed whole to
 * the WidgetComponents calls that draw it.
 */
package app.review.ui

import androidx.glance.unit.ColorProvider

internal class ReviewTheme(
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val ink: ColorProvider,
    val secondary: ColorProvider,
    val chipText: ColorProvider,
    val number: ColorProvider,
    val positive: ColorProvider,
    val subjectCount: ColorProvider,
    val divider: ColorProvider,
    val colorScheme: ColorProvider
)
