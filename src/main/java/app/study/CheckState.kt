package app.study

/** A plan task's mark for one day: checked in, not yet, or missed. */
enum class CheckState { Done, Undone, Missed }

/** Other names of [CheckState]. */
typealias CellMark = CheckState
typealias ScheduleState = CheckState
