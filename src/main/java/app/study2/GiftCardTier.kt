package app.study2

import com.valvito.app.core.model.GiftCard

/** The groups of purchased gift cards, each holding the card statuses in [themes]. */
enum class GiftCardTier(val themes: Set<String>) {
    ToGive(setOf("created", "unused")),
    Sent(setOf("sent")),
    Redeemed(setOf("redeemed")),
    Lapsed(setOf("expired", "voided"));

    companion object {
        /** The groups always offered; Lapsed is added only while a card falls in it. */
        val defaultTiers: List<GiftCardTier> = listOf(ToGive, Sent, Redeemed)

        fun of(card: GiftCard): GiftCardTier = GiftCardTierMatcher.findTier(card)
    }
}
