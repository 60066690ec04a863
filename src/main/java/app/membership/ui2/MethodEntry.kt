package app.membership.ui2

/**
 * index is a String, so sorting by it compares text, not numbers.
 */
data class Method(val index: String, val title: String, val detail: String)
