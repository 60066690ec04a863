/*
 * Base class with a single storage field whose type is set by the constructor; each concrete
 * helper assumes one particular storage type. addIfMatching and matchesChild search a tree of
 * child source info and append a stack-trace frame to list storage for each matching level.
 * measureChildren caches measured children per index in table storage. The abstract members leave
 * parsing, merging, building, finishing and resetting to subclasses.
 */
package app.coroutine

import collection.IntObjectTable
import collection.IntObjectTables
import events.Listener
import events.Options
import layout.ChildMeasurable
import observer.ObserverRegistry
import app.feed.ComposerCompanion
import runtime.States
import sourceinfo.ChildSourceInfo
import sourceinfo.ChildSourceRef
import app.compose.state.ComposeStackTraceFrame
import java.security.GeneralSecurityException
import java.util.Collections

abstract class ComposeNode {
    /**
     * Its runtime type depends on the constructor used, and the helpers cast it without checking.
     * A list helper called on a table-backed node therefore throws ClassCastException.
     */
    val storage: Any?

    constructor(kind: Int) {
        // Kind 4 gives the list that addChildRecord appends to. Every kind other than 1, 3 and 4
        // gives the table used by measureChildren.
        when (kind) {
            1 -> storage = Any()
            3 -> storage = States.mutableValueOf(false)
            4 -> storage = ArrayList<Any?>()
            else -> {
                val empty = IntObjectTables.empty
                storage = IntObjectTable()
            }
        }
    }

    constructor(storage: Class<*>?) {
        this.storage = storage
    }

    open fun addIfMatching(
        i: Int,
        o: Any?,
        info: ChildSourceInfo,
        o1: Any?,
    ) {
        // A record is added only when o equals the companion's empty value. Any other o returns
        // with nothing recorded.
        if (o != ComposerCompanion.empty) {
            return
        }
        addChildRecord(
            tag = i,
            segment = info,
            ref = null,
        )
    }

    @Suppress("UNCHECKED_CAST")
    open fun addChildRecord(
        tag: Int,
        segment: ChildSourceInfo,
        ref: Any?,
    ) {
        // The frame is built from the tag alone, with segment and ref left out of it.
        val frame = ComposeStackTraceFrame(tag, null, null)
        (storage as ArrayList<Any?>).add(frame)
    }

    /**
     * Depth-first search for o under info. Records are appended while the recursion unwinds, so
     * the deepest match comes first and each enclosing info adds one more frame after it.
     */
    open fun matchesChild(i: Int, info: ChildSourceInfo, o: Any?): Boolean {
        val children = info.children()
        var matched = false
        if (children == null) {
            // A leaf with neither children nor a range matches any o and is recorded under i.
            if (!info.hasRange()) {
                addChildRecord(
                    tag = i,
                    segment = info,
                    ref = null,
                )
                return true
            }
            val start = info.rangeStart()
            val end = info.rangeEnd()
            // When o is not an Int, a ranged leaf never matches and control reaches the final
            // return false.
            if (o is Int) {
                val number = o
                val intValue = number.toInt()
                // A half-open range test with an exception for empty ranges. For the range 5 to 8,
                // o = 7 matches and o = 8 does not. A range of 4 to 4 matches only o = 4.
                if (start <= intValue && intValue < end || start == end && start == number.toInt()) {
                    matched = true
                }
                if (matched) {
                    addChildRecord(
                        tag = info.sourceLocation(),
                        segment = info,
                        ref = null,
                    )
                }
                return matched
            }
        } else {
            val size = children.size
            for (index in 0 until size) {
                val child = children[index]
                if (child is ChildSourceRef) {
                    if (child == o) {
                        addChildRecord(
                            tag = info.sourceLocation(),
                            segment = info,
                            ref = child,
                        )
                        return true
                    }
                } else {
                    if (child !is ChildSourceInfo) {
                        // Any child that is neither a ref nor an info aborts the whole search with
                        // an exception.
                        throw IllegalStateException("Unexpected child source info " + child)
                    }
                    if (matchesChild(i, child, o)) {
                        addChildRecord(
                            tag = info.sourceLocation(),
                            segment = info,
                            ref = child,
                        )
                        return true
                    }
                }
            }
        }
        return false
    }

    open fun measureChildren(t: CachingMeasureScope, i: Int, l1: Long): List<*> {
        val cache = storage as IntObjectTable
        // Results are cached by i alone. A later call with the same i returns the first list even
        // if l1 differs.
        val cached = cache.get(i) as List<*>?
        if (cached != null) {
            return cached
        }
        val children = t.childrenAt(i)
        val size = children.size
        val row = ArrayList<Any?>(size)
        for (index in 0 until size) {
            // Each child is measured with the same l1, and the results keep the children's order.
            row.add((children[index] as ChildMeasurable).measure(l1))
        }
        cache.set(i, row)
        return row
    }

    open fun formats(): Map<*, *> {
        return Collections.EMPTY_MAP
    }

    /**
     * Refs are resolved through the subclass's resolveSource, and an info passes through
     * unchanged. Anything else throws.
     */
    open fun resolveChildSource(o: Any?): ChildSourceInfo {
        if (o is ChildSourceRef) {
            return resolveSource(o)
        }
        if (o !is ChildSourceInfo) {
            throw IllegalStateException("Unexpected child source info " + o)
        }
        return o
    }

    abstract fun initialize(listener: Listener)

    abstract fun applyState(state: ObserverRegistry)

    @Throws(com.google.crypto.tink.shaded.protobuf.e0_2::class)
    abstract fun parseFrom(input: com.google.crypto.tink.shaded.protobuf.i_2): com.google.crypto.tink.shaded.protobuf.a_2

    abstract fun mergeFrom(other: com.google.crypto.tink.shaded.protobuf.a_2): com.google.crypto.tink.shaded.protobuf.a_2

    @Throws(GeneralSecurityException::class)
    abstract fun mergeInto(target: com.google.crypto.tink.shaded.protobuf.a_2)

    abstract fun clear()

    abstract fun finishBuild(): Any?

    abstract fun build(): Any?

    abstract fun createCallback(listener: Listener): (Any?) -> Any?

    abstract fun setOptions(options: Options)

    abstract fun setKey(key: Any?)

    abstract fun indexOfSource(ref: ChildSourceRef): Int

    abstract fun resolveSource(ref: ChildSourceRef): ChildSourceInfo

    abstract fun finish()

    abstract fun reset()
}
