package app.ui.mistakes

/** The list's last element, as the group colour picker falls back to it. */
fun <T> List<T>.X(): T = last()
