package app.mistakes.ui

import app.study.MonthReviewRow

/** One class shared by the review tables' row filters; kind 24: a month review row's total as (done, need). */
class TotalFilter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        24 -> (p1 as MonthReviewRow).total.let { Pair(it.done, it.need) }
        else -> throw NoWhenBranchMatchedException()
    }
}
