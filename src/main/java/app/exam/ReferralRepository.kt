/*
 * Keeps the referral overview and the bonus-day count in process-wide state, fetched from the
 * "referral" and "referral/gift-days" endpoints. Each fetch sets the loading flag to true before
 * its request and back to false when it finishes. A failed overview fetch clears the overview,
 * while the gift-day count survives failures in both fetches.
 */
package app.exam

import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import com.valvito.app.core.model.ReferralGiftDays
import com.valvito.app.core.model.ReferralOverview
import com.valvito.app.core.net.ApiResponse
import java.util.concurrent.CancellationException

/**
 * 推荐返利仓库 — 管理推荐概览和返利数据状态。
 **/
object ReferralRepository {

  private val _referralOverview = b1.u_2.A<ReferralOverview?>(null)
  val referralOverview: ReferralOverview?
    get() = _referralOverview.value

  private val _giftDays = b1.u_2.A<Int?>(null)
  /**
   * Starts true, so the state reads as loading before the first fetch.
   */
  private val _loading = b1.u_2.A<Boolean>(true)

  fun setLoading(loading: Boolean) {
    _loading.value = loading
  }

  suspend fun fetchReferralOverview() {
    setLoading(true)
    // Any failure other than cancellation sets the overview to null instead of keeping the
    // previous one.
    _referralOverview.value = try {
      val bytes = ApiClient.request("GET", "referral", emptyList(), null)
      val resp = try {
        JsonValues.json.decodeFromString(ApiResponse.serializer(ReferralOverview.serializer()), bytes)
      } catch (e: Exception) {
        throw ApiParseException(e)
      }
      val data = resp.data
      if (!resp.success || data == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, bytes))
      }
      data
    } catch (e: CancellationException) {
      // Loading is reset before the cancellation is rethrown.
      setLoading(false)
      throw e
    } catch (e: Exception) {
      null
    }
    // When the overview is null or has no bonusDays, the cached count stays; cached 7 with a
    // failed fetch stays 7.
    _giftDays.value = referralOverview?.bonusDays ?: _giftDays.value
    setLoading(false)
  }

  suspend fun fetchGiftDays() {
    setLoading(true)
    // Starts from the cached value so a failure below leaves it unchanged.
    var giftDays = _giftDays.value
    try {
      val bytes = ApiClient.request("GET", "referral/gift-days", emptyList(), null)
      val resp = try {
        JsonValues.json.decodeFromString(ApiResponse.serializer(ReferralGiftDays.serializer()), bytes)
      } catch (e: Exception) {
        throw ApiParseException(e)
      }
      val data = resp.data
      if (!resp.success || data == null) {
        throw MessageApiError(ApiClient.extractErrorMessage(null, bytes))
      }
      giftDays = data.bonusDays
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // keep cached
    }
    _giftDays.value = giftDays
    setLoading(false)
  }
}
