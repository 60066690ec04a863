package app.study

/** 영어 학습 단위. */
data class English(
    override val key: String,
    override val title: String,
    val stageKey: String,
    val group: LibraryGroup,
) : Labeled
