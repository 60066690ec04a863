package app.study

/** Where today falls against a plan's dates. */
enum class PlanStatus { Upcoming, Ongoing, Finished }
