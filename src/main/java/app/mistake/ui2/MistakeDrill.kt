/*
 * An optional subject and kind with a value, a label and a repeated flag; every field has a
 * default.
 */
package app.mistake.ui2

internal data class MistakeDrill(
    val subjectId: String? = null,
    val kind: MistakeCategory2? = null,
    val value: String = "",
    val label: String = "",
    val repeated: Boolean = false,
) {
    companion object
}
