/*
 * Renders the body of a knowledge-point sheet from a hit plus card and error states owned by the
 * caller. A header with the tag row and an optional scope line sits above a middle box, which
 * shows the loaded card's back, an error message or a spinner. A bottom row holds the
 * original-link button and the add-to-content control. Because card is read from cardState during
 * composition, changes to cardState or errorState elsewhere move the middle box from spinner to
 * content or error.
 */
package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.KnowledgePointCard
import com.valvito.app.core.model.KnowledgePointHit

// 弹窗正文区（标题区 → 可滚动的卡片内容 → 底部操作行），整体高度不超过 maxHeight
@Composable
fun ColumnScope.KnowledgePointSheetContent(
  maxHeight: Dp,
  hit: KnowledgePointHit,
  cardState: MutableState<KnowledgePointCard?>,
  errorState: MutableState<Boolean>,
  onOriginalClick: () -> Unit,
  showHints: Boolean,
  showAnswers: Boolean,
  onAction: () -> Unit
) {
  // Read once, so the middle box and the add control's loaded flag agree within a single
  // composition.
  val card = cardState.value
  Column(
    Modifier
      .fillMaxWidth()
      .heightIn(max = maxHeight)
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
        .padding(bottom = 12.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      KnowledgePointTagRow(hit.kind, hit.title, 17f)
      // An empty scope string is skipped, so no blank gap is left under the title.
      if (hit.scope.isNotEmpty()) {
        Text(
          text = hit.scope,
          color = CqColors.current.muted,
          style = CqTextStyles.of(12f, FontWeight.W600)
        )
      }
    }
    HorizontalDivider(thickness = CqColors.dividerThickness, color = CqColors.current.border)
    // 内容区最多占剩余高度（fill = false），超出时在区内滚动
    Box(
      Modifier
        .fillMaxWidth()
        .weight(1f, fill = false)
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
      // A loaded card wins over the error flag: if both are set, the back content shows. The
      // spinner appears only while card is null and errorState is false.
      if (card != null) {
        FormattedContent(card.back, Modifier.fillMaxWidth())
      } else if (errorState.value) {
        Text(
          text = "没取到这一条的内容，稍后再试",
          modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
          color = CqColors.current.muted,
          textAlign = TextAlign.Center,
          style = CqTextStyles.of(13f, FontWeight.W600)
        )
      } else {
        Box(
          Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
          contentAlignment = Alignment.Center
        ) {
          CqSpinner()
        }
      }
    }
    HorizontalDivider(thickness = CqColors.dividerThickness, color = CqColors.current.border)
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 14.dp, vertical = 10.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The original button appears only when href is non-empty, so onOriginalClick cannot fire
      // otherwise.
      if (hit.href.isNotEmpty()) {
        CqPillButton(CqIcons.OpenOriginal, "原文", onOriginalClick)
      }
      // Spacer and hint both carry weight 1f, but the hint's fill is false. The hint gets at most
      // half the width left after the pill and add control and wraps to two lines beyond that,
      // while the spacer keeps it pushed to the end.
      Spacer(Modifier.weight(1f))
      Text(
        text = "添加后填进内容框，还能再改",
        modifier = Modifier.weight(1f, fill = false),
        color = CqColors.current.muted,
        textAlign = TextAlign.End,
        maxLines = 2,
        style = CqTextStyles.of(11f, FontWeight.W600)
      )
      // 第三个参数：卡片内容是否已取到
      KnowledgePointAddToContent(showHints, showAnswers, card != null, onAction)
    }
  }
}
