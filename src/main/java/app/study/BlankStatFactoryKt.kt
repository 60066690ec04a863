/*
 * Builds a blank SkeletonView for a key, with no content.
 */
package app.study

internal fun blank(key: String) = SkeletonView(key, null, "", "", emptyList())
