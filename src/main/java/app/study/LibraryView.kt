/*
 * Pairs a key with a display label for one library view.
 */
package app.study

data class LibraryView(val key: String, val label: String)
