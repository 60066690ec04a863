/*
 * Picks a Holder in order of precedence: the current child's id if it is set, EmptyQuery when the
 * child list is null, DictationRoute when there is no session and no children, and ReadyChildState
 * otherwise.
 */
package app.tag.model

import app.auth.AuthStore
import app.exam.ChildRepository

object ChildStateResolver {
    @JvmStatic
    fun resolve(auth: AuthStore, childStore: ChildRepository): Holder {
        val current = childStore.currentChild
        if (current != null) {
            val childId = current.childId
            if (childId != null) {
                return OfChildState(childId)
            }
        }

        val children = childStore.children
            ?: return EmptyQuery
        if (auth.currentSession() == null && children.isEmpty()) {
            return DictationRoute
        }
        return ReadyChildState
    }
}
