/*
 * Jetpack Compose views for one Mistake's review panel. showStatusSection is the entry point:
 * depending on the ReviewStatus value, it shows either a card with progress, star and mastery
 * controls, or the review-log dates followed by a note list and editor. User actions go to
 * MistakeRepository inside coroutines, and any failure message is shown below. The Mistake's
 * reviewLogs are split by type: "note" entries feed the note list, all other types feed the date
 * rows, and "remembered" entries give the completion times in showReviewSchedule. The views read
 * the passed Mistake without changing it, and keep only local UI state such as draft text, chosen
 * colour and the last error.
 */
package app.mistake.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.exam.MistakeRepository
import app.study.CardReviewState
import app.study.formatDate
import app.study.formatDateTime
import app.study.isDueToday
import app.study.reviewIntervalDays
import app.study.scheduleSteps
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.Dimens
import app.ui2.TextStyles
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.labelColor
import app.ui2.rgbColor
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.ReviewLog
import kotlinx.coroutines.launch

/**
 * Colour names offered as swatches in the note editor, in this order; "grey" is also the editor's
 * starting choice in showNoteLogs.
 */
val labelColors = listOf("grey", "red", "blue")

@Composable
fun showTitle(text: String, modifier: Modifier = Modifier) {
  Text(
    text = text,
    modifier = modifier,
    color = appColors().textSecondary,
    style = TextStyles.textStyle(13f, AppFontWeights.SemiBold),
  )
}

@Composable
fun showDateRow(date: String, color: Color) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(3.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(modifier = Modifier.size(8.dp).background(color, RoundedCornerShape(2.dp)))
    Text(
      text = date,
      color = appColors().textSecondary,
      style = TextStyles.textStyle(10f, FontWeight.Normal),
    )
  }
}

@Composable
fun showReviewLogs(mistake: Mistake) {
  val reviewLogs = mistake.reviewLogs
  // Keyed on reviewLogs, so the filter and sort rerun only when a different log list arrives, not
  // on every recomposition.
  val logs = remember(reviewLogs) {
    (reviewLogs ?: emptyList()).filter { it.type != "note" }.sortedBy { it.createdAt }
  }
  showCard {
    logs.forEach { log ->
      showDateRow(formatDateTime(log.createdAt), labelColor(log.color))
    }
  }
}

@Composable
fun showHeaderWithSubtitle(
  title: String,
  subtitle: String,
  color: Color,
  modifier: Modifier,
  background: Color = appColors().textPrimary,
) {
  Column(
    modifier = modifier
      .background(color.copy(alpha = 0.14f), RoundedCornerShape(Dimens.ChipRadius))
      .padding(vertical = 10.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = title,
      color = appColors().textSecondary,
      style = TextStyles.textStyle(11f, FontWeight.Normal),
    )
    Text(
      text = subtitle,
      color = background,
      style = TextStyles.textStyle(14f, AppFontWeights.Bold),
    )
  }
}

@Composable
fun showStatusSection(
  mistake: Mistake,
  repository: MistakeRepository,
  statusCallback: ReviewStatus,
  modifier: Modifier = Modifier,
) {
  val scope = rememberCoroutineScope()
  // Message of the last failed repository action, shown below the section
  var errorMessage by remember { mutableStateOf<String?>(null) }
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // Only the Mastered and Scheduled cases are handled; each wires its own callbacks to the
    // repository.
    when (statusCallback) {
      ReviewStatus.Mastered -> {
        showMasteredCard(
          mistake,
          onMasteredChange = { mastered ->
            scope.launch {
              // runCatching turns a thrown exception into its message. A successful call yields
              // null, which clears any earlier error; for example, a failed setMastered followed
              // by a successful toggleStarred hides the message.
              errorMessage = runCatching { repository.setMastered(mistake, mastered) }.exceptionOrNull()?.message
            }
          },
          onToggleStar = {
            scope.launch {
              errorMessage = runCatching { repository.toggleStarred(mistake) }.exceptionOrNull()?.message
            }
          },
        )
      }
      ReviewStatus.Scheduled -> {
        showReviewLogs(mistake)
        showNoteLogs(
          mistake,
          onAddNote = { text, color ->
            scope.launch {
              errorMessage = runCatching { repository.addNote(mistake, text, color) }.exceptionOrNull()?.message
            }
          },
          onDeleteNote = { log ->
            scope.launch {
              errorMessage = runCatching { repository.deleteNote(mistake, log) }.exceptionOrNull()?.message
            }
          },
        )
      }
    }
    // Copied to a local val so the null check smart-casts; a delegated var cannot be smart-cast.
    val message = errorMessage
    if (message != null) {
      Text(
        text = message,
        color = appColors().error,
        style = TextStyles.textStyle(12f, FontWeight.Normal),
      )
    }
  }
}

@Composable
fun showReviewLogItem(
  log: ReviewLog,
  onDelete: () -> Unit,
) {
  val color = labelColor(log.color)
  Row(
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.Top,
  ) {
    Icon(
      imageVector = AppIcons.Note,
      contentDescription = null,
      modifier = Modifier.padding(top = 4.dp).size(12.dp),
      tint = color,
    )
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
      ) {
        Text(
          text = log.text ?: "",
          modifier = Modifier
            .weight(1f)
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(Dimens.BubbleRadius))
            .padding(horizontal = 10.dp, vertical = 8.dp),
          color = appColors().textPrimary,
          style = TextStyles.textStyle(13f, FontWeight.Normal),
        )
        Icon(
          imageVector = AppIcons.Delete,
          contentDescription = "删除备注",
          modifier = Modifier.padding(top = 6.dp).size(14.dp).appClickable(onClick = onDelete),
          tint = appColors().textSecondary,
        )
      }
      Text(
        text = formatDateTime(log.createdAt),
        color = appColors().textSecondary,
        style = TextStyles.textStyle(10f, FontWeight.Normal),
      )
    }
  }
}

@Composable
fun showNoteLogs(
  mistake: Mistake,
  onAddNote: (String, String) -> Unit,
  onDeleteNote: (ReviewLog) -> Unit,
) {
  var noteText by remember { mutableStateOf("") }
  // The colour choice persists across submissions; only the text is reset after adding.
  var noteColor by remember { mutableStateOf("grey") }
  val reviewLogs = mistake.reviewLogs
  // Only "note" logs, oldest first. This is the complement of the filter in showReviewLogs, so
  // every log appears in exactly one of the two lists.
  val notes = remember(reviewLogs) {
    (reviewLogs ?: emptyList()).filter { it.type == "note" }.sortedBy { it.createdAt }
  }
  showCard {
    notes.forEach { log ->
      showReviewLogItem(log, onDelete = { onDeleteNote(log) })
    }
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Tapping a swatch only sets noteColor; nothing in this row marks which colour is currently
      // chosen.
      labelColors.forEach { colorName ->
        Box(
          modifier = Modifier
            .size(16.dp)
            .background(labelColor(colorName), CircleShape)
            .appClickable(onClick = { noteColor = colorName }),
        )
      }
    }
    OutlinedTextField(
      value = noteText,
      onValueChange = { noteText = it },
      modifier = Modifier.fillMaxWidth(),
      singleLine = true,
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
      keyboardActions = KeyboardActions(onDone = {
        if (noteText.isNotBlank()) {
          onAddNote(noteText, noteColor)
          // Cleared right after handing off, before the coroutine in showStatusSection finishes,
          // so a failed add still empties the field and only the error message remains.
          noteText = ""
        }
      }),
    )
  }
}

@Composable
fun showMasteredCard(
  mistake: Mistake,
  onMasteredChange: (Boolean) -> Unit,
  onToggleStar: () -> Unit,
) {
  val isStarred = mistake.isStarred
  // Mastered only when the status string equals "mastered" exactly; any other value, including a
  // different case, leaves the switch off.
  val isMastered = mistake.masteryStatus == "mastered"
  val totalRounds = reviewIntervalDays.size
  showCard {
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = "${mistake.reviewCount} / $totalRounds",
        modifier = Modifier.weight(1f),
        color = appColors().textPrimary,
        style = TextStyles.textStyle(14f, AppFontWeights.Bold),
      )
      // The new checked value is ignored and a toggle is requested instead, so the repository
      // decides the new starred state.
      Checkbox(checked = isStarred, onCheckedChange = { onToggleStar() })
      Switch(checked = isMastered, onCheckedChange = onMasteredChange)
    }
  }
}

@Composable
fun showCard(content: @Composable ColumnScope.() -> Unit) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(appColors().surface, RoundedCornerShape(6.dp))
      .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    content()
  }
}

@Composable
fun showReviewSchedule(mistake: Mistake, onCheckIn: () -> Unit) {
  val reviewCount = mistake.reviewCount
  val latestAt = mistake.nextReviewAt
  val masteryStatus = mistake.masteryStatus
  // Recomputed only when the review count, next review time or mastery status changes.
  val steps = remember(reviewCount, latestAt, masteryStatus) {
    scheduleSteps(reviewCount, masteryStatus == "mastered", latestAt)
  }
  val reviewLogs = mistake.reviewLogs
  // Dates of successful reviews, matched to completed rounds by index
  val reviewedAt = remember(reviewLogs, reviewCount) {
    if (reviewCount > 0) {
      (reviewLogs ?: emptyList())
        .filter { it.type == "remembered" }
        .map { it.createdAt }
        .sorted()
        .take(reviewCount)
    } else {
      emptyList()
    }
  }
  Column {
    steps.forEach { step ->
      Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Done uses a fixed green, Current the theme primary, and every other state the border
        // colour.
        val circleColor = when (step.state) {
          CardReviewState.Done -> rgbColor(0x16A34AL)
          CardReviewState.Current -> appColors().primary
          else -> appColors().border
        }
        Box(
          modifier = Modifier.size(12.dp).background(circleColor, CircleShape),
          contentAlignment = Alignment.Center,
        ) {
          if (step.state == CardReviewState.Done) {
            Icon(
              imageVector = AppIcons.Check,
              contentDescription = null,
              modifier = Modifier.size(7.dp),
              tint = Color.White,
            )
          }
        }
        Column(
          modifier = Modifier.weight(1f),
          verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
          Text(
            text = "第 ${step.round} 轮 · 间隔 ${step.intervalDays} 天",
            color = appColors().textPrimary,
            style = TextStyles.textStyle(12f, AppFontWeights.Medium),
          )
          val dueToday = isDueToday(mistake)
          val date = step.date
          // A Current step shows the due-today text when isDueToday holds, otherwise its date,
          // otherwise a pending placeholder. Other non-Done steps fall back to a not-started
          // placeholder when they have no date.
          val statusText = when (step.state) {
            CardReviewState.Done -> "已复习"
            CardReviewState.Current ->
              if (dueToday) "今天到期" else if (date != null) formatDate(date) else "待复习"
            else -> if (date != null) formatDate(date) else "未开始"
          }
          Text(
            text = statusText,
            color = appColors().textSecondary,
            style = TextStyles.textStyle(11f, FontWeight.Normal),
          )
        }
        // The check-in button appears only on the Current step, and only while the mistake is due
        // today.
        if (step.state == CardReviewState.Current && isDueToday(mistake)) {
          Text(
            text = "打卡",
            modifier = Modifier
              .background(appColors().primary, RoundedCornerShape(Dimens.ButtonRadius))
              .appClickable(onClick = onCheckIn)
              .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White,
            style = TextStyles.textStyle(11f, AppFontWeights.SemiBold),
          )
        } else if (step.state == CardReviewState.Done) {
          // Round 1 maps to the earliest remembered time. If there are fewer such logs than Done
          // rounds, getOrNull returns null and no timestamp is drawn, so no exception is thrown.
          val doneAt = reviewedAt.getOrNull(step.round - 1)
          if (doneAt != null) {
            Text(
              text = formatDateTime(doneAt),
              color = appColors().textSecondary,
              style = TextStyles.textStyle(10f, FontWeight.Normal),
            )
          }
        }
      }
    }
  }
}
