/*
 * Suspends only to forward its three arguments unchanged to PlaybackSession.runPlayback.
 */
package app.review.ui2

suspend fun delayedCall(service: PlaybackSession, event: Int, fileName: Int) {
    PlaybackSession.runPlayback(service, event, fileName)
}
