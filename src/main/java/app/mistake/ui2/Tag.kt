/*
 * Label-only EncodedTag: equal labels make equal tags, which the set-membership checks rely on.
 */
package app.mistake.ui2

data class Tag(@JvmField val label: String) : EncodedTag
