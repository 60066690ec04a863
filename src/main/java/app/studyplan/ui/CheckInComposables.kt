/*
 * Draws the check-in views for one study plan item: a titled progress card, a scrollable strip of
 * recent day cells, due-date tags and a done toggle for one-off items. showPlanItem decides which
 * view to use. Items whose repeat is "once" get the toggle; all others get the card plus the day
 * strip. Tapping a day cell either flips the check-in through the repository or opens a score
 * dialog. Dates travel as strings and are compared as text, so they must sort in calendar order.
 */
package app.studyplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import app.exam.StudyPlanRepository
import app.study.DateUtils
import app.study.ItemKind
import app.study.MeasureFormat
import app.study.PlanType
import app.study.StudyPlanStats
import app.study.itemDueDate
import app.study.itemKind
import app.study.itemRepeatType
import app.study.itemTimesPerPeriod
import app.study.planEndDate
import app.study.date
import app.study.repeat
import app.study.isRepeating
import app.study.planStartDate
import app.ui2.AppIcons
import app.ui2.Dimens
import app.ui2.AppTheme as Palette
import app.ui2.SpecDefaults
import app.ui2.BorderWidth as borderWidth
import app.ui2.appClickable as clickableModifier
import app.ui2.currentAppTheme
import app.ui2.textStyle

/**
 * Indexed by the parsed date's dayOfWeek value minus one, so value 1 maps to the first entry and
 * value 7 to the last.
 */
val weekdayNames = listOf("一", "二", "三", "四", "五", "六", "日")

@Composable
fun showDayStrip(
  plan: StudyPlan,
  item: StudyPlanItem,
  today: String,
  onDayClick: (date: String, checked: Boolean) -> Unit,
  onViewAll: () -> Unit,
) {
  // The plan start is used only to decide whether the view-all button appears; it is not part of
  // the remembered range.
  val planStart = planStartDate(plan)
  val planEnd = planEndDate(plan)
  // Listed oldest first: if the end day is D, the cells run D-6, D-5 … D. The range is recomputed
  // only when planEnd or today changes.
  val range =
    remember(planEnd, today) {
      // Seven days ending at today, or at the plan's end if that comes first
      val end = DateUtils.earlierOf(today, planEnd)
      (6 downTo 0).map { daysAgo -> DateUtils.addDays(-daysAgo, end) }
    }
  // Plans spanning more than seven days may have check-ins outside the strip, so a trailing button
  // opens the full summary.
  val showViewAll = DateUtils.daysBetween(planStart, planEnd) > 7
  Row(
    modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 5.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    range.forEach { date -> showDayCell(plan, item, date, today, onDayClick) }
    if (showViewAll) {
      showViewAllButton(onViewAll)
    }
  }
}

@Composable
fun showLabel(text: String, color: Color, modifier: Modifier = Modifier) {
  // The background is the text colour at 14% alpha, so one colour argument tints both the pill and
  // its text.
  Text(
    text = text,
    modifier =
      modifier
        .background(color.copy(alpha = 0.14f), RoundedCornerShape(Dimens.cornerRadius))
        .padding(horizontal = 8.dp, vertical = 3.dp),
    color = color,
    maxLines = 1,
    style = textStyle(11f, SpecDefaults.focusedSpec),
  )
}

@Composable
fun showItemCard(plan: StudyPlan, item: StudyPlanItem, today: String) {
  // Reaching the goal depends on the repeat type. Daily items compare the day count against the
  // expected count. Other repeating items compare the current period's progress pair.
  // Non-repeating items never count as reaching the goal, so their line stays in the secondary
  // colour.
  val expected = StudyPlanStats.getExpectedCount(item, plan, today)
  val done = StudyPlanStats.getRequiredCount(item)
  val reachedGoal =
    if (itemRepeatType(item).isRepeating) {
      if (itemRepeatType(item) == PlanType.Daily) {
        // Requiring expected > 0 stops a zero target from counting as reached; for example, done 5
        // of expected 5 turns the line to the success colour.
        expected > 0 && done >= expected
      } else {
        val (progress, goal) = StudyPlanStats.getProgressPair(item, today)
        goal > 0 && progress >= goal
      }
    } else {
      false
    }
  Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    Text(
      text = item.title,
      modifier = Modifier.fillMaxWidth(),
      color = currentAppTheme().textPrimary,
      style = textStyle(15f, FontWeight.SemiBold),
    )
    Row(
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Today's score is formatted when present, otherwise a dash is shown. Only the daily metric
      // messages use it.
      val measure = StudyPlanStats.getScoreOn(item, today)?.let { MeasureFormat.formatNumber(it) }
      val detail = measure ?: "—"
      val message =
        if (itemRepeatType(item).isRepeating) {
          if (itemRepeatType(item) == PlanType.Daily) {
            if (itemKind(item) == ItemKind.Metric) {
              // Items with a date report days on target; without one, the running total follows
              // in the item's unit.
              if (item.date != null) {
                "今日 $detail · 达标 $done/$expected 天"
              } else {
                "今日 $detail · 累计 ${MeasureFormat.formatNumber(StudyPlanStats.sumScores(item))} ${item.unit ?: ""}"
              }
            } else {
              "已打卡 $done/$expected 天"
            }
          } else {
            val (progress, goal) = StudyPlanStats.getProgressPair(item, today)
            // For example, a weekly item with progress 2 and goal 3 reads the type's label
            // followed by "2/3 次".
            var periodMessage = "${itemRepeatType(item).label} $progress/$goal 次"
            if (itemKind(item) == ItemKind.Metric) {
              periodMessage =
                "$periodMessage · 累计 ${MeasureFormat.formatNumber(StudyPlanStats.sumScores(item))} ${item.unit ?: ""}"
            }
            periodMessage
          }
        } else {
          // Non-repeating items only report the first value of the progress pair, as a running
          // count.
          val times = StudyPlanStats.getProgressPair(item, today).first
          if (itemKind(item) == ItemKind.Metric) {
            "累计 ${MeasureFormat.formatNumber(StudyPlanStats.sumScores(item))} ${item.unit ?: ""} · $times 次"
          } else {
            "累计 $times 次"
          }
        }
      Text(
        text = message,
        color = if (reachedGoal) currentAppTheme().success else currentAppTheme().textSecondary,
        style = textStyle(12f, FontWeight.SemiBold),
      )
      // The weighted spacer pushes the period pill and any due-date tag to the row's right edge.
      Spacer(Modifier.weight(1f))
      // Daily items label the pill with the item kind; other types show the repeat type with its
      // times per period.
      val period =
        if (itemRepeatType(item) == PlanType.Daily) itemKind(item).label
        else MeasureFormat.formatUnit(itemRepeatType(item), itemTimesPerPeriod(item))
      showLabel(period, currentAppTheme().textSecondary)
      itemDueDate(item)?.let { showStopNotice(it, today, item) }
    }
  }
}

@Composable
fun showDayCell(
  plan: StudyPlan,
  item: StudyPlanItem,
  date: String,
  today: String,
  onDayClick: (date: String, checked: Boolean) -> Unit,
) {
  val planStart = planStartDate(plan)
  val planEnd = planEndDate(plan)
  // String range check: this relies on dates sorting as text, such as zero-padded year-month-day.
  val inPlan = date in planStart..planEnd
  val showMessage = LocalShowMessage.current
  val checked = StudyPlanStats.hasCheckInOn(item, date)
  val isToday = date == today
  val score = StudyPlanStats.getScoreOn(item, date)
  val shape = RoundedCornerShape(Dimens.cornerRadius)
  // Days outside the plan are dimmed to 35% but still drawn, so the strip keeps seven cells.
  Column(
    modifier = Modifier.alpha(if (inPlan) 1f else 0.35f),
    verticalArrangement = Arrangement.spacedBy(2.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    val weekday = DateUtils.parseDate(date)?.let { weekdayNames[it.dayOfWeek.value - 1] } ?: ""
    Text(
      text = weekday,
      color = currentAppTheme().textSecondary,
      style = textStyle(10f, FontWeight.SemiBold),
    )
    // Out-of-plan taps only show a message and never reach onDayClick. The lambda is re-remembered
    // whenever its inputs change, so it never uses a stale checked value.
    val onClick =
      remember(inPlan, onDayClick, date, checked, showMessage) {
        { if (inPlan) onDayClick(date, checked) else showMessage("不在计划日期内") }
      }
    Box(
      modifier =
        Modifier.size(34.dp)
          .background(
            if (checked) currentAppTheme().primary else Palette.neutral.copy(alpha = 0.12f),
            shape,
          )
          .border(1.5.dp, if (isToday) currentAppTheme().primary else Color.Transparent, shape)
          .clickableModifier(onClick = onClick),
      contentAlignment = Alignment.Center,
    ) {
      // Content priority: a metric score wins, then a check mark, then the day of month.
      if (itemKind(item) == ItemKind.Metric && score != null) {
        Text(
          text = MeasureFormat.formatNumber(score),
          color = if (checked) Color.White else currentAppTheme().textPrimary,
          maxLines = 1,
          style = textStyle(11f, SpecDefaults.pressedSpec),
        )
      } else if (checked) {
        Icon(AppIcons.check, null, Modifier.size(12.dp), Color.White)
      } else {
        Text(
          text = (date.takeLast(2).toIntOrNull() ?: 0).toString(),
          color = currentAppTheme().textSecondary,
          style = textStyle(12f, FontWeight.SemiBold),
        )
      }
    }
  }
}

@Composable
fun showStopNotice(date: String, today: String, item: StudyPlanItem) {
  // A due date before today turns the tag to the danger colour, except for a one-off item already
  // marked done.
  val isDeprecated = date < today && !(item.repeat == "once" && item.done)
  val text = "截止 $date"
  showLabel(text, if (isDeprecated) currentAppTheme().danger else currentAppTheme().textSecondary)
}

@Composable
fun showToggleButton(item: StudyPlanItem, today: String, onToggle: () -> Unit) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    val done = item.done
    val icon = if (done) AppIcons.checkedCircle else AppIcons.emptyCircle
    val label = if (done) "标为未完成" else "标为已完成"
    val iconTint = if (done) currentAppTheme().primary else currentAppTheme().textSecondary
    Icon(
      icon,
      label,
      Modifier.size(20.dp).clickableModifier(onClick = onToggle),
      iconTint,
    )
    Text(
      text = item.title,
      modifier = Modifier.weight(1f),
      color = if (done) currentAppTheme().textSecondary else currentAppTheme().textPrimary,
      style =
        textStyle(15f, FontWeight.SemiBold)
          .copy(textDecoration = if (done) TextDecoration.LineThrough else null),
    )
    itemDueDate(item)?.let { showStopNotice(it, today, item) }
  }
}

@Composable
fun showPlanItem(
  plan: StudyPlan,
  item: StudyPlanItem,
  today: String,
  accent: Color,
  store: StudyPlanRepository,
  modifier: Modifier = Modifier,
) {
  // Holds the date whose score dialog is open; null means the dialog is closed.
  val message = remember { mutableStateOf<String?>(null) }
  // Text being edited in the score dialog, pre-filled when a metric day is tapped.
  val input = remember { mutableStateOf("") }
  // Whether the full plan summary is shown; set by the strip's view-all button and cleared by the
  // summary's dismiss callback.
  val showProgress = remember { mutableStateOf(false) }
  Column(
    modifier = modifier.fillMaxWidth().padding(vertical = 10.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    if (item.repeat == "once") {
      showToggleButton(item, today, remember(store, item) { { store.toggleItemDone(item) } })
    } else {
      showItemCard(plan, item, today)
      val onDayClick =
        remember(item, store) {
          { date: String, checked: Boolean ->
            // Metric items open the value editor, others toggle the check-in directly
            if (itemKind(item) == ItemKind.Metric) {
              // The score is loaded before message is set, so the dialog opens already showing the
              // stored value, or empty text if there is none.
              input.value = StudyPlanStats.getScoreOn(item, date)?.let { MeasureFormat.formatNumber(it) } ?: ""
              message.value = date
            } else {
              // Passes the inverse of the cell's current state, so a tap checks an unchecked day
              // and unchecks a checked one.
              store.setCheckIn(item, date, !checked)
            }
          }
        }
      showDayStrip(plan, item, today, onDayClick, remember { { showProgress.value = true } })
    }
  }
  // The dialog and summary are emitted after the Column, outside its spacing. The save and clear
  // callbacks receive the date back from the dialog rather than reading message.
  message.value?.let { date ->
    showScoreDialog(
      item,
      date,
      input.value,
      remember { { value: String -> input.value = value } },
      remember(store, item) { { day: String, value: String -> store.setScore(item, day, value) } },
      remember(item, store) { { day: String -> store.clearScore(item, day) } },
      remember { { message.value = null } },
    )
  }
  if (showProgress.value) {
    DrawPlanSummary(plan, item, today, accent, store, remember { { showProgress.value = false } })
  }
}

@Composable
fun showViewAllButton(onClick: () -> Unit) {
  val shape = RoundedCornerShape(Dimens.cornerRadius)
  Column(
    verticalArrangement = Arrangement.spacedBy(2.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = "全部",
      color = currentAppTheme().textSecondary,
      style = textStyle(10f, FontWeight.SemiBold),
    )
    Box(
      modifier =
        Modifier.size(34.dp)
          .background(Palette.neutral.copy(alpha = 0.08f), shape)
          .border(borderWidth, Palette.neutral.copy(alpha = 0.18f), shape)
          .clickableModifier(onClick = onClick),
      contentAlignment = Alignment.Center,
    ) {
      Icon(AppIcons.viewAll, "查看全部打卡", Modifier.size(12.dp), currentAppTheme().textSecondary)
    }
  }
}
