// Stand-in for Compose UI's semantics: a semantics { } block is run when the node's modifier is set and
// what it declares is written onto the node, so that the host can read and act on it: the content
// description becomes the node's label, selected its checked state, an onClick action its click
// handler, disabled turns it off; the rest is kept in the node's extras.
@file:JvmName("SemanticsKt")

package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.NodeModifier
import androidx.compose.ui.node.LayoutNode

@JvmInline
value class Role(val value: Int) {
    /**
     * Any value outside 0 to 6 prints "DropdownList" here, where Compose's Role prints "Unknown".
     */
    override fun toString() = when (value) { 0 -> "Button"; 1 -> "Checkbox"; 2 -> "Switch"; 3 -> "RadioButton"; 4 -> "Tab"; 5 -> "Image"; else -> "DropdownList" }

    companion object {
        val Button = Role(0)
        val Checkbox = Role(1)
        val Switch = Role(2)
        val RadioButton = Role(3)
        val Tab = Role(4)
        val Image = Role(5)
        val DropdownList = Role(6)
    }
}

class SemanticsPropertyKey<T>(val name: String) {
    override fun toString() = name
}

class AccessibilityAction<T : Function<Boolean>>(val label: String?, val action: T?)

object SemanticsProperties {
    val ContentDescription = SemanticsPropertyKey<String>("contentDescription")
    val StateDescription = SemanticsPropertyKey<String>("stateDescription")
    val Role = SemanticsPropertyKey<Role>("role")
    val Selected = SemanticsPropertyKey<Boolean>("selected")
    val Disabled = SemanticsPropertyKey<Unit>("disabled")
    val InvisibleToUser = SemanticsPropertyKey<Unit>("invisibleToUser")
    val TraversalIndex = SemanticsPropertyKey<Float>("traversalIndex")
    val IsTraversalGroup = SemanticsPropertyKey<Boolean>("isTraversalGroup")
    val Heading = SemanticsPropertyKey<Unit>("heading")
    val TestTag = SemanticsPropertyKey<String>("testTag")
}

object SemanticsActions {
    val OnClick = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("onClick")
    val OnLongClick = SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>("onLongClick")
}

/** What a semantics block declares, by key. */
class SemanticsPropertyReceiver {
    val values = LinkedHashMap<SemanticsPropertyKey<*>, Any?>()

    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) { values[key] = value }
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(key: SemanticsPropertyKey<T>): T? = values[key] as T?
}

/** The semantics a node ended up with (the stand-in's node carries them as its fields). */
class SemanticsConfiguration(val receiver: SemanticsPropertyReceiver)

fun <T> SemanticsConfiguration.getOrNull(key: SemanticsPropertyKey<T>): T? = receiver.getOrNull(key)

/**
 * Reading these properties gives a default here ("", Role.Button, false or 0f), where Compose's
 * getters throw rather than read a value back.
 */
var SemanticsPropertyReceiver.contentDescription: String
    get() = getOrNull(SemanticsProperties.ContentDescription) ?: ""
    set(v) { this[SemanticsProperties.ContentDescription] = v }
var SemanticsPropertyReceiver.stateDescription: String
    get() = getOrNull(SemanticsProperties.StateDescription) ?: ""
    set(v) { this[SemanticsProperties.StateDescription] = v }
var SemanticsPropertyReceiver.role: Role
    get() = getOrNull(SemanticsProperties.Role) ?: Role.Button
    set(v) { this[SemanticsProperties.Role] = v }
var SemanticsPropertyReceiver.selected: Boolean
    get() = getOrNull(SemanticsProperties.Selected) ?: false
    set(v) { this[SemanticsProperties.Selected] = v }
var SemanticsPropertyReceiver.traversalIndex: Float
    get() = getOrNull(SemanticsProperties.TraversalIndex) ?: 0f
    set(v) { this[SemanticsProperties.TraversalIndex] = v }
var SemanticsPropertyReceiver.isTraversalGroup: Boolean
    get() = getOrNull(SemanticsProperties.IsTraversalGroup) ?: false
    set(v) { this[SemanticsProperties.IsTraversalGroup] = v }
var SemanticsPropertyReceiver.testTag: String
    get() = getOrNull(SemanticsProperties.TestTag) ?: ""
    set(v) { this[SemanticsProperties.TestTag] = v }

fun SemanticsPropertyReceiver.disabled() { this[SemanticsProperties.Disabled] = Unit }
fun SemanticsPropertyReceiver.invisibleToUser() { this[SemanticsProperties.InvisibleToUser] = Unit }
fun SemanticsPropertyReceiver.heading() { this[SemanticsProperties.Heading] = Unit }
fun SemanticsPropertyReceiver.onClick(label: String? = null, action: (() -> Boolean)?) {
    this[SemanticsActions.OnClick] = AccessibilityAction(label, action)
}

/** A semantics block; applied to the node when its modifier is set. */
class SemanticsElement(val mergeDescendants: Boolean, val clear: Boolean, val properties: SemanticsPropertyReceiver.() -> Unit) : NodeModifier {
    /**
     * mergeDescendants and clear are ignored here, so clearAndSetSemantics leaves the children's
     * own labels and clicks in place, unlike Compose. Only the keys read below reach the node, so
     * OnLongClick, Heading, InvisibleToUser and the traversal keys have no effect, and the click
     * action's Boolean result is dropped.
     */
    override fun applyTo(node: LayoutNode) {
        val r = SemanticsPropertyReceiver().apply(properties)
        r.getOrNull(SemanticsProperties.ContentDescription)?.let { node.label = it }
        r.getOrNull(SemanticsProperties.Selected)?.let { node.checked = it }
        r.getOrNull(SemanticsProperties.StateDescription)?.let { node.extras["state"] = it }
        r.getOrNull(SemanticsProperties.Role)?.let { node.extras["role"] = it }
        r.getOrNull(SemanticsProperties.TestTag)?.let { node.extras["tag"] = it }
        if (r.values.containsKey(SemanticsProperties.Disabled)) node.enabled = false
        r.getOrNull(SemanticsActions.OnClick)?.action?.let { action -> node.onClick = { action() } }
    }
}

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    then(SemanticsElement(mergeDescendants, false, properties))

fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    then(SemanticsElement(true, true, properties))
