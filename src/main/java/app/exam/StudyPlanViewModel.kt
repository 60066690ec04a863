/*
 * Keeps the study plans for the selected child, loading them from the server or from demo data.
 * selectChild records the child and chooses between demo plans, an empty list, a refresh that
 * keeps the current list, or a cleared list plus a full load. fetchPlans performs the request and
 * stores its result only if that child is still selected. childId is the current selection and
 * cachedChildId the child whose plans are loaded, so a slower response for an earlier child cannot
 * overwrite a later selection.
 */
package app.exam

import kotlinx.coroutines.flow.MutableStateFlow
import app.tag.model.DemoData
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.builtins.ListSerializer

class StudyPlanViewModel {
    /**
     * Null means a load for a newly selected child is in progress or none has run.
     */
    val _plans = MutableStateFlow<List<StudyPlan>?>(null)
    /**
     * Set only in demo mode, to DemoData.subjects; the other paths leave it unchanged.
     */
    val visiblePlans = MutableStateFlow<List<Any>>(emptyList())
    val errorMessage = MutableStateFlow<String?>(null)

    var childId: String? = null
    var cachedChildId: String? = null

    var plans: List<StudyPlan>?
        get() = _plans.value
        set(value) {
            _plans.value = value
        }

    suspend fun selectChild(childId: String?, isDemo: Boolean) {
        this.childId = childId
        errorMessage.value = null
        if (isDemo) {
            cachedChildId = null
            _plans.value = DemoData.buildStudyPlans()
            visiblePlans.value = DemoData.subjects
            return
        }
        // No child selected: show an empty list and send no request.
        if (childId == null) {
            _plans.value = emptyList()
            return
        }
        // Same child with plans already loaded: refresh without clearing the list.
        if (childId == cachedChildId && _plans.value != null) {
            fetchPlans()
            return
        }
        // Null marks the list as loading while a different child's plans are fetched.
        _plans.value = null
        try {
            coroutineScope {
                fetchPlans()
            }
            // fetchPlans stores its error rather than throwing it: a failed load ends here as one
            errorMessage.value?.let { throw MessageApiError(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If another selectChild ran meanwhile, this failure belongs to a stale request and is
            // dropped.
            if (childId == this.childId) {
                errorMessage.value = e.message
                _plans.value = emptyList()
                cachedChildId = null
            }
        }
    }

    suspend fun fetchPlans() {
        // Captures the selection at call time so it can be compared after the request returns.
        val childId = this.childId ?: return
        try {
            val rawResp = ApiClient.sendRequest("GET", "study-plans", listOf("childId" to childId), null)
            val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(StudyPlan.serializer())), rawResp) } catch (e: Exception) { throw ApiParseException(e) }
            val data = response.data
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, rawResp))
            }
            // A later selectChild has switched to another child meanwhile, so this list is not its.
            if (childId != this.childId) return
            _plans.value = data
            // the child whose plans are loaded: selecting it again refreshes them without clearing the list
            cachedChildId = childId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Stored, not thrown: on the refresh path the current list stays in place when the
            // request fails.
            if (childId == this.childId) errorMessage.value = e.message
        }
    }
}
