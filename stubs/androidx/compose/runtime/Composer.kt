// Stand-in for Jetpack Compose's runtime core (androidx.compose.runtime Composer/ComposerImpl, the slot
// table, restart scopes, CompositionLocals, the node stack). Composable bodies really run; remembered
// values live in a tree of groups and are kept by position (and group key) from one pass to the next.
// There is no compiler plugin: the decompiled code passes the composer explicitly, the plain Kotlin
// composables reach it through Composer.current. Every pass re-runs the whole composition from the root
// and builds the node tree afresh (nodes are always "inserted"); nothing is skipped.
// Minified and readable names of the same classes (b1.o_2, b1.n0_2, app.feed.Composer ...) point here.
@file:JvmName("ComposerKt")

package androidx.compose.runtime

import androidx.compose.ui.node.LayoutNode

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

annotation class ReadOnlyComposable
annotation class NonRestartableComposable
annotation class DisallowComposableCalls
annotation class Stable
annotation class Immutable
@RequiresOptIn annotation class ExperimentalComposeApi

/** Something kept in a remembered slot that wants to know when it enters and leaves the composition. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
    fun onAbandoned() {}
}

/** One group of the slot table: its key, its remembered slots in order, its child groups in order. */
internal class Group(val key: Any?) {
    val slots = ArrayList<Any?>()
    val children = ArrayList<Group>()
    var scope: RecomposeScopeImpl? = null

    fun forget(into: MutableList<RememberObserver>) {
        for (s in slots) if (s is RememberObserver) into.add(s)
        for (c in children) c.forget(into)
    }
}

abstract class Composer {
    private class Frame(val group: Group, val hash: Long) { var slot = 0; var child = 0 }

    internal var composition: Composition? = null
    private val root = Group(0)
    private val frames = ArrayList<Frame>()
    private val nodes = ArrayList<Any>()
    private val locals = ArrayList<CompositionLocalMap>()
    private val remembered = ArrayList<RememberObserver>()
    private val forgotten = ArrayList<RememberObserver>()
    private val sideEffects = ArrayList<() -> Unit>()

    /** The applier (`a_5`): the stand-in applies nodes itself, so it only names the current node. */
    @JvmField val applier: Applier<Any> = object : Applier<Any> {
        override val current: Any get() = nodes[nodes.size - 1]
    }
    @JvmField val a_5: Applier<Any> = applier

    /** Whether the node being emitted is new: always, as the stand-in builds the node tree afresh each pass. */
    @JvmField val S: Boolean = true
    @JvmField val inserting: Boolean = true
    fun getInserting(): Boolean = true

    // ---- a pass --------------------------------------------------------------------------------

    /** Runs one pass of [content] into [rootNode], then the remember callbacks and side effects. */
    internal fun compose(rootNode: LayoutNode, baseLocals: CompositionLocalMap, content: () -> Unit) {
        val previous = current
        current = this
        frames.clear(); nodes.clear(); locals.clear()
        frames.add(Frame(root, 0L)); nodes.add(rootNode); locals.add(baseLocals)
        setKeyHash(0L)
        rootNode.children.clear()
        try {
            content()
            closeFrame(frames[0])
        } finally {
            current = previous
        }
        applyChanges()
    }

    /** Forgets everything (the host left): effects are cancelled and disposed. */
    internal fun dispose() {
        root.forget(forgotten)
        root.slots.clear(); root.children.clear()
        applyChanges()
    }

    private fun applyChanges() {
        val gone = ArrayList(forgotten).also { forgotten.clear() }
        for (o in gone.asReversed()) o.onForgotten()
        val came = ArrayList(remembered).also { remembered.clear() }
        for (o in came) o.onRemembered()
        val effects = ArrayList(sideEffects).also { sideEffects.clear() }
        for (e in effects) e()
    }

    // ---- groups --------------------------------------------------------------------------------

    /** Enters the child group with [key] at the current position (reusing it, or the next one with that key). */
    fun startGroup(key: Any?) {
        val f = frames[frames.size - 1]
        val children = f.group.children
        var found = -1
        for (i in f.child until children.size) if (children[i].key == key) { found = i; break }
        val group: Group
        if (found < 0) {
            group = Group(key)
            children.add(f.child, group)
        } else {
            repeat(found - f.child) { children.removeAt(f.child).forget(forgotten) }
            group = children[f.child]
        }
        f.child++
        setKeyHash(java.lang.Long.rotateLeft(f.hash, 3) xor key.hashCode().toLong())
        frames.add(Frame(group, T))
    }

    fun startGroup(key: Int) = startGroup(key as Any?)

    /**
     * A group key for a plain Kotlin composable call, which has no compiler-given key: its call path
     * (class, method and line of each frame) up to the start of the pass.
     */
    fun callSiteKey(): Long = StackWalker.getInstance().walk { frames ->
        var h = 1L
        for (f in frames) {
            if (f.className == PASS_CLASS) break
            h = h * 31 + f.className.hashCode() * 17L + f.methodName.hashCode() * 7L + f.lineNumber
        }
        h
    }

    /** Leaves the current group; slots and child groups not reached this pass are forgotten. */
    fun endGroup() {
        closeFrame(frames.removeAt(frames.size - 1))
        setKeyHash(frames[frames.size - 1].hash)
    }

    private fun closeFrame(f: Frame) {
        val g = f.group
        while (g.slots.size > f.slot) {
            val s = g.slots.removeAt(g.slots.size - 1)
            if (s is RememberObserver) forgotten.add(s)
        }
        while (g.children.size > f.child) g.children.removeAt(g.children.size - 1).forget(forgotten)
    }

    /** end(isNode): closes a node group (and its node) or a plain group. */
    fun end(isNode: Boolean) {
        if (isNode) nodes.removeAt(nodes.size - 1)
        endGroup()
    }

    fun q(isNode: Boolean) = end(isNode)
    fun endGroup(isNode: Boolean) = end(isNode)

    fun d0(key: Int) = startGroup(key)
    fun startReplaceGroup(key: Int) = startGroup(key)
    fun startReplaceableGroup(key: Int) = startGroup(key)
    fun startMovableGroup(key: Int, dataKey: Any?) = startGroup(key to dataKey)
    fun endReplaceGroup() = endGroup()
    fun endReplaceableGroup() = endGroup()
    fun endReplaceGroup(isNode: Boolean) = end(isNode)
    fun endReplaceableGroup(isNode: Boolean) = end(isNode)
    fun endMovableGroup() = endGroup()

    /** startRestartGroup: a group whose scope is returned by endRestartGroup. */
    fun f0(key: Int): Composer { startGroup(key); return this }
    fun startRestartGroup(key: Int): Composer = f0(key)

    /** endRestartGroup: closes the group and gives its update scope (callers store their re-run block in `d`). */
    fun u(): RecomposeScopeImpl? {
        val g = frames[frames.size - 1].group
        val scope = g.scope ?: RecomposeScopeImpl(this).also { g.scope = it }
        endGroup()
        return scope
    }
    fun endRestartGroup(): RecomposeScopeImpl? = u()

    // Defaults groups (Y startDefaults, r endDefaults, C defaults invalid: always, as nothing is skipped).
    fun Y() {}
    fun startDefaults() {}
    fun r() {}
    fun endDefaults() {}
    fun C(): Boolean = true
    fun getDefaultsInvalid(): Boolean = true

    // ---- skipping: the stand-in always runs the body ------------------------------------------------

    /** shouldExecute(parametersChanged, flags): true, every body runs on every pass. */
    fun T(parametersChanged: Int, flags: Boolean): Boolean = true
    fun T(parametersChanged: Boolean, flags: Int): Boolean = true
    fun shouldExecute(parametersChanged: Int, flags: Boolean): Boolean = true
    fun shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = true
    fun shouldRecompose(parametersChanged: Int, flags: Boolean): Boolean = true
    fun shouldCompose(parametersChanged: Int, flags: Boolean): Boolean = true
    fun shouldUpdate(parametersChanged: Int, flags: Boolean): Boolean = true
    fun shouldRender(parametersChanged: Int, flags: Boolean): Boolean = true

    /** skipToGroupEnd: never reached for a skip, as T is always true; keeps what the group holds. */
    fun W() {
        val f = frames[frames.size - 1]
        f.slot = f.group.slots.size
        f.child = f.group.children.size
    }
    fun skipToGroupEnd() = W()
    fun skipRemaining() = W()
    fun F(): Boolean = false
    fun getSkipping(): Boolean = false
    fun isSkipping(): Boolean = false

    // ---- remembered slots ----------------------------------------------------------------------

    /** rememberedValue: the value stored at the next slot of the current group, or [Empty]. */
    fun Q(): Any? {
        val f = frames[frames.size - 1]
        val slots = f.group.slots
        val value = if (f.slot < slots.size) slots[f.slot++] else { f.slot++; Empty }
        return if (value is Compared) value.value else value
    }

    /** A slot written by changed(): kept for the next comparison, not remembered, so never forgotten. */
    private class Compared(val value: Any?)
    fun rememberedValue(): Any? = Q()

    /** updateRememberedValue: stores [value] in the slot that Q() just read. */
    fun o0(value: Any?) {
        val f = frames[frames.size - 1]
        val slots = f.group.slots
        val index = f.slot - 1
        while (slots.size <= index) slots.add(Empty)
        val old = slots[index]
        if (old is RememberObserver && old !== value) forgotten.add(old)
        if (value is RememberObserver && old !== value) remembered.add(value)
        slots[index] = value
    }
    fun updateRememberedValue(value: Any?) = o0(value)

    /** changed(value): compares [value] with the next slot and stores it; true when it differs. */
    fun g(value: Any?): Boolean {
        val old = Q()
        if (old != value) { o0(Compared(value)); return true }
        return false
    }
    fun changed(value: Any?): Boolean = g(value)
    fun changed(value: Int): Boolean = g(value)
    fun changed(value: Long): Boolean = g(value)
    fun changed(value: Float): Boolean = g(value)
    fun changed(value: Boolean): Boolean = g(value)
    fun e(value: Int): Boolean = g(value)
    fun f(value: Long): Boolean = g(value)
    fun d(value: Float): Boolean = g(value)
    fun h(value: Boolean): Boolean = g(value)
    fun changedInt(value: Int): Boolean = g(value)
    fun changedLong(value: Long): Boolean = g(value)
    fun changedBoolean(value: Boolean): Boolean = g(value)
    fun recordBoolean(value: Boolean): Boolean = g(value)

    /** changedInstance(value): like changed, by identity. */
    fun i(value: Any?): Boolean {
        val old = Q()
        if (old !== value) { o0(Compared(value)); return true }
        return false
    }
    fun changedInstance(value: Any?): Boolean = i(value)

    fun markChanged() {}
    fun markChanged(changed: Boolean) {}
    fun markUsed(used: Boolean) {}

    /** The compound key hash: a hash of the group keys from the root to the current group (each name the code reads). */
    @JvmField var T: Long = 0L
    @JvmField var compoundKeyHash: Long = 0L
    @JvmField var compositeKeyHash: Long = 0L
    @JvmField var compositeKeyHashCode: Long = 0L
    @JvmField var compositeKey: Long = 0L
    @JvmField var compositionKey: Long = 0L
    @JvmField var compositionId: Long = 0L
    fun getCompositeKeyHash(): Long = T

    private fun setKeyHash(h: Long) {
        T = h; compoundKeyHash = h; compositeKeyHash = h; compositeKeyHashCode = h; compositeKey = h; compositionKey = h; compositionId = h
    }

    // ---- nodes ---------------------------------------------------------------------------------

    /**
     * startReusableNode / startNode: opens the group of a node, keyed by its call path (so that a node of
     * plain Kotlin code keeps its place when a conditional node before it comes or goes); createNode
     * follows (S is always true).
     */
    fun h0() = startGroup(callSiteKey())
    fun startReusableNode() = h0()
    fun startNode() = h0()
    fun startNodeGroup() = h0()
    fun startGroup() = h0()
    fun prepareNode() {}

    /** createNode(factory): makes the node, adds it to the current parent node, makes it current. */
    fun l(factory: Function0<*>) {
        val node = factory.invoke()!!
        (nodes[nodes.size - 1] as? LayoutNode)?.add(node)
        nodes.add(node)
    }
    fun createNode(factory: Function0<*>) = l(factory)

    /** useNode: the stand-in never reuses a node (S is always true), so this is never reached. */
    fun r0(): Unit = error("useNode: the stand-in always creates nodes")
    fun useNode() = r0()

    /** endNode: closes the node and its group. */
    fun endNode() = end(true)
    fun endNode(isNode: Boolean) = end(isNode)

    /** The node that setters apply to. */
    fun currentNode(): Any = nodes[nodes.size - 1]

    /** apply(value, block): runs a node setter on the current node. */
    fun <V> apply(value: V, block: Function2<Any?, V, *>) { block.invoke(nodes[nodes.size - 1], value) }

    // ---- CompositionLocals ---------------------------------------------------------------------

    /** currentCompositionLocalMap. */
    fun m(): CompositionLocalMap = locals[locals.size - 1]
    fun currentCompositionLocalMap(): CompositionLocalMap = m()
    fun currentLocalMap(): CompositionLocalMap = m()
    fun compositionLocalMap(): CompositionLocalMap = m()
    val currentCompositionLocalMap: CompositionLocalMap get() = m()

    /** consume(local): the value provided above, or the local's default. */
    fun <T> k(local: CompositionLocal<T>): T = m().get(local)
    fun <T> consume(local: CompositionLocal<T>): T = k(local)
    fun <T> readLocal(local: CompositionLocal<T>): T = k(local)

    fun startProviders(values: Array<out ProvidedValue<*>>) { locals.add(m().plus(values)) }
    fun startProvider(value: ProvidedValue<*>) = startProviders(arrayOf(value))
    fun endProviders() { locals.removeAt(locals.size - 1) }
    fun endProvider() = endProviders()

    // ---- effects -------------------------------------------------------------------------------

    /** Runs [effect] after the current pass. */
    fun recordSideEffect(effect: () -> Unit) { sideEffects.add(effect) }

    /** The current composition's recompose scope. */
    val recomposeScope: RecomposeScopeImpl get() = RecomposeScopeImpl(this)

    companion object {
        private val PASS_CLASS = Composition::class.java.name

        /** The marker Q() returns for a slot that holds nothing yet (under each name the code reads it by). */
        @JvmField val Empty: ComposerEmpty = ComposerEmpty.marker
        @JvmField val a: ComposerEmpty = Empty
        @JvmField val empty: ComposerEmpty = Empty
        @JvmField val EMPTY: ComposerEmpty = Empty
        @JvmStatic fun getEmpty(): ComposerEmpty = Empty

        /** The composer of the pass running on this thread. */
        @JvmStatic var current: Composer? = null
    }
}

class ComposerImpl : Composer()

interface Applier<N> {
    val current: N
}

/** The class of the empty-slot marker (b1.g_2); R8 merged the default state policy into it as `e`. */
class ComposerEmpty private constructor() {
    override fun toString() = "Empty"

    companion object {
        @JvmField val marker = ComposerEmpty()
        @JvmField val e: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
    }
}

/** The composer of the running pass, for plain Kotlin composables (there is no compiler plugin). */
val currentComposer: Composer
    get() = Composer.current ?: error("no composition is running")


/** Sets up the node being emitted (ComposeNode's update block): setters run on the current node. */
@Suppress("UNCHECKED_CAST")
class Updater<T>(val composer: Composer) {
    fun <V> set(value: V, block: T.(V) -> Unit) = block(composer.currentNode() as T, value)
    fun <V> update(value: V, block: T.(V) -> Unit) = set(value, block)
    fun init(block: T.() -> Unit) = block(composer.currentNode() as T)
    fun reconcile(block: T.() -> Unit) = init(block)
}

/** Emits a node made by [factory] into the current parent, set up by [update] (plain style). */
@Composable
fun <T : Any, E : Applier<*>> ComposeNode(factory: () -> T, update: Updater<T>.() -> Unit) = ComposeNode<T, E>(factory, update) {}

/** Emits a node made by [factory], set up by [update], with [content] as its children (plain style). */
@Composable
fun <T : Any, E : Applier<*>> ComposeNode(factory: () -> T, update: Updater<T>.() -> Unit, content: @Composable () -> Unit) {
    val composer = currentComposer
    composer.startReusableNode()
    composer.createNode(factory)
    Updater<T>(composer).update()
    content()
    composer.endNode()
}
