/*
 * Four feedback types; FeedbackStatus.kt maps each to its label and icon.
 */
package app.study

/** 反馈类型；value 是提交给服务端的 type。顺序与反馈弹窗里各类型的提示一一对应。 */
enum class FeedbackType(val value: String) {
    BUG("bug"),
    FEATURE("feature"),
    QUESTION("question"),
    OTHER("other"),
}
