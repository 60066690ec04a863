/*
 * Holds one draft row's label and category next to their original values.
 */
package app.mistake.ui2

data class DraftRow(
    val key: String,
    val reasonId: String?,
    val label: String,
    val category: String,
    val subjectCode: String,
    val origLabel: String,
    val origCategory: String,
)
