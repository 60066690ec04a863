// Stand-in for Compose UI's ComposeUiNode companion: the node constructor and the node setters that the
// decompiled code hands to Updater.set (b1.u_2.J) right after creating a layout node (s2.g_2 b, f, e, g,
// h, d). The setters fill the stand-in LayoutNode: the measure policy names the node's kind (Column,
// Row, Box ...), the modifier's actionable elements write their handlers and labels onto it.
// emitNode is the one way the stand-in's own composables (Text, Button, Column ...) make their nodes.
// Minified names: s2.h_2 ComposeUiNode, s2.g_2 its companion, s2.f_2 the constructor, s2.e_2 a setter,
// s2.d_2 a node hook.
package androidx.compose.ui.node

import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.NodeModifier

/** Makes a layout node (minified s2.f_2). */
class NodeConstructor(private val kind: String) : Function0<LayoutNode> {
    override fun invoke() = LayoutNode(kind)
}

/** Sets one field of a node (minified s2.e_2). */
class NodeSetter(private val set: (LayoutNode, Any?) -> Unit) : Function2<Any?, Any?, Unit> {
    override fun invoke(node: Any?, value: Any?) { if (node is LayoutNode) set(node, value) }
}

/** Runs on a node once its fields are set (minified s2.d_2). */
class NodeHook(private val run: (LayoutNode) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(node: Any?) { if (node is LayoutNode) run(node) }
}

/** A measure policy that names the kind of node it lays out (Column, Row, Box ...). */
interface NamedPolicy {
    val kind: String
}

interface ComposeUiNode {
    companion object {
        @JvmField val Constructor = NodeConstructor("Layout")
        @JvmField val SetMeasurePolicy = NodeSetter { node, policy ->
            node.measurePolicy = policy
            if (policy is NamedPolicy) node.kind = policy.kind
        }
        @JvmField val SetResolvedCompositionLocals = NodeSetter { node, locals -> node.compositionLocalMap = locals }
        @JvmField val SetCompositeKeyHash = NodeSetter { node, hash -> node.compositeKeyHash = hash as Int }
        @JvmField val ApplyOnDeferredCompositeKeyHash = NodeHook { }
        @JvmField val SetModifier = NodeSetter { node, modifier -> setModifier(node, modifier as Modifier) }

        // The same members under their minified names (s2.g_2 b, f, e, g, h, d).
        @JvmField val b = Constructor
        @JvmField val f = SetMeasurePolicy
        @JvmField val e = SetResolvedCompositionLocals
        @JvmField val g = SetCompositeKeyHash
        @JvmField val h = ApplyOnDeferredCompositeKeyHash
        @JvmField val d = SetModifier

        /** The companion itself, as the decompiled code reads it (s2.h_2.O; COMPANION, INSTANCE in readable files). */
        @JvmField val O = this
        @JvmField val COMPANION = this
        @JvmField val INSTANCE = this

        // The same members under the readable names that files importing ComposeNodeKeys, NodeSetters or
        // UiNode use.
        @JvmField val constructor = Constructor
        @JvmField val factory = Constructor
        @JvmField val nodeFactory = Constructor
        @JvmField val CONSTRUCTOR = Constructor
        @JvmField val setMeasurePolicy = SetMeasurePolicy
        @JvmField val SET_MEASURE_POLICY = SetMeasurePolicy
        @JvmField val setLocals = SetResolvedCompositionLocals
        @JvmField val setLocalMap = SetResolvedCompositionLocals
        @JvmField val setCompositionLocals = SetResolvedCompositionLocals
        @JvmField val setCompositionLocalMap = SetResolvedCompositionLocals
        @JvmField val SetCompositionLocalMap = SetResolvedCompositionLocals
        @JvmField val SET_LOCALS = SetResolvedCompositionLocals
        @JvmField val setKeyHash = SetCompositeKeyHash
        @JvmField val setCompositeKeyHash = SetCompositeKeyHash
        @JvmField val SET_KEY_HASH = SetCompositeKeyHash
        @JvmField val onUpdate = ApplyOnDeferredCompositeKeyHash
        @JvmField val onAttach = ApplyOnDeferredCompositeKeyHash
        @JvmField val ON_ATTACH = ApplyOnDeferredCompositeKeyHash
        @JvmField val nodeHook = ApplyOnDeferredCompositeKeyHash
        @JvmField val nodeInit = ApplyOnDeferredCompositeKeyHash
        @JvmField val keyHashUpdate = ApplyOnDeferredCompositeKeyHash
        @JvmField val applyKeyHash = ApplyOnDeferredCompositeKeyHash
        @JvmField val applyCompositeKeyHash = ApplyOnDeferredCompositeKeyHash
        @JvmField val ApplyCompositeKeyHash = ApplyOnDeferredCompositeKeyHash
        @JvmField val ReconcileBlock = ApplyOnDeferredCompositeKeyHash
        @JvmField val setInitBlock = ApplyOnDeferredCompositeKeyHash
        @JvmField val Init = ApplyOnDeferredCompositeKeyHash
        @JvmField val setModifier = SetModifier
        @JvmField val SET_MODIFIER = SetModifier

        private fun setModifier(node: LayoutNode, modifier: Modifier) {
            node.modifier = modifier
            modifier.foldIn(Unit) { _, e -> if (e is NodeModifier) e.applyTo(node) }
        }
    }
}

/**
 * Emits a node of [kind]: creates it under the current parent, sets its (materialized) modifier, lets
 * [setup] fill it, composes [content] into it, and closes it.
 */
inline fun emitNode(composer: Composer, kind: String, modifier: Modifier?, setup: (LayoutNode) -> Unit = {}, content: () -> Unit = {}) {
    composer.h0()
    composer.l(ComposeUiNode.Constructor)
    val node = composer.currentNode() as LayoutNode
    node.kind = kind
    ComposeUiNode.SetModifier.invoke(node, ComposedModifierKt.c(composer, modifier ?: Modifier))
    setup(node)
    content()
    composer.q(true)
}
