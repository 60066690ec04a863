package app.study2

import com.valvito.app.core.model.GiftCard

/**
 * Finds the tier whose themes include the card's theme, falling back to [GiftCardTier.ToGive].
 */
object GiftCardTierMatcher {
    fun findTier(card: GiftCard): GiftCardTier {
        // When themes overlap, the first tier in declaration order wins. Unmatched themes fall
        // back to ToGive.
        return GiftCardTier.entries.find { it.themes.contains(card.status) } ?: GiftCardTier.ToGive
    }
}
