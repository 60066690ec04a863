// Stand-in for Compose UI's Modifier: a plain list of elements, no layout or drawing. Elements that a
// user can act on (clickable, toggleable, semantics labels, test tags) implement NodeModifier and write
// themselves onto the node when the node's modifier is set; everything else is carried and ignored.
// composed { } factories run when the modifier is materialized. Minified names: s1.q_2 Modifier,
// s1.n_2 its companion (the empty Modifier, s1.n_2.b), s1.a_2 composed/materialize.
@file:JvmName("ModifierKt")

package androidx.compose.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.node.LayoutNode

@RequiresOptIn annotation class ExperimentalComposeUiApi

interface Modifier {
    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R
    fun any(predicate: (Element) -> Boolean): Boolean = foldIn(false) { acc, e -> acc || predicate(e) }
    fun all(predicate: (Element) -> Boolean): Boolean = foldIn(true) { acc, e -> acc && predicate(e) }

    /** The elements of this modifier, first to last. */
    val elements: List<Element> get() = foldIn(ArrayList<Element>()) { acc, e -> acc.add(e); acc }

    infix fun then(other: Modifier): Modifier = when {
        other === Companion -> this
        this === Companion -> other
        else -> ModifierChain(elements + other.elements)
    }

    /** then, under its minified name. */
    fun a(other: Modifier): Modifier = then(other)

    interface Element : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
    }

    /** The empty Modifier. */
    companion object : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
        override fun toString() = "Modifier"

        /** The empty Modifier, under its minified name (s1.n_2.b) and the readable ones of ModifierCompanion. */
        val b: Companion get() = this
        val instance: Companion get() = this
        @get:JvmName("getInstanceAlias") val Instance: Companion get() = this
        val Default: Companion get() = this
    }
}

/** A modifier of more than one element. */
class ModifierChain(override val elements: List<Modifier.Element>) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R = elements.fold(initial, operation)
    override fun equals(other: Any?) = other is ModifierChain && other.elements == elements
    override fun hashCode() = elements.hashCode()
    override fun toString() = elements.joinToString(", ", "[", "]")
}

/** An element that writes what a user can act on (handler, label, state) onto its node. */
interface NodeModifier : Modifier.Element {
    fun applyTo(node: LayoutNode)
}

/** A modifier element that is carried and does nothing in the stand-in (sizes, padding, drawing ...). */
class PlainModifier(val name: String, vararg val args: Any?) : Modifier.Element {
    override fun toString() = name
}

/** Appends a carried-only element named [name]. */
fun Modifier.plain(name: String, vararg args: Any?): Modifier = then(PlainModifier(name, *args))

/** The factory of composed { }: run with the composer when the modifier is materialized. */
class ComposedModifier(val factory: Function3<Modifier, Composer, Int, Modifier>) : Modifier.Element

fun Modifier.composed(inspectorInfo: (Any?) -> Unit = {}, factory: @androidx.compose.runtime.Composable Modifier.() -> Modifier): Modifier =
    then(ComposedModifier { m, _, _ -> m.factory() })

/** composed { } and materialize as the decompiled code calls them (minified s1.a_2). */
object ComposedModifierKt {
    /** composed(modifier, factory): factory takes (Modifier, Composer, Int). */
    @JvmStatic fun a(modifier: Modifier, factory: Function3<*, *, *, *>): Modifier {
        @Suppress("UNCHECKED_CAST")
        return modifier.then(ComposedModifier(factory as Function3<Modifier, Composer, Int, Modifier>))
    }

    /** materialize(composer, modifier): runs the composed factories in place. */
    @JvmStatic fun c(composer: Composer, modifier: Modifier): Modifier {
        if (modifier.all { it !is ComposedModifier }) return modifier
        return modifier.foldIn<Modifier>(Modifier) { acc, e ->
            acc then (if (e is ComposedModifier) c(composer, e.factory.invoke(Modifier, composer, 0)) else e)
        }
    }
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = c(composer, modifier)
}

fun Composer.materialize(modifier: Modifier): Modifier = ComposedModifierKt.c(this, modifier)
