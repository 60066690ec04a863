/*
 * Immutable pair of a verdict's display text and integer level.
 */
package app.studyplan.ui

data class PlanVerdict(val text: String, val level: Int)
