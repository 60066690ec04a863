/*
 * Pairs an image source string with an optional width.
 */
package app.study

data class RichImageRef(val src: String, val width: Float?)
