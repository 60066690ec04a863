package app.plans

/** The growth section's tab (PracticeState.plan): the study plans or the exams, under the label its tab row shows. */
enum class PlanTab(val label: String) { Plans("规划"), Exams("成绩") }
