/*
 * Share payload describing a link by URL, title, summary and text.
 */
package app.share

data class Link(
    val url: String,
    val title: String,
    val summary: String,
    val text: String,
) : SharePayload
