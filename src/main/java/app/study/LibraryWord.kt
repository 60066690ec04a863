package app.study

/** 词库中的一个词。 */
data class LibraryWord(val id: String, val front: String, val phonetic: String? = null, val back: String? = null, val speak: String)
