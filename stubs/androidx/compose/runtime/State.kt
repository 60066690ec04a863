// Stand-in for Compose's snapshot state (androidx.compose.runtime State/MutableState, the int/float/long
// states, derivedStateOf, state lists and maps, snapshotFlow). There are no snapshots: a value is read
// as it is, and a write that changes it tells the Recomposer, which runs the compositions again on the
// main looper. Minified names (b1.h1_2 MutableState, b1.a3_2 State, b1.o1_2 int state, b1.n1_2 float
// state) point here.
@file:JvmName("SnapshotStateKt")

package androidx.compose.runtime

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = object : SnapshotMutationPolicy<T> {
    override fun equivalent(a: T, b: T) = a == b
}

fun <T> referentialEqualityPolicy(): SnapshotMutationPolicy<T> = object : SnapshotMutationPolicy<T> {
    override fun equivalent(a: T, b: T) = a === b
}

fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = object : SnapshotMutationPolicy<T> {
    override fun equivalent(a: T, b: T) = false
}

/** A state holder; a write that the policy calls a change makes the compositions run again. */
open class SnapshotMutableStateImpl<T>(
    value: T,
    val policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
) : MutableState<T> {
    @Volatile private var stored: T = value

    override var value: T
        get() = stored
        set(v) {
            if (!policy.equivalent(stored, v)) {
                stored = v
                Recomposer.stateWritten()
            }
        }

    override fun toString() = "MutableState(value=$stored)"
}

@JvmOverloads
fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
    SnapshotMutableStateImpl(value, policy)

interface IntState : State<Int> {
    val intValue: Int
    override val value: Int get() = intValue
}

interface MutableIntState : IntState, MutableState<Int> {
    override var intValue: Int
    override var value: Int
        get() = intValue
        set(v) { intValue = v }
}

/** The int state (b1.o1_2); h() reads it. */
class SnapshotMutableIntStateImpl(value: Int) : MutableIntState {
    @Volatile private var stored = value
    override var intValue: Int
        get() = stored
        set(v) { if (v != stored) { stored = v; Recomposer.stateWritten() } }

    fun h(): Int = intValue

    /** Sets the value (minified i). */
    fun i(v: Int) { intValue = v }
}

fun mutableIntStateOf(value: Int): MutableIntState = SnapshotMutableIntStateImpl(value)

interface FloatState : State<Float> {
    val floatValue: Float
    override val value: Float get() = floatValue
}

interface MutableFloatState : FloatState, MutableState<Float> {
    override var floatValue: Float
    override var value: Float
        get() = floatValue
        set(v) { floatValue = v }
}

/** The float state (b1.n1_2); h() reads it. */
class SnapshotMutableFloatStateImpl(value: Float) : MutableFloatState {
    @Volatile private var stored = value
    override var floatValue: Float
        get() = stored
        set(v) { if (v != stored) { stored = v; Recomposer.stateWritten() } }

    fun h(): Float = floatValue
}

fun mutableFloatStateOf(value: Float): MutableFloatState = SnapshotMutableFloatStateImpl(value)

interface LongState : State<Long> {
    val longValue: Long
    override val value: Long get() = longValue
}

interface MutableLongState : LongState, MutableState<Long> {
    override var longValue: Long
    override var value: Long
        get() = longValue
        set(v) { longValue = v }
}

fun mutableLongStateOf(value: Long): MutableLongState = object : MutableLongState {
    @Volatile private var stored = value
    override var longValue: Long
        get() = stored
        set(v) { if (v != stored) { stored = v; Recomposer.stateWritten() } }
}

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) { this.value = value }
operator fun IntState.getValue(thisObj: Any?, property: KProperty<*>): Int = intValue
operator fun MutableIntState.setValue(thisObj: Any?, property: KProperty<*>, value: Int) { intValue = value }
operator fun FloatState.getValue(thisObj: Any?, property: KProperty<*>): Float = floatValue
operator fun MutableFloatState.setValue(thisObj: Any?, property: KProperty<*>, value: Float) { floatValue = value }
operator fun LongState.getValue(thisObj: Any?, property: KProperty<*>): Long = longValue
operator fun MutableLongState.setValue(thisObj: Any?, property: KProperty<*>, value: Long) { longValue = value }

/** derivedStateOf: computed again on every read (there is no snapshot cache to keep). */
class DerivedState<T>(private val calculation: () -> T) : State<T> {
    override val value: T get() = calculation()
}

fun <T> derivedStateOf(calculation: () -> T): State<T> = DerivedState(calculation)
fun <T> derivedStateOf(policy: SnapshotMutationPolicy<T>, calculation: () -> T): State<T> = DerivedState(calculation)

/** A list whose changes make the compositions run again. */
class SnapshotStateList<T>(private val list: MutableList<T> = ArrayList()) : MutableList<T> by list {
    private inline fun <R> write(block: () -> R): R = block().also { Recomposer.stateWritten() }
    override fun add(element: T) = write { list.add(element) }
    override fun add(index: Int, element: T) = write { list.add(index, element) }
    override fun addAll(elements: Collection<T>) = write { list.addAll(elements) }
    override fun addAll(index: Int, elements: Collection<T>) = write { list.addAll(index, elements) }
    override fun remove(element: T) = write { list.remove(element) }
    override fun removeAt(index: Int) = write { list.removeAt(index) }
    override fun removeAll(elements: Collection<T>) = write { list.removeAll(elements) }
    override fun retainAll(elements: Collection<T>) = write { list.retainAll(elements) }
    override fun set(index: Int, element: T) = write { list.set(index, element) }
    override fun clear() = write { list.clear() }
    override fun toString() = list.toString()
}

fun <T> mutableStateListOf(vararg elements: T): SnapshotStateList<T> = SnapshotStateList(elements.toMutableList())
fun <T> Collection<T>.toMutableStateList(): SnapshotStateList<T> = SnapshotStateList(toMutableList())

/** A map whose changes make the compositions run again. */
class SnapshotStateMap<K, V>(private val map: MutableMap<K, V> = LinkedHashMap()) : MutableMap<K, V> by map {
    private inline fun <R> write(block: () -> R): R = block().also { Recomposer.stateWritten() }
    override fun put(key: K, value: V) = write { map.put(key, value) }
    override fun putAll(from: Map<out K, V>) = write { map.putAll(from) }
    override fun remove(key: K) = write { map.remove(key) }
    override fun clear() = write { map.clear() }
    override fun toString() = map.toString()
}

fun <K, V> mutableStateMapOf(vararg pairs: Pair<K, V>): SnapshotStateMap<K, V> = SnapshotStateMap(linkedMapOf(*pairs))

/** snapshotFlow: the block's value, sent again after each state write that changes it. */
fun <T> snapshotFlow(block: () -> T): Flow<T> = Recomposer.writes.map { block() }.distinctUntilChanged()
