/*
 * Holds one explore article's order number, key, texts, subject, image and path.
 */
package app.explore

data class ExploreArticle(
    val order: Int,
    val key: String,
    val title: String,
    val brief: String,
    val subject: String,
    val image: String,
    val path: String,
)
