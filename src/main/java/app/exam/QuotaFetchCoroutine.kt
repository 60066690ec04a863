/*
 * Fetches the child's quota, content and feature quotas, membership, subjects, mistake groups and
 * mistake reasons with GET requests, decoding each reply as an ApiResponse envelope through the
 * shared JsonValues.json decoder. Every function follows the same path: send the request, decode
 * the body, and accept the payload only when the envelope reports success and carries data. The
 * four quota and membership fetchers collapse failures to null, while the subject and mistake
 * fetchers let their exceptions reach the caller. The functions share no state of their own and
 * may be called in any order.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.ChildQuota
import com.valvito.app.core.model.ContentQuota
import com.valvito.app.core.model.FeatureQuota
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.MistakeReasonOption
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse

// The quota and membership fetchers turn any failure except cancellation into null.
internal suspend fun fetchChildQuota(): ChildQuota? = try {
    val raw = ApiClient.sendRequest("GET", "children/quota", emptyMap(), null)
    // A decoding failure is wrapped in ApiParseException so callers can tell a malformed body from
    // a server-reported error; here the outer catch then turns either one into null.
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<ChildQuota>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val quota = parsed.data
    // A reply with success true but no data is still treated as a failure, while an empty payload
    // such as an empty list would count as a valid result.
    if (!parsed.success || quota == null) {
        // Passes null for the first argument and the raw body as the second, so the message is
        // extracted from the response text itself.
        throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
    }
    quota
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

internal suspend fun fetchContentQuotas(): List<ContentQuota>? = try {
    val raw = ApiClient.sendRequest("GET", "billing/content-quotas", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<List<ContentQuota>>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val quotas = parsed.data
    if (!parsed.success || quotas == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
    }
    quotas
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

internal suspend fun fetchFeatureQuotas(): List<FeatureQuota>? = try {
    val raw = ApiClient.sendRequest("GET", "billing/quotas", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<List<FeatureQuota>>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val quotas = parsed.data
    if (!parsed.success || quotas == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
    }
    quotas
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

internal suspend fun fetchMembership(): MembershipStatus? = try {
    val raw = ApiClient.sendRequest("GET", "billing/membership", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<MembershipStatus>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val membership = parsed.data
    if (!parsed.success || membership == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
    }
    membership
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

/**
 * Unlike the quota fetchers, this has no outer catch, so network, ApiParseException and
 * MessageApiError failures all propagate to the caller.
 */
internal suspend fun fetchSubjects(): List<Subject> {
    val raw = ApiClient.sendRequest("GET", "subjects", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<List<Subject>>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val subjects = parsed.data
    // The test is the inverse of the quota fetchers' check, so both success and non-null data are
    // needed to return; for example, success false with a list present still throws
    // MessageApiError.
    if (parsed.success && subjects != null) {
        return subjects
    }
    throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
}

/**
 * Follows the same throw-on-failure contract as fetchSubjects, only against the mistake-groups
 * endpoint.
 */
internal suspend fun fetchMistakeGroups(): List<MistakeGroup> {
    val raw = ApiClient.sendRequest("GET", "mistake-groups", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<List<MistakeGroup>>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val groups = parsed.data
    if (parsed.success && groups != null) {
        return groups
    }
    throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
}

/**
 * Follows the same throw-on-failure contract as fetchSubjects, only against the mistake-reasons
 * endpoint.
 */
internal suspend fun fetchMistakeReasons(): List<MistakeReasonOption> {
    val raw = ApiClient.sendRequest("GET", "mistake-reasons", emptyMap(), null)
    val parsed = try {
        JsonValues.json.decodeFromString<ApiResponse<List<MistakeReasonOption>>>(raw)
    } catch (e: Exception) {
        throw ApiParseException(e)
    }
    val reasons = parsed.data
    if (parsed.success && reasons != null) {
        return reasons
    }
    throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
}
