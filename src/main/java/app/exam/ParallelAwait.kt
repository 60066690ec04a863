/*
 * Runs two suspend blocks concurrently in one coroutineScope and returns both results; if either
 * fails, the other is cancelled.
 */
package app.exam

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 并行 `await` 两个互不依赖的异步块，返回它们的结果对。
 *
 * 两个块在同一 scope 内并发执行，任一失败都会向外传播。
 */
suspend fun <A, B> parallelAwait(
    first: suspend () -> A,
    second: suspend () -> B,
): Pair<A, B> = coroutineScope {
    val a = async { first() }
    val b = async { second() }
    a.await() to b.await()
}
