package app.study

/** 一次复习的结果；code 是服务器的 result 值。NeverReview 不属于错题状态（筛选芯片不展示它）。 */
enum class AnswerResult(val code: String) {
    Remembered("remembered"),
    Fuzzy("fuzzy"),
    Forgot("forgot"),
    NeverReview("never"),
}
