package app.study

/** A round of the spaced review schedule: reviewed, the round now due, or still to come. */
enum class CardReviewState { Done, Current, Upcoming }
