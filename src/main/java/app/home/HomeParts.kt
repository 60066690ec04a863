package app.home

import app.mistake.ui2.displayTitle
import app.html.RenderHtml
import app.html.HtmlParser
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.async.QuotaStateHolder
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel
import app.login.PracticeState
import app.tag.model.PendingLogin
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.EmptyState
import app.ui2.FontWeights
import app.ui2.CardUiKt.SectionHeader
import app.ui2.SkeletonLine
import app.ui2.ToastState
import app.ui2.appTextStyle
import app.ui2.cardShadow
import app.ui2.pressableClickable
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces HomeScreen and HomeContent call that the tree does not hold, written from those calls.

/** One count of the home's stat row: [value] over [label], tinted [color]. */
class StatItem(val value: String, val label: String, val color: Color, val onClick: () -> Unit)

/** The counts side by side (待复习 / 待巩固 / 已掌握); while [loading], a placeholder stands for each value. */
@Composable
fun StatCardRow(items: List<StatItem>, title: String?, loading: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (title != null) SectionHeader(0, 0, currentComposer, title, null, null, null, null)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items.forEach { item ->
                Column(
                    Modifier.weight(1f).cardShadow().pressableClickable(onClick = item.onClick).padding(vertical = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (loading) SkeletonLine(0.4f, 22.dp)
                    else Text(item.value, color = item.color, style = appTextStyle(22f, FontWeights.Bold))
                    Text(item.label, color = AppTheme.colors.textSecondary, style = appTextStyle(12.5f, FontWeights.Regular))
                }
            }
        }
    }
}

/** The plans of the child (StudyPlanViewModel.plans): a row each, or the entry that starts one. */
@Composable
fun GrowthPlanCard(planState: StudyPlanViewModel, onItemClick: (StudyPlan) -> Unit, onCreatePlan: () -> Unit, modifier: Modifier) {
    val plans = planState._plans.collectAsState().value
    val error = planState.errorMessage.collectAsState().value
    val scope = rememberCoroutineScope()
    Column(modifier.fillMaxWidth().cardShadow().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when {
            plans == null -> SkeletonLine(0.6f, 14.dp)
            // a failed load with no plan to show says so, as the plan overview does
            plans.isEmpty() && error != null -> EmptyState(AppIcons.loadFailed, "加载失败", error, "重新加载",
                { scope.launch { planState.selectChild(planState.childId, false) } })
            // without a child there is no plan to make: the plan overview asks for a child, with no action
            plans.isEmpty() && app.login.LocalChildStore.current.children?.isEmpty() == true ->
                EmptyState(AppIcons.noPlans, "还没有学习规划", "添加孩子后即可制定学习规划")
            plans.isEmpty() -> Text("制定学习规划", Modifier.pressableClickable(onClick = onCreatePlan),
                color = AppTheme.colors.primary, style = appTextStyle(15f, FontWeights.SemiBold))
            else -> plans.forEach { plan ->
                Text(plan.title, Modifier.fillMaxWidth().pressableClickable(onClick = { onItemClick(plan) }),
                    color = AppTheme.colors.textPrimary, style = appTextStyle(15f, FontWeights.Medium))
            }
        }
    }
}

/** The home bar's action (ReminderOrDictationAction kind 0): 提醒设置, opening the reminder settings. */
@Composable
fun HomeTopActions(navController: NavController) {
    Row(
        Modifier.pressableClickable(onClick = { navController.navigate("settings/notifications") }),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(AppIcons.ReminderSettings, null, Modifier.size(16.dp), tint = AppTheme.colors.textSecondary)
        Text("提醒设置", color = AppTheme.colors.textSecondary, style = appTextStyle(13f, FontWeights.Medium))
    }
}

/**
 * The recent mistakes (MistakeListContent's mistakes tab): 最近更新 with 查看全部, the newest mistakes, or the empty
 * state. A tap opens the mistake's sheet; without a child the empty state's action starts a capture.
 */
@Composable
fun HomeRecentSection(
    expanded: MutableState<Boolean>, practiceState: PracticeState, mistakes: List<Mistake>?, recent: List<Mistake>,
    hasChild: Boolean, hasUser: Boolean, loginGate: PendingLogin, quota: QuotaStateHolder, navController: NavController,
    memoryCards: MemoryCardStore, toastState: ToastState, scope: CoroutineScope, mistakeRepository: MistakeRepository,
    pendingDelete: MutableState<Mistake?>, selectedMistake: MutableState<Mistake?>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeader(0, 0, currentComposer, "最近", "更新", "查看全部", { practiceState.setStatus(app.login.PracticeStatus.Mistakes) }, null)
        when {
            mistakes == null -> repeat(3) { SkeletonLine(1f, 56.dp) }
            recent.isEmpty() -> EmptyState(
                AppIcons.noMistakes, "还没有错题",
                if (hasChild) "点中间的橙色按钮，录入第一道错题" else if (hasUser) "添加孩子后即可录入第一道错题" else "登录并添加孩子后即可录入第一道错题",
                if (hasChild) "拍照录题" else null, { startCapture(loginGate, quota, navController) },
            )
            else -> recent.forEach { mistake ->
                Text(mistake.title ?: mistake.displayTitle(), Modifier.fillMaxWidth().cardShadow()
                    .pressableClickable(onClick = { selectedMistake.value = mistake }).padding(16.dp),
                    color = AppTheme.colors.textPrimary, maxLines = 2, style = appTextStyle(15f, FontWeights.Medium))
            }
        }
    }
}

/** A mistake's title, question and answer in a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MistakeDetailSheet(mistake: Mistake, repository: MistakeRepository, onDismiss: () -> Unit, onSaved: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(mistake.title ?: mistake.subject?.name ?: "错题", color = AppTheme.colors.textPrimary,
                style = appTextStyle(17f, FontWeights.SemiBold))
            RenderHtml(mistake.questionText, Modifier, 15f, AppTheme.colors.textPrimary)
            mistake.correctAnswer?.takeIf { HtmlParser.hasVisibleContent(it) }?.let {
                Text("答案：", color = AppTheme.colors.textSecondary, style = appTextStyle(14f, FontWeights.Regular))
                RenderHtml(it, Modifier, 14f, AppTheme.colors.textSecondary)
            }
        }
    }
}
