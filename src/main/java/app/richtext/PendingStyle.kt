package app.richtext

/** 作用于之后新输入文字的一份待用样式。 */
data class PendingStyle(
    @JvmField val bold: Boolean? = null,
    @JvmField val italic: Boolean? = null,
    @JvmField val underline: Boolean? = null,
    @JvmField val strike: Boolean? = null,
    @JvmField val tier: FontSize? = null,
    @JvmField val textColor: ColorUpdate? = null,
    @JvmField val highlight: ColorUpdate? = null,
)
