/*
 * Lists the content types and classifies raw type keys: a display name falls back to the key
 * itself when ContentType.fromKey finds nothing, and only the three English keys get the en-US
 * language tag, while every other key gets zh-CN.
 */
package app.study

object ContentTypes {
    val allTypes: List<ContentType> = listOf(
        ContentType.Word,
        ContentType.Idiom,
        ContentType.Classical,
        ContentType.EnWord,
        ContentType.Phrase,
        ContentType.Sentence,
        ContentType.Knowledge,
        ContentType.Concept,
        ContentType.Formula,
        ContentType.Law,
        ContentType.Poem,
        ContentType.Literature,
        ContentType.Grammar,
        ContentType.Event,
        ContentType.Other,
    )

    fun toDisplayName(type: String): String {
        return ContentType.fromKey(type)?.label ?: type
    }

    fun languageTagFor(cardType: String): String {
        return if (englishTypes.contains(cardType)) "en-US" else "zh-CN"
    }

    /**
     * Every English key is also in this set, so English types always count as text types.
     */
    val textTypes: Set<String> = setOf("word", "idiom", "classical", "en_word", "phrase", "sentence")

    fun isTextType(type: String?): Boolean = type != null && textTypes.contains(type)

    val englishTypes: Set<String> = setOf("en_word", "phrase", "sentence")

    fun isWordType(type: String?): Boolean = type == "word" || type == "en_word"

    fun isPhraseLike(type: String?): Boolean = type == "phrase" || type == "idiom" || type == "classical" || type == "en_word"

    /**
     * Review gaps in days, growing with each round.
     */
    val reviewIntervals: List<Int> = listOf(1, 2, 4, 7, 15, 30)
}
