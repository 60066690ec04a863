/*
 * Wraps the family endpoints so callers get typed results or exceptions. Each request goes through
 * ApiClient, and the body is decoded as an ApiResponse envelope. Undecodable text raises
 * ApiParseException, and a false success flag or missing data raises MessageApiError. Two shared
 * state flows hold the last loaded family overview and a failed-load flag. Most calls that change
 * the family re-read it through refreshFamily after the server confirms, while acceptInvite stores
 * the returned family directly.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.data.RemoveResult
import com.valvito.app.core.data.Renamed
import com.valvito.app.core.data.UpdatedMember
import com.valvito.app.core.model.CreatedInvitation
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.InvitePreview
import com.valvito.app.core.net.ApiResponse
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class FamilyRepository {
    /**
     * Stays null until the first successful refreshFamily or acceptInvite; later failed refreshes
     * keep the last value.
     */
    val overview = MutableStateFlow<FamilyOverview?>(null)
    /**
     * True only when a refresh failed while overview was still null.
     */
    val loadFailed = MutableStateFlow(false)

    /** 生成家人邀请。 */
    suspend fun createInvitation(relation: String?): CreatedInvitation {
        val params = buildMap {
            // A null or empty relation leaves the map empty, so the key is left out instead of
            // sent blank.
            if (!relation.isNullOrEmpty()) put("relation", relation)
        }
        val req = ApiClient.toRequestBody(JsonValues.toJsonObject(params))
        val text = ApiClient.sendRequest(method = "POST", path = "family/invitations", body = req)
        // Any decoding failure is wrapped, so callers can tell a malformed body from a
        // server-reported error.
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(CreatedInvitation.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        // Runs only after the server confirms; refreshFamily catches ordinary failures, so the
        // invitation is still returned if the reload fails.
        refreshFamily()
        return data
    }

    /** 预览邀请码。 */
    suspend fun fetchInvitePreview(code: String): InvitePreview {
        // The code is trimmed and uppercased with Locale.ROOT, so " ab12 " and "AB12" hit the same
        // path regardless of device locale.
        val text = ApiClient.sendRequest(method = "GET", path = "family/invite/${code.trim().uppercase(Locale.ROOT)}")
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(InvitePreview.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        return data
    }

    /** 静默刷新：取到新数据替换（StateFlow 同值不通知）；失败且本就无数据才亮错误态。 */
    suspend fun refreshFamily() {
        // Cleared first, so a later success removes an earlier error state.
        loadFailed.value = false
        try {
            val text = ApiClient.sendRequest(method = "GET", path = "family")
            val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(FamilyOverview.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
            val data = response.data
            if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
            overview.value = data
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of being treated as
            // a failed load.
            throw e
        } catch (_: Exception) {
            // When data is already shown, the failure is silent and the stale overview stays.
            if (overview.value == null) loadFailed.value = true
        }
    }

    /** 删家人；返回移除的是否是「自己」。 */
    @Throws(ApiParseException::class, MessageApiError::class)
    suspend fun removeMember(id: String): Boolean {
        val text = ApiClient.sendRequest(method = "DELETE", path = "family/members/$id")
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(RemoveResult.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        // The overview is reloaded before returning, and the result still comes from the removal
        // response.
        refreshFamily()
        return data.isSelf
    }

    /** 改「我的家」家名：PATCH family {name}。 */
    suspend fun renameFamily(name: String) {
        val req = ApiClient.toRequestBody(JsonValues.jsonObjectOf("name" to name))
        val text = ApiClient.sendRequest(method = "PATCH", path = "family", body = req)
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(Renamed.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        if (!response.success || response.data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        refreshFamily()
    }

    /** 作废邀请：DELETE family/invitations/{code}。 */
    suspend fun deleteInvitation(code: String) {
        // No envelope is decoded here; the refresh runs whenever deleteRequest returns without
        // throwing.
        ApiClient.deleteRequest("family/invitations/$code")
        refreshFamily()
    }

    /** 接受邀请加入家庭：POST family/invite/{code}，加入后的家庭即新的概览。 */
    suspend fun acceptInvite(code: String) {
        val text = ApiClient.sendRequest(method = "POST", path = "family/invite/${code.trim().uppercase(Locale.ROOT)}")
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(FamilyOverview.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        // The response already holds the joined family, so it is stored without another request,
        // and any earlier failure flag is cleared.
        overview.value = data
        loadFailed.value = false
    }

    /** 改家人称呼：PATCH family/members/{id} {relation}。 */
    suspend fun updateMemberRelation(id: String, relation: String) {
        val req = ApiClient.toRequestBody(JsonValues.jsonObjectOf("relation" to relation))
        val text = ApiClient.sendRequest(method = "PATCH", path = "family/members/$id", body = req)
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(UpdatedMember.serializer()), text) } catch (e: Exception) { throw ApiParseException(e) }
        if (!response.success || response.data == null) throw MessageApiError(ApiClient.extractErrorMessage(body = text))
        refreshFamily()
    }

}
