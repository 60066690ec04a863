/*
 * Holds four sets of criteria for viewing a deck, plus two shared preset filters.
 */
package app.study

/** 덱 보기 필터. */
data class DeckFilter(
    val cardTypes: Set<CardType> = emptySet(),
    val subjectIds: Set<String> = emptySet(),
    val statuses: Set<CardCategory> = emptySet(),
    val results: Set<CardResult> = emptySet(),
) {
    companion object {
        val DEFAULT = DeckFilter()
        /**
         * Preset that sets only statuses, to Pending and Reviewing; the other three sets stay
         * empty.
         */
        val PENDING_REVIEW = DeckFilter(
            statuses = setOf(CardCategory.Pending, CardCategory.Reviewing),
        )
    }
}
