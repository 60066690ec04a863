package app.study

/** Where a mistake's search keyword comes from: one of its reason tags or one of its knowledge points. */
enum class KeywordKind { Tag, Point }
