/*
 * Holds a finished exam entry form and turns its score rows into request payload maps.
 */
package app.exam

import app.study.ExamType

/** 录入完成时的表单输入数据 */
data class ExamInput(
  val name: String,
  val examType: ExamType,
  val examDate: String,
  val rows: List<ExamScoreRow>,
) {
  /**
   * Skips rows with no subject or a non-numeric score. For example, " 92.5 " becomes 92.5, a
   * fullScore of "abc" is omitted, and a blank note is dropped.
   */
  fun buildRowPayloads(): List<Any> =
    rows.mapNotNull { row ->
      if (!row.hasSubjectId) return@mapNotNull null
      val score = row.score.trim().toDoubleOrNull() ?: return@mapNotNull null
      buildMap<String, Any> {
        put("subjectId", row.subjectId)
        put("score", score)
        row.fullScore.trim().toDoubleOrNull()?.let { put("fullScore", it) }
        val note = row.note.trim()
        if (note.isNotEmpty()) put("note", note)
      }
    }

  companion object
}
