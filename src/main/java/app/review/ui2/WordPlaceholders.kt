package app.review.ui2

/**
 * Plain value type holding word, phonetic and back text, compared by value.
 */
data class WordPlaceholders(val word: String, val phonetic: String, val back: String) {
    companion object
}
