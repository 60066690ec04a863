package app.studyplan.ui

/** 科目 tab：id、科目 id（可空）、名称、完成数 / 需完成数。 */
internal data class WeekSubjectTab(
    val id: String,
    val subjectId: String?,
    val name: String,
    val done: Int,
    val need: Int,
)
