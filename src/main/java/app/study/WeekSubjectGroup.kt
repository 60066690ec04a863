/*
 * Collects a week's tasks under one subject id, which may be null.
 */
package app.study

data class WeekSubjectGroup(val subjectId: String?, val tasks: ArrayList<WeekSubjectTask>)
