/*
 * Draws the per-subject score card by having an instance create and call another instance. Any
 * kind other than 0 draws a full-width spacedBox holding either the empty-state content or a new
 * ScoreListContent with kind 0. Kind 0 draws the header and one row per score. The parameter
 * passed to invoke is never read.
 */
package app.exam.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.FontWeights
import app.ui2.IosColors
import app.ui2.spacedBox
import app.ui2.textStyle
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore

/**
 * 各科成绩卡片：kind 0 绘制卡片内的成绩行，其余 kind 用卡片包裹成绩行或空状态。
 */
class ScoreListContent(
    val scores: List<ExamScore>,
    val colorMap: Map<String, Color>,
    val exam: Exam?,
    val subjects: List<String>,
    val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                Text("各科成绩", color = IosColors.textColor().textPrimary, style = textStyle(15f, FontWeights.semiBold))
                // Rows follow the order of scores, with a separator before every row except the
                // first, so three scores give two separators.
                scores.forEachIndexed { i, s ->
                    if (i > 0) {
                        // 行间分隔线
                        Box(modifier = Modifier.fillMaxWidth(1f).height(IosColors.hairline).background(IosColors.textColor().separator))
                    }
                    // A subject with no entry in colorMap falls back to CommonColors.default
                    // instead of failing.
                    val color = colorMap.get(key = s.subject)
                    // The grade comes from matching the subject against exam and subjects, so exam
                    // may be null here and is passed through unchanged.
                    scoreItem(score = s, accent = color ?: CommonColors.default, grade = findGrade(s.subject, exam, subjects))
                }
            }
            else -> {
                val list = scores
                if (list.isEmpty()) {
                    spacedBox(modifier = Modifier.fillMaxWidth(1f), content = emptyScoresContent)
                } else {
                    // The same list goes in with kind 0, so the box draws the rows. The nesting
                    // stops there, because kind 0 never creates another instance.
                    spacedBox(modifier = Modifier.fillMaxWidth(1f), content = ScoreListContent(list, colorMap, exam, subjects, 0))
                }
            }
        }
    }
}
