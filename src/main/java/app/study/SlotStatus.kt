package app.study

/** A week against today: already over, this week, or still to come. */
enum class SlotStatus { Past, Current, Future }
