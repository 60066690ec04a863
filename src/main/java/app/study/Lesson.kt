package app.study

/** 학습의 한 단원. */
data class Lesson(
    override val key: String,
    override val title: String,
    val gradeKey: String,
    val sem: Int,
    val zi: LibraryGroup?,
    val ci: LibraryGroup?,
) : Labeled
