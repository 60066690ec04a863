/*
 * One word row; each row gets a fresh random UUID key by default.
 */
package app.study

import java.util.UUID

data class WordRow(
    val key: String = UUID.randomUUID().toString(),
    val id: String? = null,
    val front: String,
    val phonetic: String = "",
    val back: String = "",
)
