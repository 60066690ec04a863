package app.study2

import com.valvito.app.core.model.GiftCard

/** The groups of purchased gift cards, each with the label its chip shows and the card statuses in [themes]. */
class GiftCardTier private constructor(val name: String, val themes: Set<String>) {
    companion object {
        val ToGive = GiftCardTier("待赠送", setOf("created", "unused"))
        val Sent = GiftCardTier("已送出", setOf("sent"))
        val Redeemed = GiftCardTier("已兑换", setOf("redeemed"))
        val Lapsed = GiftCardTier("已失效", setOf("expired", "voided"))

        val entries: List<GiftCardTier> = listOf(ToGive, Sent, Redeemed, Lapsed)

        /** The groups always offered; Lapsed is added only while a card falls in it. */
        val defaultTiers: List<GiftCardTier> = listOf(ToGive, Sent, Redeemed)

        fun of(card: GiftCard): GiftCardTier = GiftCardTierMatcher.findTier(card)
    }
}
