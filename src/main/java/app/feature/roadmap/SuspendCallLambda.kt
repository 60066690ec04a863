/*
 * Runs the suspending block with the stored text and always returns Unit, discarding the block's
 * result; both kinds behave the same.
 */
package app.feature.roadmap

/**
 * Suspending call of [block] with [text].
 */
class SuspendCallLambda(
    val block: suspend (String) -> Any?,
    val text: String,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> block(text)
            else -> block(text)
        }
        return Unit
    }
}
