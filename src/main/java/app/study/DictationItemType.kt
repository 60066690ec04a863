package app.study

/** What a word library dictates: Chinese characters, Chinese words or English words; [wire] is what the server stores. */
enum class DictationItemType(val wire: String) {
    Zi("zi"),
    Ci("ci"),
    En("en"),
}
