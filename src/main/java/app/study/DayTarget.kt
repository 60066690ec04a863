package app.study

/** Where a plan task can be dropped on the week board: a day of the week ([Weekday]) or another area. */
interface DayTarget
