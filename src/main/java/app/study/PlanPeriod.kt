package app.study

/** The plan board's view period; [repeatTypes] are the repeat frequencies whose items the view lists. */
enum class PlanPeriod(val repeatTypes: Set<Frequency>) {
    Daily(setOf(Frequency.Daily)),
    Weekly(setOf(Frequency.Daily, Frequency.Weekly)),
    Monthly(setOf(Frequency.Daily, Frequency.Weekly, Frequency.Monthly)),
}
