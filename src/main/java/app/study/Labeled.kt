package app.study

/**
 * Something with a lookup key and a display title.
 */
sealed interface Labeled {

    val key: String

    val title: String
}
