/*
 * Keeps the user's gift card lists in shared holders and wraps the gift card endpoints for
 * loading, previewing, redeeming, sending and revoking. loadGiftCards fills cards and history from
 * one GET and records a failure in loadError instead of throwing. The write calls decode the
 * ApiResponse envelope and throw ApiParseException when decoding fails, or MessageApiError when
 * the server reports failure. Only after success do they reload the lists, and the redeem calls
 * also refresh membership. A failed reload shows in loadError, and the write call still returns
 * its result.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.GiftCardList
import com.valvito.app.core.model.GiftCardRedeemPreview
import com.valvito.app.core.model.GiftCardRedeemResult
import com.valvito.app.core.model.GiftCardSendResult
import com.valvito.app.core.net.ApiResponse
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement

object GiftCardRepository {
    /**
     * Set from the purchased part of the list response; starts empty.
     */
    val cards = b1.u_2.A<List<GiftCard>>(emptyList())
    /**
     * Set from the received part of the list response, not from past purchases.
     */
    val history = b1.u_2.A<List<GiftCard>>(emptyList())
    /**
     * Cleared when a load starts; after any non-cancellation failure of loadGiftCards it holds a
     * fixed message.
     */
    val loadError = b1.u_2.A<String?>(null)

    suspend fun loadGiftCards() {
        // Clearing first removes a stale message as soon as a retry starts. cards and history keep
        // their old values until a new list arrives, and still keep them if this load fails.
        loadError.value = null
        try {
            val raw = ApiClient.request("GET", "gift-cards", emptyList(), null)
            val response = try {
                JsonValues.decode(raw, ApiResponse.serializer(GiftCardList.serializer()))
            } catch (e: Exception) {
                throw ApiParseException(e)
            }
            val list = response.data
            if (!response.success || list == null) {
                throw MessageApiError(ApiClient.errorMessage(null, raw))
            }
            // Both lists are set together, and only after the envelope passes its checks.
            cards.value = list.purchased
            history.value = list.received
        } catch (e: Exception) {
            // Cancellation must propagate so the calling coroutine stops. Every other exception,
            // including the parse and message errors thrown above, ends in the fixed loadError
            // text.
            if (e is CancellationException) throw e
            loadError.value = "\u793c\u54c1\u5361\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
        }
    }

    /**
     * Returns what the server reports for the code without reloading lists or membership; failures
     * reach the caller as exceptions.
     */
    suspend fun previewRedeem(code: String): GiftCardRedeemPreview {
        val raw = ApiClient.request(
            "POST",
            "gift-cards/redeem/preview",
            emptyList(),
            ApiClient.jsonBody(JsonValues.jsonObjectOf("code" to code))
        )
        val response = try {
            JsonValues.decode(raw, ApiResponse.serializer(GiftCardRedeemPreview.serializer()))
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val preview = response.data
        if (!response.success || preview == null) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        return preview
    }

    /**
     * The redeem request must succeed before loadGiftCards and refreshMembership run, so a failed
     * redeem leaves local state untouched.
     */
    suspend fun redeem(code: String): GiftCardRedeemResult {
        val raw = ApiClient.request(
            "POST",
            "gift-cards/redeem",
            emptyList(),
            ApiClient.jsonBody(JsonValues.jsonObjectOf("code" to code))
        )
        val response = try {
            JsonValues.decode(raw, ApiResponse.serializer(GiftCardRedeemResult.serializer()))
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val result = response.data
        if (!response.success || result == null) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        loadGiftCards()
        MembershipStore.refreshMembership()
        return result
    }

    /**
     * Same flow as redeem, sent to the claim-and-redeem path as a single request.
     */
    suspend fun claimAndRedeem(code: String): GiftCardRedeemResult {
        val raw = ApiClient.request(
            "POST",
            "gift-cards/claim-and-redeem",
            emptyList(),
            ApiClient.jsonBody(JsonValues.jsonObjectOf("code" to code))
        )
        val response = try {
            JsonValues.decode(raw, ApiResponse.serializer(GiftCardRedeemResult.serializer()))
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val result = response.data
        if (!response.success || result == null) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        loadGiftCards()
        MembershipStore.refreshMembership()
        return result
    }

    /**
     * Only card.id is used, placed in the path; no request body is sent.
     */
    suspend fun sendGiftCard(card: GiftCard): GiftCardSendResult {
        val raw = ApiClient.request("POST", "gift-cards/${card.id}/send", emptyList(), null)
        val response = try {
            JsonValues.decode(raw, ApiResponse.serializer(GiftCardSendResult.serializer()))
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val result = response.data
        if (!response.success || result == null) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        // Membership is not refreshed here, unlike the redeem calls.
        loadGiftCards()
        return result
    }

    /**
     * Forward to the full-named methods with no extra steps.
     */
    suspend fun send(card: GiftCard) = sendGiftCard(card)
    suspend fun revoke(card: GiftCard) = revokeGiftCard(card)

    suspend fun revokeGiftCard(card: GiftCard) {
        val raw = ApiClient.request("POST", "gift-cards/${card.id}/revoke", emptyList(), null)
        val response = try {
            // data is decoded as JsonElement so the envelope parses whatever it holds. Only
            // success is checked, so a missing data field is accepted.
            JsonValues.decode(raw, ApiResponse.serializer(JsonElement.serializer()))
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        if (!response.success) {
            throw MessageApiError(ApiClient.errorMessage(null, raw))
        }
        loadGiftCards()
    }
}
