package app.study

/** A plan item's column on the board for the shown period: not started, partly done, done. */
enum class ItemStatus { Pending, Partial, Done }
