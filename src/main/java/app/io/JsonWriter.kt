/*
 * Appends JSON text into a StringSink's character buffer. Numbers and raw strings go through
 * sink.write, while single characters and quoted strings are stored straight into sink.array with
 * sink.size advanced by hand. writeString copies the whole string at once and, only if some
 * character needs escaping, rewrites from that character on using the StringEscapes tables. first
 * is a flag that callers clear with clearFirst; flush and close do nothing.
 */
package app.io

import json.StringEscapes
import output.StringSink

class JsonWriter {
    /**
     * Only the first constructor stores a StringSink. The write methods cast sink to StringSink,
     * so on instances built from a String or a lambda they throw ClassCastException.
     */
    val sink: Any
    var first: Boolean

    constructor(sink: StringSink) {
        val x: Any = sink
        this.sink = x
        this.first = true
    }

    constructor(sink: String, first: Boolean) {
        this.first = first
        this.sink = sink
    }

    constructor(first: Boolean, toggle: () -> Unit) {
        this.first = first
        this.sink = toggle
    }

    fun clearFirst() {
        first = false
    }

    fun writeByte(b: Byte) {
        (sink as StringSink).write(b.toString())
    }

    fun writeChar(c: Char) {
        val sink = sink as StringSink
        // Room for one more char is reserved before the store, and size moves past it afterwards.
        sink.ensureCapacity(sink.size, 1)
        (sink.array as CharArray)[sink.size++] = c
    }

    fun writeInt(i: Int) {
        (sink as StringSink).write(i.toString())
    }

    fun writeLong(l: Long) {
        (sink as StringSink).write(l.toString())
    }

    fun writeRaw(v: String) {
        (sink as StringSink).write(v)
    }

    fun writeShort(s: Short) {
        (sink as StringSink).write(s.toString())
    }

    fun flush() {
    }

    fun close() {
    }

    // StringEscapes.markers/replacements：字符的转义表
    fun writeString(string: String) {
        val sink = sink as StringSink
        // Reserves room for the raw string plus two quotes; the escape path below asks for more as
        // it grows.
        sink.ensureCapacity(sink.size, string.length + 2)
        val text = sink.array as CharArray
        val start = sink.size
        val index = start + 1
        text[start] = '"'
        // 先按原样复制整段字符串
        string.toCharArray(text, index, 0, string.length)
        val end = index + string.length
        for (i in index until end) {
            val c = text[i]
            // Characters whose code is at or beyond the table length are never escaped.
            if (c.code < StringEscapes.markers.size &&
                StringEscapes.markers[c.code].toInt() != 0) {
                // 发现需要转义的字符，从这里起逐字重写
                var position = i
                for (k in (i - index) until string.length) {
                    // Two slots are reserved per character, enough for a backslash pair; a longer
                    // replacement reserves its own length below.
                    sink.ensureCapacity(position, 2)
                    val p = string[k]
                    if (p.code < StringEscapes.markers.size) {
                        val escape = StringEscapes.markers[p.code]
                        if (escape.toInt() != 0) {
                            // 标记为 1 时使用替换表里的转义序列
                            if (escape.toInt() == 1) {
                                val value = StringEscapes.replacements[p.code]!!
                                sink.ensureCapacity(position, value.length)
                                value.toCharArray(sink.array as CharArray, position, 0, value.length)
                                position += value.length
                                sink.size = position
                                continue
                            }
                            val chars = sink.array as CharArray
                            chars[position] = '\\'
                            // Any nonzero marker other than 1 is itself the character written
                            // after the backslash.
                            chars[position + 1] = escape.toInt().toChar()
                            position += 2
                            sink.size = position
                            continue
                        }
                    }
                    (sink.array as CharArray)[position++] = p
                }
                sink.ensureCapacity(position, 1)
                (sink.array as CharArray)[position] = '"'
                sink.size = position + 1
                return
            }
        }
        // 无转义字符，补上结尾引号
        text[end] = '"'
        sink.size = end + 1
    }
}
