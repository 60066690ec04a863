/*
 * Wraps a list in a two-argument function whose kind selects one of three uses: drawing the list
 * as an item list, searching text for its delimiters, or drawing it as an error item list. The
 * secondary constructor always sets kind 0, and any kind other than 0 or 1 draws the error list.
 */
package app.imagecolor

import app.feed.Composer
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.review.ui3.SubjectReviewKt

class StringListLambda(val delimiters: List<*>, val kind: Int) : Function2<Any?, Any?, Any?> {
constructor(unused: Int, delimiters: List<*>) : this(delimiters, 0) { }

override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {
            0 -> {
                invoke_0(p1 as Composer, p2 as Int)
            }
            1 -> {
                invoke_1(p1 as CharSequence, p2 as Int)
            }
            else -> invoke_2(p1 as Composer, p2 as Int)
        }
    }

        fun invoke_0(composer: Composer, changed: Int) {
            // Passes updateChangedFlags(1) instead of the incoming flags, and has no skip check.
            SparkleFadeKt.itemList(this.delimiters, composer, ComposerOps.updateChangedFlags(1))
        }

        // Finds the first delimiter at or after startIndex and yields its position and length.
        fun invoke_1(text: CharSequence, startIndex: Int): Pair<Int, Int>? {
            // With one delimiter, indexOf does the search directly. With several, each index from
            // startIndex (clamped to 0) through text.length is tried, and at a given index the
            // earliest list entry that matches wins. Example: delimiters "ab" then "a", searched
            // in "xab" from 0, match "ab" at 1 and give (1, 2).
            val match: Pair<Int, String>? = if (this.delimiters.size == 1) {
                val delimiter = this.delimiters.single() as String
                val index = text.indexOf(delimiter, startIndex)
                if (index >= 0) index to delimiter else null
            } else {
                var found: Pair<Int, String>? = null
                val indices = startIndex.coerceAtLeast(0)..text.length
                if (text is String) {
                    for (index in indices) {
                        // Matching is case-sensitive, and every entry must be a String or the cast
                        // fails.
                        val delimiter = this.delimiters.firstOrNull {
                            (it as String).regionMatches(0, text, index, it.length, false)
                        } as String?
                        if (delimiter != null) {
                            found = index to delimiter
                            break
                        }
                    }
                } else {
                    for (index in indices) {
                        val delimiter = this.delimiters.firstOrNull {
                            (it as String).regionMatches(0, text, index, it.length, false)
                        } as String?
                        if (delimiter != null) {
                            found = index to delimiter
                            break
                        }
                    }
                }
                found
            }
            // Null when nothing matched; otherwise the match position paired with the delimiter's
            // length.
            return match?.let { it.first to it.second.length }
        }

        fun invoke_2(composer: Composer, changed: Int) {
            if ((composer as ComposerImpl).shouldExecute(changed and 0x0001, (changed and 0x0003) != 0x0002)) {
                SubjectReviewKt.errorItemList(
                    this.delimiters,
                    false,
                    null,
                    null,
                    composer,
                    0,
                    14
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
}
