/*
 * Sets wp as the repository source: modes 0 and 1 always do so, and any other mode does only while
 * the repository state is still null.
 */
package app.review.ui3

import app.exam.WeakPointRepository
import app.tag.model.Labeled

suspend fun suspendAction(mode: Int, repository: WeakPointRepository, wp: Labeled) {
    when (mode) {
        0, 1 -> repository.setSource(wp)
        else -> if (repository.state == null) repository.setSource(wp)
    }
}
