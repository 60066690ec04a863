/*
 * Builds the review widget's snapshot from a child and their mistakes, and saves it and redraws
 * the widget only when its content differs from the stored one. refreshSnapshot derives the counts
 * and compares. saveAndRefresh can also be called directly: it stamps the time, saves
 * synchronously, then launches the widget update on a process-long Main scope.
 */
package com.valvito.app.core.widget

import android.content.Context
import app.study.isMistakeDue
import app.study.isToday
import app.widget.ReviewWidgetStore
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Mistake
import com.valvito.app.widget.ReviewWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object ReviewWidgetUpdater {
    // Widget 刷新是 fire-and-forget（写 SharedPreferences + 触发小组件更新），由一个 SupervisorJob
    // + Main 内部 Scope 托管；SupervisorJob 让单个刷新失败不影响其它。Scope 寿命 = 进程寿命。
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main,
    )

    /** The refresh lock that WidgetRefreshJob reads. */
    @JvmField
    val lock = Mutex()

    /**
     * 根据当前宝贝 + 其错题列表计算 Widget 快照，内容变化时持久化并刷新小组件。
     * 由调用方决定何时触发。
     */
    @JvmStatic
    fun refreshSnapshot(context: Context, child: Child?, mistakes: List<Mistake>?) {
        // A null list leaves the stored snapshot untouched, while an empty list still yields a
        // snapshot with zero counts.
        if (mistakes == null) return
        val due = mistakes.count { it.isMistakeDue() }
        // Counts mistakes reviewed today that are not due again; a null review time counts as not
        // today.
        val reviewedToday = mistakes.count { m ->
            m.lastReviewedAt?.isToday() ?: false && !m.isMistakeDue()
        }
        // Due mistakes with no subject group under "其他", and a stable descending sort gives e.g.
        // 数学 6, 语文 4, 英语 2, with ties keeping first-seen order.
        val byName = mistakes.filter { it.isMistakeDue() }
            .groupBy { it.subject?.name ?: "其他" }
            .map { (name, list) -> ReviewWidgetSnapshot.SubjectDue(name, list.size) }
            .sortedByDescending { it.count }
        val snapshot = ReviewWidgetSnapshot(
            hasChild = child != null,
            childName = child?.childName.orEmpty(),
            childEmoji = child?.avatarEmoji?.takeIf { it.isNotEmpty() } ?: "🧒",
            dueCount = due,
            reviewedToday = reviewedToday,
            dueBySubject = byName,
        )
        // 仅在内容变化时落盘并刷新（updatedAtMillis 不参与比较）
        val current = ReviewWidgetStore.load(context)
        // Compared field by field because data-class equality would include updatedAtMillis;
        // nothing stored yet forces a save.
        if (current == null || current.hasChild != snapshot.hasChild ||
            current.childName != snapshot.childName ||
            current.childEmoji != snapshot.childEmoji ||
            current.dueCount != snapshot.dueCount ||
            current.reviewedToday != snapshot.reviewedToday ||
            current.dueBySubject != snapshot.dueBySubject
        ) {
            saveAndRefresh(context, snapshot)
        }
    }

    @JvmStatic
    fun saveAndRefresh(context: Context, snapshot: ReviewWidgetSnapshot) {
        ReviewWidgetStore.save(context, snapshot.copy(updatedAtMillis = System.currentTimeMillis()))
        // The application context keeps the launched update from holding the caller's context.
        val applicationContext = context.applicationContext
        scope.launch {
            ReviewWidgetReceiver().updateAll(applicationContext)
        }
    }
}
