package app.ui.mistakes

/** The list's last element, as the group colour picker falls back to it. */
fun <T> List<T>.X(): T = last()

/** The print selection of a session that has just begun: nothing chosen. */
object NoSelection : Set<String> by emptySet()
