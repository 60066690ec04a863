package app.study

/** How far a card or a mistake is learnt: [key] is the server's masteryStatus, [label] what the screens show. */
enum class CardCategory(val key: String, val label: String) {
    Pending("pending", "待复习"),
    Reviewing("reviewing", "复习中"),
    Mastered("mastered", "已掌握"),
}
