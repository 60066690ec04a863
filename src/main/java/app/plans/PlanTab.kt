package app.plans

/** The growth section's tab (PracticeState.plan): the study plans or the exams. */
enum class PlanTab { Plans, Exams }
