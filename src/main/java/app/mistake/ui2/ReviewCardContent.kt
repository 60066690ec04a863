/*
 * Builds the body of a review-schedule card inside a column: a caption, a mastery toggle driven by
 * the mistake's category, then a row of three header/subtitle cells for review count, current
 * stage and next review. Below that comes either a progress bar with a percentage and a review
 * action, or a hint text when memory scheduling is off. All values come from the mistake and the
 * caller's memoryEnabled, mastered and totalRounds arguments, and nothing is kept between
 * recompositions.
 */
package app.mistake.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.study.DateLabels
import app.study.isMistakeDue
import app.study.mistakeCategory
import app.ui2.EmphasisWeight
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import app.ui2.opaqueColor
import com.valvito.app.core.model.Mistake

/**
 * onBitmapLoads is only forwarded to MasteryToggle, and onReviewClick only to showTitle.
 */
@Composable
internal fun ColumnScope.ReviewCardContent(
    mistake: Mistake,
    onBitmapLoads: (Boolean) -> Unit,
    memoryEnabled: Boolean,
    mastered: Boolean,
    totalRounds: Int,
    onReviewClick: () -> Unit,
) {
    val theme = currentAppTheme()
    val bodyStyle = TextStyles.bodyStyle(11f, FontWeight.Medium)
    Text(
        "艾宾浩斯遗忘曲线复习排程",
        color = theme.weight,
        style = bodyStyle,
        modifier = Modifier.fillMaxWidth(),
    )
    MasteryToggle(mistake.mistakeCategory(), onBitmapLoads, null)
    // The count drives the first cell, the stage number and the progress percentage.
    val reviewed = mistake.reviewCount
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        showHeaderWithSubtitle(
            header = "已复习", subtitle = if (memoryEnabled) "$reviewed 次" else "仅留档",
            subtitleColor = theme.brand, modifier = Modifier.weight(1f),
        )
        showHeaderWithSubtitle(
            header = "当前阶段",
            subtitle = when {
                mastered -> "已掌握"
                // The round shown is one past the reviews done, capped at totalRounds: with 2 of 5
                // done it reads 第 3/5 轮, and with 5 or more of 5 it stays at 第 5/5 轮.
                memoryEnabled -> "第 ${minOf(reviewed + 1, totalRounds)}/$totalRounds 轮"
                else -> "—"
            },
            subtitleColor = theme.background,
            modifier = Modifier.weight(1f),
        )
        // Due is tested before mastered, so a mastered mistake that is still due gets the accent
        // colour.
        val accentColor = if (mistake.isMistakeDue()) {
            theme.accent
        } else if (mastered) {
            theme.background
        } else {
            theme.muted
        }
        showHeaderWithSubtitle(
            header = "下次复习",
            subtitle = when {
                // Branch order matters: disabled wins over mastered, which wins over due. A
                // missing nextReviewAt shows a dash.
                !memoryEnabled -> "未开启"
                mastered -> "已完成"
                mistake.isMistakeDue() -> "今天"
                else -> mistake.nextReviewAt?.let { DateLabels.formatRelativeDateSystem(it) } ?: "—"
            },
            subtitleColor = opaqueColor(0x3B82F6L),
            modifier = Modifier.weight(1f),
            subtitleColor2 = accentColor,
        )
    }
    if (memoryEnabled) {
        // Mastered forces 100 whatever the count. Otherwise it is the rounded share of rounds
        // done, e.g. 3 of 7 gives 42.86, which rounds to 43.
        val progress = if (mastered) 100
            else Math.round(reviewed.toFloat() / totalRounds * 100)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Progress bar: full-width track with the filled share on top
            Box(
                modifier = Modifier.fillMaxWidth().height(8.dp).background(theme.progressTrack, CircleShape),
            ) {
                // The filled bar spans progress/100 of the track, so 43 fills 0.43 of its width.
                Box(
                    modifier = Modifier.fillMaxWidth(progress / 100f).height(8.dp).background(theme.brand, CircleShape),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "复习进度", color = theme.weight,
                    style = TextStyles.bodyStyle(11f, FontWeight.Medium),
                )
                // The weighted spacer pushes the percentage to the right edge of the row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "${progress}%",
                    color = theme.brand,
                    style = TextStyles.bodyStyle(11f, EmphasisWeight),
                )
            }
        }
        // The review action appears only in the memory-enabled branch.
        showTitle(mistake, onReviewClick)
    } else {
        Text(
            text = "在「编辑」里开启艾宾浩斯记忆后，会按遗忘曲线自动排期并提醒复习。",
            color = theme.weight,
            style = TextStyles.bodyStyle(12f, FontWeight.Medium),
        )
    }
}
