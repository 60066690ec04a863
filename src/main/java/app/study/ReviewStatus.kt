package app.study

/**
 * Where a weak point stands: mistakes still to master, ready to mark improved (all mastered and none new
 * for three weeks), holding (all mastered, waiting out the three weeks), or no linked mistakes. The weak
 * point list sorts by this order.
 */
enum class ReviewStatus { Todo, Ready, Holding, Unlinked }

/** The review helpers' name for [ReviewStatus]. */
typealias WeakPointProgress = ReviewStatus
