package app.ui2

import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.mindmap.MindmapNode
import app.mindmap.MindmapNodeStyle
import com.valvito.app.core.model.GiftCard

/** Single-argument function wrappers around [delegate]; [shape] selects the behaviour. */
class ValueTransformer(
    val delegate: (Any?) -> Any?,
    val shape: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to its own type and throws ClassCastException when given a
        // different one.
        when (shape) {
            0 -> {
                // Caps the text at 50 characters; shorter text passes through unchanged.
                delegate((p1 as String).take(50))
                return Unit
            }
            1 -> {
                val node = p1 as MindmapNode
                return node.copy(style = delegate(node.style) as MindmapNodeStyle)
            }
            2 -> {
                val card = p1 as GiftCard
                if (card.status == "created") {
                    // A share button is produced only for cards whose status is "created"; every
                    // other card gets null.
                    return (@Composable {
                        IconButton(onClick = { delegate(card) }) {
                            Icon(Icons.Default.Share, contentDescription = null)
                        }
                    })
                }
                return null
            }
            3 -> {
                return delegate(p1 as Long)
            }
            /* Kinds 4 and 5, Compose internals (a gesture node's handler, the snapshot ids in use): no file of the first
               commit constructs them, and the minified classes they cast to (s2.h2_2, q.q0_2, q1.*) exist nowhere in the tree.
            4 -> {
                val node = p1 as s2.h2_2?
                if (node !is q.q0_2) {
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
                return delegate(node.o) as Boolean
            }
            5 -> {
                val result = delegate(p1 as q1.k_2) as q1.f_2
                // The read and write of d both happen inside one lock, so they cannot interleave
                // with other code holding the same lock.
                synchronized(q1.m_2.c) {
                    q1.m_2.d = q1.m_2.d.g(result.g())
                }
                return result
            }
            */
            6 -> {
                // toInt truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
                delegate((p1 as Float).toInt())
                return Unit
            }
            7 -> {
                (p1 as Uri?)?.let(delegate)
                return Unit
            }
            8 -> {
                val str = p1 as String
                val truncated =
                    str.filter { it.isDigit() || it == '.' }.toString()
                delegate(truncated)
                return Unit
            }
            9 -> { return delegate(p1) as CharSequence? }
            10 -> {
                val list = p1 as List<*>
                // Each element is turned into text by the shape 9 conversion, then the results are
                // joined with "|".
                return list.joinToString("|", transform = ValueTransformer(delegate, 9) as (Any?) -> CharSequence)
            }
            else -> {
                delegate((p1 as String).take(500))
                return Unit
            }
        }
    }
}
