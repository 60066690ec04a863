/*
 * Holds one math key's id, face, text to insert and title.
 */
package app.richtext

data class MathKeyFace(val id: String, val face: MathFace, val insert: String, val title: String)
