/*
 * Pairs a card id with an item id that may be null.
 */
package app.study

data class DeckRoute(
    val cardId: String,
    val itemId: String?,
)
