package app.review.ui2

/** Where a dictation's playback is: not started or stopped, reading the words, or past the last word. */
enum class PlaybackState { Idle, Playing, Done }
