/*
 * Pairs one item's text fields with its answer result and optional recognized text.
 */
package app.exam

import app.study.AnswerResult

data class LibraryGradedItem(
    val itemId: String,
    val front: String,
    val phonetic: String?,
    val back: String?,
    val result: AnswerResult,
    val recognized: String?,
)
