/*
 * Builds the study-plan click handlers: a day-tap handler that either loads a metric item's score
 * for that date into input state or toggles the item's record through the repository, and a write
 * runner that launches a suspend block only when the gate call returns false and the busy flag is
 * clear.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import app.study.ItemKind
import app.study.MeasureFormat
import app.study.StudyPlanStats
import app.study.itemKind
import app.exam.StudyPlanRepository as PlanDetailStore
import app.tag.model.PendingLogin as DemoGate
import com.valvito.app.core.model.StudyPlanItem
import app.ui2.ToastState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点某天：量化项把该日数值填进输入框并记下日期，其余按勾选状态打勾或取消。 */
internal fun planTaskAction(
    item: StudyPlanItem,
    repo: PlanDetailStore,
    dayState: MutableState<String>,
    flagState: MutableState<String>,
): (String, Boolean) -> Unit = { date, checked ->
    when (itemKind(item)) {
        ItemKind.Metric -> {
            // A date with no score clears the field to an empty string rather than leaving the
            // previous value.
            dayState.value = StudyPlanStats.getScoreOn(item, date)?.let { MeasureFormat.formatNumber(it.toDouble()) } ?: ""
            flagState.value = date
        }
        else -> if (checked) repo.updateItemDate(item, date)
        else repo.updateItemScore(item, date, null)
    }
}

/** 写操作：被演示模式拦下或已有写入进行中时不做；否则标记忙碌并在协程里执行。 */
internal fun pendingLoginAction(
    pending: DemoGate,
    scope: CoroutineScope,
    dayState: MutableState<Boolean>,
    toast: ToastState,
): (String?, suspend () -> Unit) -> Unit = { message, block ->
    if (!pending.loginIfEnabled() && !dayState.value) {
        // Setting the flag before launching rejects a second tap arriving before the coroutine
        // starts.
        dayState.value = true
        scope.launch {
            try {
                block()
                // The toast shows only after the block finishes without throwing, and never for a
                // null message.
                if (message != null) toast.show(message)
            } finally {
                // Clearing here even on exception or cancellation keeps later writes from staying
                // blocked.
                dayState.value = false
            }
        }
    }
}
