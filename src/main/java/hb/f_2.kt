/*
 * Builds a new SemaphoreSegment for the given id, linked after prev.
 */
package hb

import kotlinx.coroutines.sync.SemaphoreSegment

class f_2 : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
}
