package app.study

/** How a word or card was answered in a review or dictation: [wire] is what the server takes. */
enum class AnswerResult(val wire: String) {
    Remembered("remembered"),
    Fuzzy("fuzzy"),
    Forgot("forgot"),
    NeverReview("never"),
}
