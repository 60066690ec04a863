/*
 * Draws a horizontally scrolling row of filter chips for answer statuses. An empty selection means
 * "all". The "全部" chip clears the selection, and each status chip flips its own membership through
 * toggle. StatusFilter sends the new set to onChange rather than keeping it. FilterChip gives
 * every chip the same look, with statusColor supplying a status chip's colour.
 */
package app.review.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.study.AnswerResult
import app.ui.theme.AppFontWeights
import app.ui.theme.AppTextStyles
import app.ui2.Dimens
import app.ui2.ThemeColors
import app.ui.theme.appClickable
import app.ui.theme.opaqueColor

/**
 * Sets the chip order and leaves out NeverReview, so it never gets a chip.
 */
val statuses = listOf(AnswerResult.Forgot, AnswerResult.Fuzzy, AnswerResult.Remembered)

/**
 * 状态多选过滤芯片.空集合 = 全部.点击切换选中.
 *
 * [counts] 为各状态的数量,会在芯片文字旁标出.
 */
@Composable
fun StatusFilter(
  value: Set<AnswerResult>,
  counts: Map<AnswerResult, Int>,
  onChange: (Set<AnswerResult>) -> Unit,
  modifier: Modifier = Modifier,
) {
  Row(
    modifier.horizontalScroll(rememberScrollState()),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text("只看", color = ThemeColors.current.textSec, style = AppTextStyles.style(13f, FontWeight.Medium))
    // Active only when nothing is selected. Picking all three statuses gives a non-empty set, so
    // this chip stays inactive then.
    FilterChip("全部", value.isEmpty(), { onChange(emptySet()) })
    for (s in statuses) {
      // counts[s] is null for a missing key, which hides the number. A count of 0 still shows "0".
      FilterChip(
        label = s.label,
        count = counts[s],
        color = statusColor(s),
        active = s in value,
        onClick = { onChange(value.toggle(s)) },
      )
    }
  }
}

/**
 * The default color is read from the theme during composition. Without count, only the label is
 * drawn.
 */
@Composable
fun FilterChip(
  label: String,
  active: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  count: Int? = null,
  color: Color = ThemeColors.current.text,
) {
  // 选中时用自身颜色填充、白字;未选中时用表面色并加边框
  val bg = if (active) color else ThemeColors.current.surface
  val shape = RoundedCornerShape(Dimens.cornerRadius)
  // Active chips have no border, because the filled background already outlines them.
  val border = if (active) Modifier else Modifier.border(ThemeColors.borderWidth, ThemeColors.current.border, shape)
  Row(
    modifier
      .background(bg, shape)
      .then(border)
      .appClickable(onClick = onClick)
      .padding(horizontal = 12.dp, vertical = 7.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The label and count share this colour: white on the filled active chip, the chip's own
    // colour on the surface when inactive.
    val fg = if (active) Color.White else color
    Text(
      label,
      color = fg,
      style = AppTextStyles.style(13f, if (active) AppFontWeights.emphasized else AppFontWeights.regular),
    )
    if (count != null) {
      // The count is drawn at 80% of the label's alpha to set it apart.
      Text(count.toString(), color = fg.copy(alpha = 0.8f), style = AppTextStyles.style(13f, FontWeight.Medium))
    }
  }
}

/**
 * Composable because two branches read ThemeColors.current. The when covers every AnswerResult, so
 * a new value would need a branch here.
 */
@Composable
fun statusColor(status: AnswerResult): Color = when (status) {
  AnswerResult.Forgot -> opaqueColor(0xDC2626)
  // Fuzzy follows the theme's amber, while Forgot and Remembered use fixed opaque colours.
  AnswerResult.Fuzzy -> ThemeColors.current.amber
  AnswerResult.Remembered -> opaqueColor(0x16A34A)
  // 永不复习不属于错题状态,只作保险返回中性色(状态筛选芯片不展示它)
  AnswerResult.NeverReview -> ThemeColors.current.textSec
}

/** 已包含则移除,否则加入. */
fun <T> Set<T>.toggle(item: T): Set<T> =
  if (item in this) this - item else this + item
