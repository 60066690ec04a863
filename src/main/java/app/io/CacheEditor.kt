/*
 * Holds one of two unrelated states, chosen by constructor. One is a network exchange with finder
 * and pool, used to read response headers, record failures and finish a message. The other is
 * three parallel per-index arrays, used to report which entries appeared or vanished since the
 * last check. The fields are typed loosely and cast inside each method, so calling a method meant
 * for the other state throws ClassCastException. done and hasErrors gate getChangedIndices.
 */
package app.io

import codec.ConnectionPool
import connection.Exchange
import connection.Finder
import connection.RealConnection
import http.ResponseBuilder
import java.io.IOException
import java.util.Arrays

class CacheEditor {
    // 网络构造器依次存 Exchange、Finder、ConnectionPool；计数构造器存 LongArray、BooleanArray、IntArray
    val exchange: Cloneable
    val finder: Any
    val pool: Any

    /**
     * done must be true and hasErrors false for getChangedIndices to return an array.
     */
    var done = false
    var hasErrors = false

    constructor(exchange: Exchange, finder: Finder, pool: ConnectionPool) {
        this.exchange = exchange
        this.finder = finder
        this.pool = pool
    }

    /**
     * For each index k, exchange holds a value counted as present when above 0, finder holds
     * whether k was present at the last check, and pool receives the result code.
     */
    constructor(n: Int) {
        this.exchange = LongArray(n)
        this.finder = BooleanArray(n)
        this.pool = IntArray(n)
        Arrays.fill(exchange as LongArray, 0L)
        Arrays.fill(finder as BooleanArray, false)
    }

    fun getTunnelConnection(): RealConnection {
        val pool = pool as ConnectionPool
        val outcome = pool.carrier()
        // check throws IllegalStateException with this message when the carrier is not a
        // RealConnection.
        check(outcome is RealConnection) {
            "no connection for CONNECT tunnels"
        }
        return outcome
    }

    /* 0=未变 1=新写入 2=撤销 */
    fun getChangedIndices(): IntArray? {
        // Runs under the instance lock, so two callers cannot interleave the diff and the update
        // of the written flags.
        synchronized(this) {
            if (!done || hasErrors) {
                return null
            } else {
                val sizes = exchange as LongArray
                val n = sizes.size
                val written = finder as BooleanArray
                val diffs = pool as IntArray
                for (k in 0 until n) {
                    val exists = sizes[k] > 0L
                    // Example: sizes [5, 0, 0] with written [false, true, false] gives [1, 2, 0]
                    // and leaves written as [true, false, false].
                    diffs[k] = if (exists != written[k]) {
                        if (exists) 1 else 2
                    } else {
                        0
                    }
                    written[k] = exists
                }
                // Setting hasErrors and clearing done makes later calls return null until both
                // flags are set back. The returned array is the pool array itself, which the next
                // successful call overwrites.
                hasErrors = true
                done = false
                return diffs
            }
        }
    }

    @Throws(IOException::class)
    fun newResponse(end: Boolean): ResponseBuilder? {
        try {
            val response = (pool as ConnectionPool).readResponseHeaders(end)
            // A non-null builder is linked back to this editor before it is returned.
            response?.exchange = this
            return response
        } catch (e: IOException) {
            // The failure is recorded through abort, then the same exception is rethrown to the
            // caller.
            abort(e)
            throw e
        }
    }

    fun abort(e: IOException) {
        this.hasErrors = true
        val pool = pool as ConnectionPool
        // exchange must be the Exchange stored by the network constructor here.
        pool.carrier().trackFailure(exchange as Exchange, e)
    }

    companion object {
        // flags 含 2 表示响应未结束，含 4 表示请求未结束
        @JvmStatic
        fun complete(editor: CacheEditor, e: IOException?, flags: Int): IOException? {
            var requestDone = true
            // Example: flags 6 makes both requestDone and responseDone false, while flags 0 leaves
            // both true; other bits are ignored.
            val responseDone = (flags and 2) == 0
            if ((flags and 4) != 0) {
                requestDone = false
            }
            val call = editor.exchange as Exchange
            if (e != null) {
                // The error is recorded before messageDone, which still receives e and whose
                // result is returned.
                editor.abort(e)
            }
            return call.messageDone(editor, requestDone, responseDone, e)
        }
    }
}
