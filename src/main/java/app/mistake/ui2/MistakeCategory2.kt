package app.mistake.ui2

/** What a mistake drill narrows the list to: a reason category, a tag, a knowledge point or a weak point. */
enum class MistakeCategory2(val key: String) {
    Reason("reason"),
    Tag("tag"),
    Point("point"),
    WeakPoint("weak_point");

    val code: String get() = key

    companion object
}
