/*
 * Pairs a display label with a print job.
 */
package app.studyplan.ui

data class PlanPrintTarget(
    val label: String,
    val job: PlanPrintJob,
)
