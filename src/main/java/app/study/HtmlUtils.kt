/*
 * Removes tags by regex, decodes five entities with &amp; last, then trims.
 */
package app.study

fun String.stripHtml(): String = replace(TAG_REGEX, "")
    .replace("&nbsp;", " ")
    .replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&quot;", "\"")
    .replace("&amp;", "&")
    .trim()

private val TAG_REGEX = Regex("<[^>]+>")
