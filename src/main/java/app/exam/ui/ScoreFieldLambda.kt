/*
 * Turns a text field's new value into an updated copy of one score row and reports it through
 * onResult. mode selects score, full-score choice, custom full score or note.
 */
package app.exam.ui

import app.exam.ExamScoreRow

class ScoreFieldLambda(
    private val onResult: (ExamScoreRow) -> Unit,
    private val item: ExamScoreRow,
    private val mode: Int,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        when (this.mode) {
            0 -> {
                // Keeps only digits and dots; for example, "9a5.5" becomes "95.5".
                val filtered = value.filter { c -> c.isDigit() || c == '.' }
                onResult(item.copy(score = filtered))
            }
            1 -> {
                val updated = if (value == "custom") {
                    // "custom" empties a preset full score; a non-preset value is kept.
                    if (item.fullScore in presetScores) item.copy(fullScore = "") else item
                } else {
                    item.copy(fullScore = value)
                }
                onResult(updated)
            }
            2 -> {
                val filtered = value.filter { c -> c.isDigit() || c == '.' }
                onResult(item.copy(fullScore = filtered))
            }
            else -> {
                onResult(item.copy(note = value))
            }
        }
    }
}
