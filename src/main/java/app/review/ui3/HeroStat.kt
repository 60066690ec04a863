/*
 * Holds one headline statistic with an optional value, badge and click handler.
 */
package app.review.ui3

data class HeroStat(
    val label: String,
    val value: String?,
    val unit: String,
    val badge: String? = null,
    val onClick: (() -> Unit)? = null,
)
