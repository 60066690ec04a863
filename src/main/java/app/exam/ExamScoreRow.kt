/*
 * Holds one subject's exam entry as raw strings, keyed by a random UUID by default.
 */
package app.exam

import java.util.UUID

/** 单科录入行 */
data class ExamScoreRow(
  val key: String = UUID.randomUUID().toString(),
  val subjectId: String = "",
  val score: String = "",
  val fullScore: String = "",
  val note: String = "",
  val autoFilledFullScore: String = "",    // 记录自动填充的满分
) {
  val hasSubjectId: Boolean get() = subjectId.isNotEmpty()
}
