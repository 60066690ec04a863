package app.richtext

/** 键盘一页：tab 标签 + 该页的按键列表。 */
data class MathKeypadPage(
    val id: String,
    val label: String,
    val keys: List<KeypadKey>,
)
