/*
 * Checks two mappings from server data into app types. Every reason category the server offers
 * must come out as a reason in the mistake statistics. Gift-card statuses must each land in the
 * expected tier.
 */
package app.study

import api.ApiClient
import app.exam.MistakeRepository
import app.study2.GiftCardTier
import app.study2.GiftCardTierMatcher
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.Mistake
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class AppTypesTest {
    @Test
    fun theServersReasonCategoriesAreTheAppsCategoriesInTheStats() = runBlocking {
        StandInServer.start()
        try {
            signIn("13900000001")
            // loadReasonOptions fills reasonOptions from the server; one mistake is then made per
            // category code.
            val repo = MistakeRepository().apply { loadReasonOptions() }
            val codes = repo.reasonOptions.value.map { it.category }
            val now = Instant.now()
            val mistakes = codes.mapIndexed { i, code -> Mistake("m$i", "c", "sub-math", reasonType = code, createdAt = now, updatedAt = now) }
            val stats = MistakeStats.buildStats(mistakes)
            // The set of codes in the stats must equal the server's: none dropped, none added.
            assertEquals(codes.toSet(), stats.reasons.map { (it as ReasonStat).reason.code }.toSet())
            // Every mistake has a reason, so each one counts as tagged.
            assertEquals(codes.size, stats.tagged)
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    @Test
    fun giftCardsFallInTheTierOfTheirStatus() {
        fun tier(status: String) = GiftCardTierMatcher.findTier(GiftCard("g", "C", "member", "标准版", "yearly", status))
        // Refunded falls back to ToGive, the same tier as unused.
        assertEquals(
            listOf(GiftCardTier.ToGive, GiftCardTier.Sent, GiftCardTier.Redeemed, GiftCardTier.Lapsed, GiftCardTier.ToGive),
            listOf("unused", "sent", "redeemed", "expired", "refunded").map(::tier),
        )
    }
}
