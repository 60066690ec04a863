package app.review.ui2

/** Summarized dictation result. */
data class DictationSummary(val right: Int, val wrong: Int, val wrongIds: List<String>)
