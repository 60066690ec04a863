/*
 * Reports a week card's height as its title layout height, plus the subtitle height and 1 when a
 * subtitle exists.
 */
package app.studyplan.ui

import android.text.StaticLayout
import app.study.WeekCard

class CardHeightItem(
    val card: WeekCard,
    val titleLayout: StaticLayout,
    val subtitleLayout: StaticLayout?
) : HeightProvider {
    /**
     * A title of 40 and a subtitle of 20 give 61; with no subtitle the result is 40.
     */
    override fun getHeight(): Float = titleLayout.height + (subtitleLayout?.let { it.height + 1f } ?: 0f)
}
