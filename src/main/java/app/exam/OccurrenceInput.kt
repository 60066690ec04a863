/*
 * Carries one occurrence's time text, optional source and exam id, and a note.
 */
package app.exam

data class OccurrenceInput(
    val occurredAt: String,
    val source: String?,
    val examId: String?,
    val note: String
) {
    companion object
}
