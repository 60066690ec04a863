/*
 * Holds one statistic row's icon, color value, texts and optional click handler.
 */
package app.review.ui3

import f2.f_2

class StatItem(
    val icon: f_2,
    val colorValue: Long,
    val subvalue: String,
    val detail: String,
    val onClick: (() -> Unit)?,
)
