package app.common

/** A range of a text: start to end (the formula draft's ranges). */
typealias FloatPair = Pair<Int, Int>
