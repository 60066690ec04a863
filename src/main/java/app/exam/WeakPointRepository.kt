/*
 * Holds one child's dashboard in Compose state and keeps it in step with server-side weak point
 * edits. load chooses the state from the session source: demo data, an empty dashboard when there
 * is no child, or the dashboard fetched from the server. sourceKey and mutationVersion together
 * decide whether a finished fetch may still be applied. Each edit goes to StudyRepository or
 * ApiClient, then patches the local weak point list and raises mutationVersion, so a fetch started
 * earlier drops its older result. bindChild, reload and dashboard only forward to load and
 * getState.
 */
package app.exam

import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import app.study2.SolverMode as MasteryLevel
import app.tag.model.DemoData
import app.tag.model.DictationRoute as DemoSession
import app.tag.model.EmptyQuery as LoadingSession
import app.tag.model.Labeled as SessionState
import com.valvito.app.core.model.WeakPoint
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException

/** WeakPointRepository 负责错题 CRUD 与 ChildDashboard 状态读写。 */
class WeakPointRepository {
    private val state = mutableStateOf<ChildDashboard?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Source from the latest load call; used to tell a switch of source and to match weak points
     * to the shown child.
     */
    private var sourceKey: SessionState? = null
    /**
     * Raised on each local weak point change; load compares it with its value at the start of the
     * fetch.
     */
    private var mutationVersion: Int = 0

    fun getState(): ChildDashboard? = state.value

    suspend fun createWeakPoint(
        subjectId: String,
        title: String,
        note: String?,
        questionIds: List<String>,
    ): WeakPoint {
        // Throws IllegalStateException when nothing is loaded or the dashboard has no child, as
        // with the demo and no-child dashboards.
        val childId = getState()?.childId ?: error("请先选择孩子")
        val weakPoint = StudyRepository.createWeakPoint(childId, subjectId, title, note.orEmpty(), questionIds)
        upsertWeakPoint(weakPoint)
        return weakPoint
    }

    suspend fun deleteWeakPoint(id: String) {
        ApiClient.delete("weak-points/$id")
        // Raised even when no dashboard is loaded; with a null state the copy below stays null.
        mutationVersion++
        val current = getState()
        setState(current?.copyWithWeakPoints(current.weakPoints.filter { it.id != id }))
    }

    suspend fun addMistakes(subjectId: String, questionIds: List<String>): WeakPoint {
        val weakPoint = StudyRepository.addMistakes(subjectId, questionIds)
        upsertWeakPoint(weakPoint)
        return weakPoint
    }

    suspend fun load(source: SessionState) {
        // A loading source changes nothing, not even sourceKey.
        if (source is LoadingSession) return
        // The state is cleared only on a switch, so reloading the same source keeps the current
        // dashboard visible during the fetch.
        if (source != sourceKey) {
            setState(null)
        }
        sourceKey = source
        errorMessage.value = null
        if (source is DemoSession) {
            setState(
                ChildDashboard(
                    null,
                    DemoData.subjects,
                    DemoData.buildMistakes(),
                    emptyList(),
                    DemoData.buildExams(),
                    DemoData.buildMemoryCards(),
                )
            )
            return
        }
        val childId = source.childId()
        if (childId == null) {
            setState(ChildDashboard(null, emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
            return
        }
        // Example: version is 3 here; an edit during the fetch makes it 4, so the fetched
        // dashboard is dropped and the patched local one stays.
        val version = mutationVersion
        try {
            coroutineScope {
                val dashboard = StudyRepository.loadDashboard(childId)
                // 加载期间若切换了来源或本地有改动，则丢弃这次结果
                if (sourceKey == source && mutationVersion == version) {
                    setState(dashboard)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors from a source that has since been replaced are ignored.
            if (sourceKey != source) return
            errorMessage.value = e.message ?: "加载失败，请重试"
            // An existing dashboard is kept beside the error; otherwise an empty one with the
            // child id is set, so createWeakPoint can still find a child.
            if (getState() == null) {
                setState(ChildDashboard(childId, emptyList(), emptyList(), emptyList(), emptyList(), emptyList()))
            }
        }
    }

    suspend fun updateWeakPoint(id: String, title: String, note: String?): WeakPoint {
        val weakPoint = StudyRepository.updateWeakPoint(id, title, note.orEmpty())
        upsertWeakPoint(weakPoint)
        return weakPoint
    }

    suspend fun deleteMistake(id: String, mastered: MasteryLevel): WeakPoint {
        val weakPoint = StudyRepository.updateWeakPointStatus(id, mastered)
        upsertWeakPoint(weakPoint)
        return weakPoint
    }

    suspend fun removeQuestion(weakPointId: String, questionId: String): WeakPoint {
        val weakPoint = StudyRepository.deleteMistake(weakPointId, questionId)
        upsertWeakPoint(weakPoint)
        return weakPoint
    }

    /** The subject archive's names: the loaded dashboard, loading it for the child state, and its edits. */
    val dashboard: ChildDashboard? get() = getState()

    suspend fun bindChild(source: SessionState) = load(source)

    suspend fun reload(source: SessionState) = load(source)

    /** A resolved weak point becomes active again, an active one resolved. */
    suspend fun toggleWeakPointResolved(weakPoint: WeakPoint) {
        // Goes through deleteMistake, which only changes the status via
        // StudyRepository.updateWeakPointStatus.
        deleteMistake(weakPoint.id, if (weakPoint.isImproved) MasteryLevel.Active else MasteryLevel.Improved)
    }

    /** Adds a weak point to the subject, linking its mistakes that carry [title] as a tag or knowledge point; a failure is told through [showMessage]. */
    suspend fun addWeakPoint(subjectId: String, title: String, showMessage: (String) -> Unit) {
        try {
            // Matches mistakes of the same subject whose tags or knowledge points contain the
            // trimmed title: for " 分数 ", a mistake tagged "分数" is linked. The title passed on is
            // left untrimmed.
            val linked = getState()?.mistakes.orEmpty().filter { it.subjectId == subjectId && (title.trim() in it.tags.orEmpty() || title.trim() in it.knowledgePoints) }
            createWeakPoint(subjectId, title, null, linked.map { it.id })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showMessage(e.message ?: "添加失败")
        }
    }

    /** Shows the subject under [name] in the loaded dashboard. */
    fun updateSubject(subjectId: String, name: String, option: Any?) {
        // Only the local copy changes; no request is sent, a blank name is ignored and the name is
        // trimmed.
        val current = getState() ?: return
        if (name.isBlank()) return
        setState(current.copy(subjects = current.subjects.map { if (it.id == subjectId) it.copy(name = name.trim()) else it }))
    }

    private fun upsertWeakPoint(weakPoint: WeakPoint) {
        // A weak point of a child no longer shown (its answer came after another child was chosen)
        // changes nothing here, nor drops the shown child's load.
        if (weakPoint.childId != sourceKey?.childId()) return
        // Raised before the null check, so a load in progress drops its result even when no
        // dashboard is shown yet.
        mutationVersion++
        val current = getState() ?: return
        // A weak point with a known id replaces the old entry in place; a new one is added to the
        // end.
        val next = if (current.weakPoints.any { it.id == weakPoint.id }) {
            current.weakPoints.map { if (it.id == weakPoint.id) weakPoint else it }
        } else {
            current.weakPoints + weakPoint
        }
        setState(current.copyWithWeakPoints(next))
    }

    private fun setState(value: ChildDashboard?) {
        state.value = value
    }
}
