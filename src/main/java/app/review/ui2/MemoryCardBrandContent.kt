/*
 * Shows a memory card either as a word list or as a single front with details. When showsAnswer is
 * set and something can be revealed, answers are hidden behind a reveal prompt. The prompt only
 * calls onRevealAnswers and changes nothing here itself, so the answers stay hidden until the
 * caller passes a different showsAnswer.
 */
package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.MemoryCard

@Composable
private fun ColumnScope.MemoryCardBrandContent(showList: Boolean, card: MemoryCard, showsAnswer: Boolean, onRevealAnswers: () -> Unit) {
  if (showList) {
    // 有条目就逐条列出；没有条目时退回整张卡的单词（单词为空则不列）
    val words = card.items.orEmpty().let { items ->
      if (items.isNotEmpty()) items.map { item ->
        WordLine(
          front = item.id,
          back = item.displayWord(),
          phonetic = item.phonetic,
          memo = item.meaning,
          mastered = item.status == "mastered"
        )
      } else if (card.headWord().isNotEmpty()) {
        listOf(
          WordLine(
            front = card.id,
            back = card.headWord(),
            phonetic = card.phonetic,
            memo = card.meaning,
            mastered = card.status == "mastered"
          )
        )
      } else {
        // With no items and an empty head word, the title reads with 0 words, and no rows or
        // prompt appear.
        emptyList()
      }
    }
    // At least one row needs a non-empty memo. For example, three items with null meanings give no
    // prompt, and every row is told not to hide anything.
    val hasRevealableAnswer = showsAnswer && words.any { !it.memo.isNullOrEmpty() }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
      Text(
        text = "${card.listTitle()} · ${words.size} 个词",
        color = CqColors.current.text,
        style = CqTextStyles.of(15f, CqFontWeights.Title)
      )
      if (hasRevealableAnswer) {
        // 释义先隐藏，给一个按钮揭开
        CqRevealPrompt("释义先保密", "显示释义", "显示释义", onRevealAnswers)
      }
      words.forEach { word ->
        WordTableRow(word, MemoryKinds.of(card.kind), hasRevealableAnswer)
      }
    }
  } else {
    // Both are kept only when FormattedText.hasContent accepts them, so content it rejects counts
    // as absent.
    val detail = card.meaning.takeIf { FormattedText.hasContent(it) }
    val sentence = card.sentence?.takeIf { FormattedText.hasContent(it) }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
      if (FormattedText.hasContent(card.front)) {
        FormattedContent(card.front, Modifier.fillMaxWidth(), 18f)
      } else {
        Text(
          text = card.frontText(),
          modifier = Modifier.fillMaxWidth(),
          color = CqColors.current.text,
          style = CqTextStyles.of(18f, CqFontWeights.Title)
        )
      }
      // While the prompt shows, neither detail nor sentence is rendered. When showsAnswer is
      // false, each renders if present.
      if (showsAnswer && (detail != null || sentence != null)) {
        // 详情也先藏起来：释义/例句收进一个按钮
        CqRevealPrompt("详情先保密", "查看详情", "查看详情", onRevealAnswers)
      } else {
        detail?.let { FormattedContent(it, Modifier.fillMaxWidth(), 15f) }
        // 例句另起一行、颜色弱一点
        sentence?.let { FormattedContent(it, Modifier.fillMaxWidth(), 14f, CqColors.current.muted) }
      }
    }
  }
}
