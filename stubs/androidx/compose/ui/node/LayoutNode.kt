// Stand-in for Compose UI's LayoutNode: a plain node of the tree that a composition builds (no measuring,
// no drawing). The composer adds each created node to the current parent; node setters and modifiers
// (the UI half of the stand-in) fill its fields: what kind of node it is, the text it shows, a label
// (content description, semantics, a field's label or placeholder), a field's value, and the handlers
// that a click or typed text runs. The host prints this tree and acts on it.
package androidx.compose.ui.node

class LayoutNode(@JvmField var kind: String = "Layout") {
    /** The text this node shows itself (Text, a text button's label ...). */
    @JvmField var text: String? = null
    /** A label: content description, semantics text, a field's label. */
    @JvmField var label: String? = null
    /** A text field's placeholder. */
    @JvmField var placeholder: String? = null
    /** A text field's current value. */
    @JvmField var value: String? = null
    /** Checked state of a toggleable, switch, checkbox or selected tab; null when not one. */
    @JvmField var checked: Boolean? = null
    @JvmField var enabled: Boolean = true
    /** Runs on a click (clickable, toggleable, buttons); null when the node is not clickable. */
    @JvmField var onClick: (() -> Unit)? = null
    /** Takes typed text (text fields). */
    @JvmField var onValueChange: ((String) -> Unit)? = null
    /** The keyboard's action key (Done) of a text field that has one. */
    @JvmField var onImeAction: (() -> Unit)? = null

    // What the node setters hand over (s2.g_2 d/e/f/g): kept, not used for layout.
    @JvmField var modifier: Any? = null
    @JvmField var measurePolicy: Any? = null
    @JvmField var compositionLocalMap: Any? = null
    @JvmField var compositeKeyHash: Int = 0

    /** Anything else a node kind wants to keep (an image's URL, a progress value ...). */
    val extras = LinkedHashMap<String, Any?>()

    var parent: LayoutNode? = null
        private set
    val children = ArrayList<Any>()

    fun add(child: Any) {
        if (child is LayoutNode) child.parent = this
        children.add(child)
    }

    val clickable: Boolean get() = onClick != null && enabled
    val isTextField: Boolean get() = onValueChange != null

    /** One line for this node, or null when it carries nothing to show (its children take its place). */
    fun describe(): String? {
        if (text == null && label == null && value == null && placeholder == null && checked == null &&
            onClick == null && onValueChange == null && extras.isEmpty()) return null
        val sb = StringBuilder()
        if (clickable) sb.append("[click] ")
        sb.append(kind)
        text?.let { sb.append(" \"").append(it).append('"') }
        label?.let { sb.append(" label=\"").append(it).append('"') }
        placeholder?.let { sb.append(" placeholder=\"").append(it).append('"') }
        value?.let { sb.append(" value=\"").append(it).append('"') }
        checked?.let { sb.append(if (it) " [on]" else " [off]") }
        if (!enabled) sb.append(" [disabled]")
        for ((k, v) in extras) sb.append(' ').append(k).append('=').append(v)
        return sb.toString()
    }

    /** The tree as indented text; nodes that carry nothing are left out and their children moved up. */
    fun dump(): String = StringBuilder().also { dumpInto(it, 0) }.toString()

    private fun dumpInto(sb: StringBuilder, depth: Int) {
        val line = describe()
        if (line != null) sb.append("  ".repeat(depth)).append(line).append('\n')
        val next = if (line != null) depth + 1 else depth
        for (c in children) if (c is LayoutNode) c.dumpInto(sb, next) else sb.append("  ".repeat(next)).append(c).append('\n')
    }

    /** This node and all below it, depth first. */
    fun walk(): Sequence<LayoutNode> = sequence {
        yield(this@LayoutNode)
        for (c in children) if (c is LayoutNode) yieldAll(c.walk())
    }

    override fun toString() = describe() ?: kind
}
