package app.review.ui2

import app.model.SubjectFilterChip

/**
 * Wraps a single chip. Equality and hashing follow that chip.
 */
data class Editor(val row: SubjectFilterChip) : Marker
