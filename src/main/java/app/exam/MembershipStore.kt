package app.exam

import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.ChildQuota
import com.valvito.app.core.model.ContentQuota
import com.valvito.app.core.model.FeatureQuota
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException

/**
 * 会员与配额状态存储。
 */
object MembershipStore {
    /**
     * Starts at the default status and changes only when a fetch returns a status; the other
     * fields below follow the same rule with their own empty or null starting values.
     */
    val membershipStatus = mutableStateOf(MembershipStatus.DEFAULT)
    val featureQuotas = mutableStateOf<List<FeatureQuota>>(emptyList())
    val contentQuotas = mutableStateOf<List<ContentQuota>>(emptyList())
    val childQuota = mutableStateOf<ChildQuota?>(null)
    val errorMessage = mutableStateOf<String?>(null)
    val loaded = mutableStateOf(false)
    val status get() = membershipStatus
    val quota get() = childQuota
    suspend fun refresh() = refreshMembership()
    /**
     * Returns the first quota whose kind matches, or null when none does or the list is still
     * empty.
     */
    fun findContentQuota(kind: String) = contentQuotas.value.firstOrNull { it.kind == kind }
    fun findFeatureQuota(kind: String) = featureQuotas.value.firstOrNull { it.feature == kind }

    suspend fun refreshMembership() {
        errorMessage.value = null
        // The four fetches run one after another, and each failure becomes null so the remaining
        // fetches still run; cancellation is rethrown because runCatching would otherwise swallow
        // it.
        val result = run {
            val status = runCatching { fetchMembership() }
                .onFailure { if (it is CancellationException) throw it }.getOrNull()
            val quota = runCatching {
                fetchFeatureQuotas()
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            val contentQuota = runCatching { fetchContentQuotas() }
                .onFailure { if (it is CancellationException) throw it }.getOrNull()
            val child = runCatching { fetchChildQuota() }
                .onFailure { if (it is CancellationException) throw it }.getOrNull()
            Quadruple(status, quota, contentQuota, child)
        }
        // Only non-null results are written, so a failed fetch leaves the previous value in place.
        result.first?.let { membershipStatus.value = it }
        result.second?.let { featureQuotas.value = it }
        result.third?.let { contentQuotas.value = it }
        result.fourth?.let { childQuota.value = it }
        // The error is set only when all four fetches fail; for example, if only the child quota
        // succeeds, loaded becomes true and no message is shown.
        if (result.first == null && result.second == null && result.third == null && result.fourth == null) {
            errorMessage.value = "会员信息加载失败，请稍后重试"
        } else loaded.value = true
    }

    /** 请求失败时保留原会员状态；取消会继续向上抛出。 */
    suspend fun fetchMembershipStatus() {
        val status = try {
            val body = ApiClient.sendRequest(
                "GET", "billing/membership", listOf(), null,
            ) as String
            val result = try {
                JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(MembershipStatus.serializer()), body)
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            // A response marked unsuccessful, or one without data, becomes a MessageApiError whose
            // text comes from the body; the outer catch then turns it into null.
            val data = (if (result.success) result.data else null)
                ?: throw MessageApiError(
                    ApiClient.extractErrorMessage(null, body),
                )
            data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        status?.let { membershipStatus.value = it }
    }

}
