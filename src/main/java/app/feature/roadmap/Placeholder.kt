package app.feature.roadmap

/**
 * All three fields are non-null strings; empty values are not rejected here.
 */
data class Placeholder(
    val title: String,
    val detail: String,
    val goal: String
)
