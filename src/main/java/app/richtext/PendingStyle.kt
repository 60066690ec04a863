package app.richtext

/** 作用于之后新输入文字的一份待用样式。 */
internal data class PendingStyle(
    val bold: Boolean? = null,
    val italic: Boolean? = null,
    val underline: Boolean? = null,
    val strike: Boolean? = null,
    val tier: FontSize? = null,
    val textColor: ColorUpdate? = null,
    val highlight: ColorUpdate? = null,
)
