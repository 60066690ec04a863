package app.tag.model

import app.auth.AuthStore
import app.exam.ChildRepository

/**
 * A current child with a non-null id wins; a current child without an id falls through to the list
 * checks.
 */
object ChildStateResolver {
    @JvmStatic
    fun resolve(auth: AuthStore, childStore: ChildRepository): Holder {
        val current = childStore.getCurrentChild()
        if (current != null) {
            val childId = current.childId
            if (childId != null) {
                return OfChildState(childId)
            }
        }

        // A null list returns EmptyQuery before the session is read; an empty list routes to
        // DictationRoute only when no session exists.
        val children = childStore.getChildren()
            ?: return EmptyQuery.instance
        if (auth.currentSession() == null && children.isEmpty()) {
            return DictationRoute.instance
        }
        return ReadyChildState.instance
    }
}
