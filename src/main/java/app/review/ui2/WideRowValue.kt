/*
 * Wraps a single WordRow so it can be used as a RowItem.
 */
package app.review.ui2

import app.study.WordRow

data class Wide(val row: WordRow) : RowItem
