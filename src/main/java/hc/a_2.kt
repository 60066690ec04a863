/*
 * Byte-level helpers over okio buffers: comparing bytes across a chain of segments, reading one
 * line with its ending removed, and matching buffered bytes against an Options trie. Each helper
 * that crosses segments follows next and reloads data, pos and limit whenever the current segment
 * runs out. The trie walk treats coming back to the head segment as having run out of bytes.
 */
package hc

import okio.Buffer
import okio.Options
import okio.Segment

object a_2 {
    @JvmField
    val a: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    @JvmField
    val b: LongArray = longArrayOf(
        -1, 9, 99, 999, 9_999, 99_999, 999_999, 9_999_999, 99_999_999,
        999_999_999, 9_999_999_999, 99_999_999_999, 999_999_999_999,
        9_999_999_999_999, 99_999_999_999_999, 999_999_999_999_999,
        9_999_999_999_999_999, 99_999_999_999_999_999,
        999_999_999_999_999_999, Long.MAX_VALUE
    )

    @JvmStatic
    fun a(
        segment: Segment,
        segmentPos: Int,
        bytes: ByteArray,
        bytesOffset: Int,
        bytesLimit: Int
    ): Boolean {
        // Compares bytes from bytesOffset up to bytesLimit with segment data starting at
        // segmentPos; the caller must ensure the chain holds that many bytes, and an empty range
        // returns true.
        var s = segment
        var data = s.data
        var pos = segmentPos
        var limit = s.limit

        var i = bytesOffset
        while (i < bytesLimit) {
            if (pos == limit) {
                s = s.next!!
                data = s.data
                pos = s.pos
                limit = s.limit
            }

            // If 'a' is the last byte of one segment and 'b' the first of the next, matching "ab"
            // still returns true.
            if (data[pos] != bytes[i]) return false
            pos++
            i++
        }

        return true
    }

    @JvmStatic
    fun b(newline: Long, buffer: Buffer): String {
        val result: String
        // newline is the index of the newline byte; the newline > 0 check avoids reading index -1.
        // For "hi\r\nx" with newline 3, byte 2 is the carriage return, so "hi" is returned and "x"
        // remains.
        if (newline > 0L && buffer[newline - 1L] == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            result = buffer.readString(newline - 1L, Charsets.UTF_8)
            buffer.skip(2L)
        } else {
            // Read everything until '\n', then skip the '\n'.
            result = buffer.readString(newline, Charsets.UTF_8)
            buffer.skip(1L)
        }
        return result
    }

    // Walks the options trie over the buffered bytes; -1 means no data, -2 a truncated match.
    @JvmStatic
    fun c(buffer: Buffer, options: Options, selectTruncated: Boolean): Int {
        val head = buffer.head
            ?: return if (selectTruncated) -2 else -1

        var data = head.data
        var pos = head.pos
        var limit = head.limit
        // Each trie node starts with scanOrSelect and a prefix index; a prefix index of -1 keeps
        // the last recorded prefixIndex.
        val trie = options.trie

        var s: Segment? = head
        var prefixIndex = -1
        var trieIndex = 0

        navigate@ while (true) {
            val scanOrSelect = trie[trieIndex++]
            val possiblePrefixIndex = trie[trieIndex++]
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }

            // Checked after reading the prefix index, so an option ending exactly at the last
            // buffered byte is still recorded.
            if (s == null) break@navigate

            var nextPos = 0
            var nextStep = 0
            if (scanOrSelect < 0) { // Scan.
                // A scan of -n compares n bytes in sequence; for -3 the bytes sit in three trie
                // slots and the slot after them holds the next step.
                val trieLimit = trieIndex + -1 * scanOrSelect
                while (true) {
                    nextPos = pos + 1
                    // Masked to 0..255 because Kotlin bytes are signed while the trie holds
                    // unsigned values.
                    val b = data[pos].toInt() and 0xff
                    if (b != trie[trieIndex++]) return prefixIndex
                    val scanComplete = trieIndex == trieLimit

                    if (nextPos == limit) {
                        s = s!!.next!!
                        nextPos = s.pos
                        data = s.data
                        limit = s.limit
                        // Reaching head again means the whole buffer was consumed; mid-scan that
                        // ends the walk as truncated, after a complete scan it continues with s =
                        // null.
                        if (s === head) {
                            if (!scanComplete) break@navigate
                            s = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[trieIndex]
                        break
                    }
                    pos = nextPos
                }
            } else { // Select.
                nextPos = pos + 1
                val b = data[pos].toInt() and 0xff
                // A select of n lists n candidate bytes followed by n next steps, so the step for
                // the byte at trieIndex lies n slots later.
                val selectLimit = trieIndex + scanOrSelect
                while (true) {
                    // No candidate matched, so the longest option prefix found so far is the
                    // answer.
                    if (trieIndex == selectLimit) return prefixIndex
                    if (b == trie[trieIndex]) {
                        nextStep = trie[trieIndex + scanOrSelect]
                        if (nextPos == limit) {
                            s = s!!.next!!
                            nextPos = s.pos
                            data = s.data
                            limit = s.limit
                            if (s === head) {
                                // We are out of bytes after this select.
                                s = null
                            }
                        }
                        break
                    }
                    trieIndex++
                }
            }

            // A non-negative step is an option index; a negative one is the negated trie offset of
            // the next node.
            if (nextStep >= 0) return nextStep
            trieIndex = -nextStep
            pos = nextPos
        }

        // Bytes ran out mid-option: -2 when the caller asked for truncation to be reported,
        // otherwise the best full match.
        if (selectTruncated) {
            return -2
        }

        return prefixIndex
    }
}
