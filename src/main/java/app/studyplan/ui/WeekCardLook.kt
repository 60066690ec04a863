package app.studyplan.ui

/** Everything a card needs to draw itself. */
data class WeekCardLook(
    val title: String,
    val subjectName: String?,
    val meta: List<String>,
    val checked: Boolean,
    val alert: Boolean = false,
    val count: Int? = null,
    val dimmed: Boolean = false,
    val showSubject: Boolean,
)
