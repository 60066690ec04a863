package app.exam

import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiException
import app.async.QuotaStateHolder
import app.ui2.ToastState
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import kotlinx.coroutines.CancellationException

/** A mistake's 举一反三 practice: its sets, the one being made, and which sets show their answers. */
class ExamSession(val mistake: Mistake, private val repository: MistakeRepository) {
    val loaded = mutableStateOf(false)
    private val sets = mutableStateOf<List<MistakePractice>>(emptyList())
    private val generating = mutableStateOf(false)
    val revealedIds = mutableStateOf<Set<String>>(emptySet())

    val practices: List<MistakePractice> get() = sets.value
    val isGenerating: Boolean get() = generating.value

    suspend fun load() {
        // a demo mistake is the app's own (demo mode makes no request): it has no sets yet, and 生成同类题 asks for the login
        if (!ApiClient.demoMode) sets.value = repository.fetchPractices(mistake.id)
        loaded.value = true
    }

    /** Makes another set (quota "mistake_practice": a refusal shows the quota's block) and refreshes the membership's counts. */
    suspend fun generate(quota: QuotaStateHolder, toast: ToastState) {
        if (generating.value) return
        generating.value = true
        try {
            val made = quota.runGuarded { repository.generatePractice(mistake.id) } ?: return
            sets.value = sets.value + made
            MembershipStore.refreshMembership()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // only the server's refusal is told as it says; any other failure (no connection) as 出题失败
            toast.showError((e as? ApiException)?.message ?: "出题失败，请稍后再试")
        } finally {
            generating.value = false
        }
    }

    suspend fun delete(practice: MistakePractice, toast: ToastState) {
        try {
            repository.deletePractice(practice)
            sets.value = sets.value.filter { it.id != practice.id }
            revealedIds.value = revealedIds.value - practice.id
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast.showError((e as? ApiException)?.message ?: "删除失败，请稍后再试")
        }
    }
}
