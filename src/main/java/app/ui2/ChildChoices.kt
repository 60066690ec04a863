package app.ui2

/** The grade choices of the child form (ChildDetailSheet, GradeSheet): the app's school grades. */
typealias Grade = app.study.ChildSelection

/** The avatar groups of the child form: each offers its emoji avatars under a label. */
enum class AvatarTheme(val label: String, val avatars: List<String>) {
    Default("孩子", listOf("\ud83e\uddd2", "\ud83d\udc67", "\ud83d\udc66")),
    Animals("动物", listOf("\ud83d\udc3c", "\ud83d\udc2f", "\ud83d\udc30", "\ud83e\udd8a", "\ud83d\udc3b")),
    Space("太空", listOf("\ud83d\ude80", "\u2b50", "\ud83c\udf19", "\ud83e\ude90"));

    companion object {
        /** The group that offers [emoji]; [default] when none does. */
        fun fromEmoji(emoji: String, default: AvatarTheme): AvatarTheme = entries.find { emoji in it.avatars } ?: default
    }
}
