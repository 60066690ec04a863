package app.study

/** How a plan item is put on the week's days: once on its date, or repeating by day, week or month. */
enum class ScheduleKind { Once, Daily, Weekly, Monthly }
