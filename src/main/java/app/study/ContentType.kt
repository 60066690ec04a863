package app.study

/** A memory card's content type: [key] is the server's cardType, [label] what the screens show. */
enum class ContentType(val key: String, val label: String) {
    Word("word", "字词"),
    Idiom("idiom", "成语"),
    Classical("classical", "文言文"),
    EnWord("en_word", "单词"),
    Phrase("phrase", "短语词组"),
    Sentence("sentence", "句型"),
    Knowledge("knowledge", "知识点整理"),
    Concept("concept", "概念定义"),
    Formula("formula", "公式定理"),
    Law("law", "定律"),
    Poem("poem", "古诗词"),
    Literature("literature", "文学常识"),
    Grammar("grammar", "语法"),
    Event("event", "事件年代"),
    Other("other", "其他");

    companion object {
        /** Null for a null or unknown key. */
        fun fromKey(key: String?): ContentType? = entries.firstOrNull { it.key == key }
    }
}

/** The palette's name for [ContentType] (its colours follow the entries' order, Other last). */
typealias Subject3 = ContentType

/** The deck filter's name for [ContentType]. */
typealias CardType = ContentType
