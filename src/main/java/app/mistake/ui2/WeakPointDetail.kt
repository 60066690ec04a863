/*
 * Shows one weak point from the dashboard state that the repository holds after loading for the
 * current child. Every button runs a repository call through act, which launches it in the
 * screen's scope and puts any failure on the toast. The page never edits its own lists: after a
 * toggle, link, unlink or delete, what it shows follows from the repository's state on the next
 * recomposition. When the dashboard has no weak point with this id, the missing-content page is
 * shown instead and is told whether the dashboard is null.
 */
package app.mistake.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.WeakPointRepository
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.study.MistakeReview
import com.valvito.app.core.model.Mistake
import app.tag.model.ChildStateResolver
import app.ui2.AppTheme
import app.ui2.MissingContentPage
import app.ui2.PageTopBar
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.showError
import kotlinx.coroutines.launch

/**
 * The route mistakes/weak-point/{id}: a weak point with its note and state (mark improved / restore, delete), the
 * mistakes linked to it (open, unlink) and the subject's other mistakes to link.
 */
@Composable
fun WeakPointDetailScreen(id: String, navController: NavHostController, repository: WeakPointRepository) {
    val auth = ChildStateResolver.resolve(LocalAuthStore.current, LocalChildStore.current)
    // Reloads whenever the resolved auth changes, for example after switching to another child.
    LaunchedEffect(auth) { repository.load(auth) }
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    val confirmDelete = remember { mutableStateOf(false) }
    // Wraps a suspend repository call so that each button only has to name the call, while
    // launching and error reporting stay in one place.
    val act: (suspend () -> Unit) -> Unit = { call -> scope.launch { try { call() } catch (e: Exception) { toast.showError(e) } } }
    val dashboard = repository.getState()
    val point = dashboard?.weakPoints?.firstOrNull { it.id == id }
    if (point == null) {
        MissingContentPage("薄弱项", { navController.popBackStack() }, dashboard == null, Modifier, "这个薄弱项不存在或已被删除")
        // Returning early means the delete dialog and the toast host are not composed while the
        // point is missing.
        return
    }
    // Both lists draw only on the mistakes of the point's subject.
    val ofSubject = dashboard.mistakes.filter { it.subjectId == point.subjectId }
    // the linked ones most recently wrong first, as the weak-point views list them
    val linked = MistakeReview.buildWeakPointViews(listOf(point), ofSubject).first().mistakes.filterIsInstance<Mistake>()
    // Mistakes already in the point's mistakeIds are not offered for linking again.
    val others = ofSubject.filter { it.id !in point.mistakeIds }
    Column(Modifier.fillMaxSize().screenBackground().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(point.title, { navController.popBackStack() })
        Text(if (point.isImproved) "已改善" else "攻克中", color = AppTheme.colors.secondary)
        point.note?.takeIf { it.isNotBlank() }?.let { Text(it, color = AppTheme.colors.ink) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The same button marks the point improved or restores it, depending on isImproved.
            SecondaryButton(if (point.isImproved) "恢复攻克" else "标记已改善", { act { repository.toggleWeakPointResolved(point) } })
            SecondaryButton("删除薄弱项", { confirmDelete.value = true })
        }
        showTitle("关联的错题（${linked.size}）")
        for (mistake in linked) {
            MistakeComposables2.MistakeRow(mistake, null) { navController.navigate("mistakes/detail/${mistake.id}") }
            SecondaryButton("移出「${mistake.displayTitle()}」", { act { repository.removeQuestion(point.id, mistake.id) } })
        }
        if (others.isNotEmpty()) {
            showTitle("本科目的其他错题")
            for (mistake in others) {
                SecondaryButton("关联「${mistake.displayTitle()}」", { act { repository.addMistakes(point.id, listOf(mistake.id)) } })
            }
        }
    }
    // The dialog closes before the delete starts. The page pops back only after deleteWeakPoint
    // returns, so a failure leaves the user on this page with the error on the toast.
    if (confirmDelete.value) {
        ConfirmDialog("删除薄弱项「${point.title}」？", "关联的错题不受影响", "确认删除", {
            confirmDelete.value = false
            act {
                repository.deleteWeakPoint(point.id)
                navController.popBackStack()
            }
        }, { confirmDelete.value = false })
    }
    ToastHost(toast)
}
