// Stand-in for Compose's snapshot system entry point (androidx.compose.runtime.snapshots.Snapshot): the
// stand-in's states have no snapshots and no read observation, so blocks run as they are.
package androidx.compose.runtime.snapshots

object Snapshot {
    inline fun <T> withoutReadObservation(block: () -> T): T = block()
}
