/*
 * Collects list, string, character, HTTP status-line, permission, color-resource and lazy-value
 * helpers alongside composables that draw loading skeletons and a lazy grid, plus two cached
 * vector icons. Every composable follows one sequence: open a restart group, test the changed bits
 * to decide whether to run or skip, emit layout nodes through ComposerImpl, then attach a restart
 * block to the scope that endRestartGroup returns. Each node is emitted the same way:
 * startReusableNode, createNode when inserting or useNode otherwise, then set the measure policy,
 * composition locals and key hash, run the hook, set the modifier, and close the node later with
 * end(true). LoadingScreen builds on SkeletonPlaceholder and SkeletonRow. runSuspendingTask keeps
 * a write observer registered in SnapshotGlobals for as long as its channel is being read.
 */
package app.mistakes.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import app.check.Preconditions
import app.collections.ListBuilder
import app.coroutine.CommonUtils
import app.coroutine.LazyLayoutMeasurePolicy
import app.coroutine.LazyLayouts
import app.coroutine.StatusLine
import app.coroutine.StickToTop
import app.feature.roadmap.GridRestartLambda
import app.feature.roadmap.MultiActionLambda
import app.feed.Composer
import app.feed.ComposerCompanion
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.feed.SnapshotPolicy
import app.handle.ObserverHandle
import app.http.Protocol
import app.lazy.PublicationLazy
import app.lazy.SafeLazy
import app.lazy.UninitializedValue
import app.lazy.UnsafeLazy
import app.membership.ui2.ComposableDispatcher
import app.membership.ui2.StateSetter
import app.notify.NotificationAccess
import app.observer.WriteObserverLambda
import app.outline.Outlines
import app.res.ColorStateListCacheEntry
import app.res.ColorStateListInflater
import app.res.ResourcesCompatCache
import app.res.ResourcesKey
import app.snapshot.SnapshotGlobals
import app.ui.gesture.FlingBehavior
import app.ui.gesture.Orientation
import app.ui.graphics.Colors
import app.ui.graphics.GraphicsContext
import app.ui.graphics.Shapes
import app.ui.graphics.SolidBrush
import app.ui.grid.GridBeyondBoundsState
import app.ui.grid.GridMeasurePolicy
import app.ui.grid.GridSemanticState
import app.ui.grid.GridSlots
import app.ui.grid.GridState
import app.ui.modifier.Alignments
import app.ui.modifier.ComposedModifier
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import app.ui.platform.CompositionLocals
import app.ui.render.ComposeNodeKeys
import app.ui.scroll.FoundationModifiers
import app.ui.scroll.OverscrollEffect
import app.ui.shape.RoundedShapes
import app.ui.size.Arrangements
import app.ui.size.BoxLayouts
import app.ui.size.BoxScopes
import app.ui.size.ColumnPolicies
import app.ui.size.HorizontalArrangement
import app.ui.size.PaddingValues
import app.ui.size.Paddings
import app.ui.size.RowPolicies
import app.ui.size.SizeModifiers
import app.ui.size.VerticalArrangement
import app.ui.size.WeightModifier
import app.ui.vector.ImageVector
import app.ui.vector.ImageVectorBuilder
import app.ui.vector.VectorDefaults
import app.ui2.AppThemeKt
import app.ui2.CardUiKt
import app.ui2.Dimens
import app.ui2.PageLayout
import app.ui2.Skeletons
import app.ui2.ToolbarActionDispatcher
import app.widget.WidgetModifier
import app.widget.layout.HeightModifier
import app.widget.layout.WidthModifier
import app.widget.unit.DpDimension
import app.widget.unit.FillDimension
import java.net.ProtocolException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume

/**
 * Holds the icon built by getVerifiedUserIcon; it stays null until the first call, and every later
 * call returns this same instance.
 */
var verifiedUserIcon: ImageVector? = null

/**
 * Holds the icon built by getWorkspacePremiumIcon; it stays null until the first call and is
 * reused afterwards.
 */
var workspacePremiumIcon: ImageVector? = null

/**
 * For a non-empty vararg, asList wraps the argument array without copying it, so the list reads
 * whatever the array holds. Zero arguments return the shared empty list.
 */
fun listOfArgs(vararg os: Any?): List<Any?> {
    if (os.isNotEmpty()) {
        return os.asList()
    }
    return emptyList()
}

/**
 * A null argument gives an empty list rather than a list that contains null. Any other value is
 * wrapped in an immutable one-element list.
 */
fun listOfNullable(o: Any?): List<Any?> {
    if (o != null) {
        return singletonListOf(o)
    }
    return emptyList()
}

/**
 * Unlike listOfArgs, this copies the arguments into a new mutable ArrayList, so later changes to
 * the list do not touch the vararg array.
 */
fun arrayListOfArgs(vararg os: Any?): ArrayList<Any?> {
    if (os.isEmpty()) {
        val arrayList: ArrayList<Any?> = ArrayList()
        return arrayList
    }
    val arrayList2 = ArrayList(os.asList())
    return arrayList2
}

/**
 * Size 0 maps to the shared empty list, and size 1 maps to a new immutable singleton that holds
 * the same element. Any larger list is returned as the same object, so the caller must not count
 * on getting a copy.
 */
fun singleOrList(list: List<Any?>): List<Any?> {
    val size: Int = list.size
    if (size == 0) {
        return emptyList()
    }
    if (size != 1) {
        return list
    }
    return singletonListOf(list.get(0))
}

/**
 * Accepts three prefixes. "HTTP/1.x " puts the code at index 9, with x limited to 0 or 1. "ICY "
 * puts the code at index 4 and is treated as HTTP/1.0. "SOURCETABLE " puts the code at index 12
 * and is treated as HTTP/1.1. Any other shape throws ProtocolException with the whole line in the
 * message.
 */
@Throws(ProtocolException::class)
fun parseStatusLine(statusLine: String): StatusLine {
    val codeStart: Int
    val protocol: Protocol
    if (statusLine.startsWith("HTTP/1.", false)) {
        codeStart = 9
        // This length check must come before the read at index 8. Without it, a line such as
        // "HTTP/1.1" (8 characters) would fail with StringIndexOutOfBounds instead of
        // ProtocolException.
        if (statusLine.length < 9 || statusLine[8] != ' ') {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        // Subtracting '0' turns the digit after "HTTP/1." into its numeric value. For example, '1'
        // gives 1 and selects HTTP_1_1, while '2' gives 2 and throws.
        val minorVersion: Int = statusLine.get(7) - '0'
        if (minorVersion != 0) {
            if (minorVersion != 1) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            protocol = Protocol.HTTP_1_1
        } else {
            protocol = Protocol.HTTP_1_0
        }
    } else if (statusLine.startsWith("ICY ", false)) {
        protocol = Protocol.HTTP_1_0
        codeStart = 4
    } else {
        if (!statusLine.startsWith("SOURCETABLE ", false)) {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        protocol = Protocol.HTTP_1_1
        codeStart = 12
    }
    // Exactly three characters make up the code. For "HTTP/1.1 200 OK", codeStart is 9 and codeEnd
    // is 12, so the code is "200".
    val codeEnd: Int = codeStart + 3
    if (statusLine.length < codeEnd) {
        throw ProtocolException("Unexpected status line: " + statusLine)
    }
    val code: String = statusLine.substring(codeStart, codeEnd)
    // The three characters must parse as an Int. A line such as "ICY abc" throws here instead of
    // giving a partial result.
    val codeValue: Int = code.toIntOrNull()
        ?: throw ProtocolException("Unexpected status line: " + statusLine)
    val message: String
    // When anything follows the code, the character right after it must be a space, and the
    // message starts one character later. For "HTTP/1.1 200 OK" that is index 13, which gives
    // "OK". A line that ends right after the code has an empty message.
    if (statusLine.length > codeEnd) {
        if (statusLine.get(codeEnd) != ' ') {
            throw ProtocolException("Unexpected status line: " + statusLine)
        }
        message = statusLine.substring(codeStart + 4)
    } else {
        message = ""
    }
    return StatusLine(protocol, codeValue, message)
}

/**
 * Checks the range 0..toIndex with fromIndex fixed at 0. A negative toIndex throws
 * IllegalArgumentException, and a toIndex above size throws IndexOutOfBoundsException. toIndex
 * equal to size is allowed.
 */
fun checkFromToIndex(size: Int, toIndex: Int) {
    if (toIndex < 0) {
        throw IllegalArgumentException(CommonUtils.concatWithInt(toIndex, "fromIndex (0) is greater than toIndex (", ")."))
    }
    if (toIndex > size) {
        throw IndexOutOfBoundsException(CommonUtils.concatWithInts(toIndex, size, "toIndex (", ") is greater than size (", ")."))
    }
}

/**
 * Produces only a width modifier of size dp. circularCornerShape adds the matching height.
 */
fun circularCornerTransform(size: Float): WidgetModifier {
    return WidthModifier(DpDimension(size))
}

/**
 * Chains a width of size dp and a height of size dp, so the result is a square. For example, 40f
 * gives a 40 by 40 dp box.
 */
fun circularCornerShape(size: Float): WidgetModifier {
    return withCircularCorners(circularCornerTransform(size), size)
}

/**
 * Always throws. Callers use it to stop when a running count would pass Int.MAX_VALUE.
 */
fun throwCountOverflow() {
    throw ArithmeticException("Count overflow has happened.")
}

/**
 * Always throws ArithmeticException. It is the index counterpart of throwCountOverflow.
 */
fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * The high 32 bits hold the x radius as float bits and the low 32 bits hold y. When the two floats
 * are equal, only one value is printed as circular. Otherwise both are printed as elliptical, x
 * first.
 */
fun cornerRadiusToString(packed: Long): String {
    val xBits = (packed shr 32).toInt()
    val x: Float = Float.fromBits(xBits)
    val yBits = (packed and 0xffffffffL).toInt()
    return if (x == Float.fromBits(yBits)) {
        "CornerRadius.circular(" + Wire.formatFloat(Float.fromBits(xBits)) + ")"
    } else {
        "CornerRadius.elliptical(" + Wire.formatFloat(Float.fromBits(xBits)) + ", " + Wire.formatFloat(Float.fromBits(yBits)) + ")"
    }
}

/**
 * Draws a rounded, padded card skeleton as a column of two lines and a gap, followed by a row of
 * three equally weighted cells, each holding two boxes. It runs only when changed is non-zero or
 * shouldExecute forces it; otherwise it skips to the group end.
 */
fun SkeletonPlaceholder(composer: Composer, changed: Int) {
    val start = Alignments.start
    val composerImpl = composer as ComposerImpl
    // The restart group opened under this fixed key must be matched by endRestartGroup below, on
    // both the run path and the skip path.
    composerImpl.startRestartGroup(-1254225815)
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        val modifier = ModifierCompanion.instance
        // The modifier chain is applied inside out: fill the full width, paint a rounded
        // background at 0.45 alpha of the theme skeleton color, pad by 20 on all sides, then apply
        // placeholderEffect.
        val cardModifier = Skeletons.placeholderEffect(
            Paddings.all(
                FoundationModifiers.background(
                    SizeModifiers.fillMaxWidth(modifier, 1.0f),
                    Colors.withAlpha(0.45f, AppThemeKt.colors(composerImpl).skeletonColor),
                    RoundedShapes.rounded(Dimens.radius)
                ),
                20f
            ),
            1
        )
        val spacing = 12f
        // Children are spaced 12 apart and aligned to the start. This policy must exist before the
        // node is created, because it is written into the node right after.
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composerImpl, 6)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = ComposedModifier.materialize(composerImpl, cardModifier)
        val factory = ComposeNodeKeys.nodeFactory
        // On a first composition inserting is true and a new node comes from the factory. On
        // recomposition the existing node is reused, and the setters below update it.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
        ComposerOps.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeNodeKeys.setCompositionLocalMap
        ComposerOps.set(composerImpl, localMap, setLocalMap)
        val setKeyHash = ComposeNodeKeys.setCompositeKeyHash
        ComposerOps.set(composerImpl, keyHash, setKeyHash)
        val nodeHook = ComposeNodeKeys.nodeHook
        ComposerOps.runHook(composerImpl, nodeHook)
        val setModifier = ComposeNodeKeys.setModifier
        ComposerOps.set(composerImpl, materialized, setModifier)
        Skeletons.SkeletonLine(0.3f, 13.0f, null, composerImpl, 54, 4)
        Skeletons.SkeletonLine(0.42f, 28.0f, null, composerImpl, 54, 4)
        Skeletons.SkeletonGap(0.0f, 8, null, composerImpl, 48, 5)
        // The inner row is emitted as a second node nested inside the column node, which is still
        // open. It uses the same 12 spacing and aligns its children to the top.
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), Alignments.top, composerImpl, 6)
        val keyHash2 = composerImpl.compoundKeyHash.hashCode()
        val localMap2 = composerImpl.currentCompositionLocalMap
        val materialized2 = ComposedModifier.materialize(composerImpl, modifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposerOps.set(composerImpl, rowPolicy, setMeasurePolicy)
        ComposerOps.set(composerImpl, localMap2, setLocalMap)
        // Takes the same key hash, setter and hook that the outer node sets and runs one after the
        // other.
        Outlines.setKeyHashAndRunHook(keyHash2, composerImpl, setKeyHash, composerImpl, nodeHook)
        ComposerOps.set(composerImpl, materialized2, setModifier)
        // The replace group wraps the three cells so that their groups stay at a stable position
        // under this key.
        composerImpl.startReplaceGroup(1309541078)
        for (index in 0 until 3) {
            if (!(1.0f > 0.0)) {
                Preconditions.requireFailed("invalid weight; must be greater than zero")
            }
            // Giving every cell the same weight of 1 splits the row width into three equal parts.
            val weight = WeightModifier(1.0f, true)
            val cellPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(6f), start, composerImpl, 6)
            val cellKeyHash = composerImpl.compoundKeyHash.hashCode()
            val cellLocalMap = composerImpl.currentCompositionLocalMap
            val cellMaterialized = ComposedModifier.materialize(composerImpl, weight)
            val cellFactory = ComposeNodeKeys.nodeFactory
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(cellFactory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(composerImpl, cellPolicy, ComposeNodeKeys.setMeasurePolicy)
            ComposerOps.set(composerImpl, cellLocalMap, ComposeNodeKeys.setCompositionLocalMap)
            ComposerOps.set(composerImpl, cellKeyHash, ComposeNodeKeys.setCompositeKeyHash)
            ComposerOps.runHook(composerImpl, ComposeNodeKeys.nodeHook)
            ComposerOps.set(composerImpl, cellMaterialized, ComposeNodeKeys.setModifier)
            Skeletons.SkeletonBox(36, 16, null, composerImpl, 54, 4)
            Skeletons.SkeletonBox(48, 9, null, composerImpl, 54, 4)
            // Closes this cell's node. It must run once per loop pass, or the next cell would nest
            // inside this one.
            composerImpl.end(true)
        }
        // Three groups are still open here: the replace group, the row node and the outer column
        // node. This call receives one flag per group, in that order.
        CommonUtils.endGroups(composerImpl, false, true, true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    // endRestartGroup returns null when nothing in the body was read in a way that needs
    // recomposing. In that case no restart block is attached.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ComposableDispatcher(changed, 22)
    }
}

/**
 * Hosts a vertical lazy grid. It derives an item provider from content and state, remembers the
 * semantics state, the coroutine scope and a GridMeasurePolicy, optionally adds beyond-bounds
 * support, and hands everything to LazyLayout. changed and changed1 carry one 3-bit field per
 * parameter, and dirty and dirty1 fill in any field the caller left at zero.
 */
fun ItemCard(
    modifier: Modifier,
    state: GridState,
    slots: GridSlots,
    contentPadding: PaddingValues,
    flingBehavior: FlingBehavior,
    selected: Boolean,
    overscrollEffect: OverscrollEffect,
    verticalArrangement: VerticalArrangement,
    horizontalArrangement: HorizontalArrangement,
    content: Function1<*, *>,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(708740370)
    // For each parameter whose field in changed is 0, the composer is asked, and the field becomes
    // 4 when the value changed or 2 when it did not. Fields the caller already set are copied as
    // they are.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(state)) 32 else 16
    }
    // When bit 0x200 of changed is set, slots is compared with changedInstance instead of changed.
    // The result is stored as 256 (changed) or 128 (unchanged) in the third field.
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (if ((changed and 0x200) == 0) composerImpl.changed(slots) else composerImpl.changedInstance(slots)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changed(contentPadding)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        // These two fields track the constants false and true instead of parameters, so after the
        // first composition they normally read as unchanged.
        dirty = dirty or if (composerImpl.changed(false)) 16384 else 8192
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if (composerImpl.changed(true)) 131072 else 65536
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composerImpl.changed(flingBehavior)) 1048576 else 524288
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (composerImpl.changed(selected)) 8388608 else 4194304
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or if (composerImpl.changed(overscrollEffect)) 67108864 else 33554432
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or if (composerImpl.changed(verticalArrangement)) 536870912 else 268435456
    }
    // dirty1 holds only two fields, horizontalArrangement at 4 or 2 and content at 32 or 16.
    var dirty1: Int
    if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (composerImpl.changed(horizontalArrangement)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or if (composerImpl.changedInstance(content)) 32 else 16
    }
    // The mask takes the low bit of dirty plus the low bit of each field shifted up by one. The
    // body is skipped only when every field of dirty reads 2 (unchanged) and both fields of dirty1
    // read 2 as well. Any 4, any 0, or a set low bit forces a run.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
        // During the defaults section, a set low bit in changed with valid defaults means this
        // pass skips past the defaults group.
        composerImpl.startDefaults()
        if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
            composerImpl.skipToGroupEnd()
        }
        composerImpl.endDefaults()
        // Shifting dirty right by 3 moves the state field down into the first field position.
        // stateBits is that field, and providerBits adds the content field from dirty1.
        val shifted = dirty shr 3
        val stateBits = shifted and 0xe
        val providerBits = stateBits or (dirty1 and 0x70)
        // The content lambda is wrapped in updated state, so the derived states read the latest
        // lambda without having to be rebuilt when it changes.
        val latestContent = ComposerOps.rememberUpdatedState(content, composerImpl)
        // The same three-way test recurs below. A field of 4 means the value changed. A field of 0
        // gives 0 xor 6 = 6, which is greater than 4, so the composer is asked. A field of 2 gives
        // 2 xor 6 = 4, which is not greater than 4, so the answer is unchanged and the composer is
        // not asked.
        val providerChanged = if (((providerBits and 0xe) xor 6) > 4 && composerImpl.changed(state) || (providerBits and 6) == 4) 1 else 0
        var remembered = composerImpl.rememberedValue()
        val empty = ComposerCompanion.empty
        if (providerChanged != 0 || remembered === empty) {
            val policy = SnapshotPolicy.equalityPolicy
            // Two derived states are chained: the interval content derives from the latest content
            // lambda, and the item provider derives from that content and the grid state. Both use
            // the equality policy.
            val intervalContentState = ComposerOps.derivedStateOf(policy, StateSetter(latestContent, 7))
            val itemProviderState = ComposerOps.derivedStateOf(policy, MultiActionLambda(17, intervalContentState, state))
            // A property reference to the provider state's value is what gets remembered. Reads
            // through it go through the derived state each time.
            remembered = itemProviderState::value
            composerImpl.updateRememberedValue(remembered)
        }
        val itemProvider = remembered as KProperty0<*>
        // Adds the field of the constant false to the state bits. A change in either one rebuilds
        // GridSemanticState.
        val semanticBits = stateBits or ((dirty shr 9) and 0x70)
        val semanticChanged = (if (((semanticBits and 0xe) xor 6) > 4 && composerImpl.changed(state) || (semanticBits and 6) == 4) 1 else 0) or
            (if (((semanticBits and 0x70) xor 0x30) > 32 && composerImpl.changed(false) || (semanticBits and 0x30) == 32) 1 else 0)
        var rememberedSemantics = composerImpl.rememberedValue()
        if (semanticChanged != 0 || rememberedSemantics === empty) {
            rememberedSemantics = GridSemanticState(state)
            composerImpl.updateRememberedValue(rememberedSemantics)
        }
        val semanticState = rememberedSemantics as GridSemanticState
        var rememberedScope = composerImpl.rememberedValue()
        // The coroutine scope is created once and then remembered. Only the empty sentinel
        // triggers creating it, so it survives every recomposition of this group.
        if (rememberedScope === empty) {
            rememberedScope = ComposerOps.rememberScope(composerImpl)
            composerImpl.updateRememberedValue(rememberedScope)
        }
        val coroutineScope = rememberedScope as CoroutineScope
        val graphicsContext = composerImpl.consume(CompositionLocals.localGraphicsContext) as GraphicsContext
        // While a capture is in progress, stickyPlacement is null. Otherwise it is
        // StickToTop.instance.
        val stickyPlacement = if (!(composerImpl.consume(CompositionLocals.localCaptureInProgress) as Boolean)) StickToTop.instance else null
        // Packs the fields that feed the measure policy into one word. dirty keeps its low fields,
        // the horizontalArrangement field from dirty1 moves to 0x380000, and the
        // verticalArrangement field moves down into 0x1c00000.
        val policyBits = (dirty and 0x7fff0) or ((dirty1 shl 18) and 0x380000) or ((dirty shr 6) and 0x1c00000)
        val stateChanged = ((policyBits and 0x70) xor 0x30) > 32 && composerImpl.changed(state) || (policyBits and 0x30) == 32
        val inputsChanged = (((policyBits and 0x380) xor 0x180) > 256 && composerImpl.changed(slots) || (policyBits and 0x180) == 256) or stateChanged or
            (((policyBits and 0x1c00) xor 0xc00) > 2048 && composerImpl.changed(contentPadding) || (policyBits and 0xc00) == 2048) or
            (((0xe000 and policyBits) xor 0x6000) > 16384 && composerImpl.changed(false) || (policyBits and 0x6000) == 16384) or
            (((0x70000 and policyBits) xor 0x30000) > 131072 && composerImpl.changed(true) || (policyBits and 0x30000) == 131072) or
            (((policyBits and 0x380000) xor 0x180000) > 1048576 && composerImpl.changed(horizontalArrangement) || (policyBits and 0x180000) == 1048576)
        val policyChanged = (((policyBits and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.changed(verticalArrangement) || (policyBits and 0xc00000) == 8388608) or inputsChanged or
            composerImpl.changed(graphicsContext)
        val rememberedPolicy = composerImpl.rememberedValue()
        val policyValue: Any?
        val changedFlag: Int
        // The policy is reused only when no input changed, the graphics context is the same, and a
        // value is already remembered. Otherwise a new GridMeasurePolicy is built from all nine
        // inputs and remembered.
        if (!policyChanged && rememberedPolicy !== empty) {
            policyValue = rememberedPolicy
            changedFlag = 1
        } else {
            // changedFlag is 1 on both paths. The beyond-bounds test below yields it only when the
            // state field demands a rebuild.
            changedFlag = 1
            policyValue = GridMeasurePolicy(state, contentPadding, itemProvider, slots, verticalArrangement, horizontalArrangement, coroutineScope, graphicsContext, stickyPlacement)
            composerImpl.updateRememberedValue(policyValue)
        }
        val measurePolicy = policyValue as LazyLayoutMeasurePolicy
        val orientation = Orientation.Vertical
        val beyondBoundsModifier: Modifier
        // The replace groups under the two different keys keep the two branches from sharing
        // slots. When selected is false, nothing is remembered and the plain Modifier is used.
        if (selected) {
            composerImpl.startReplaceGroup(27281635)
            // A field of 4 in shifted, or an uncertain field whose state did change, rebuilds
            // GridBeyondBoundsState. Otherwise the remembered value is kept.
            val beyondBoundsChanged = if (((stateBits xor 6) <= 4 || !composerImpl.changed(state)) && (shifted and 6) != 4) 0 else changedFlag
            var rememberedBeyondBounds = composerImpl.rememberedValue()
            if (beyondBoundsChanged != 0 || rememberedBeyondBounds === empty) {
                rememberedBeyondBounds = GridBeyondBoundsState(state)
                composerImpl.updateRememberedValue(rememberedBeyondBounds)
            }
            beyondBoundsModifier = LazyLayouts.beyondBoundsModifier(rememberedBeyondBounds as GridBeyondBoundsState, state.beyondBoundsInfo, orientation)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(27577840)
            composerImpl.end(false)
            beyondBoundsModifier = ModifierCompanion.instance
        }
        // The modifier is applied in this order: the caller's modifier, state remeasurement,
        // layout awaiting, semantics, beyond bounds, the item animator, and finally the scroll
        // container with vertical orientation, overscroll and fling.
        LazyLayouts.LazyLayout(
            itemProvider,
            FoundationModifiers.scrollContainer(
                LazyLayouts.semanticsModifier(
                    modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                    itemProvider,
                    semanticState,
                    orientation,
                    selected
                ).then(beyondBoundsModifier).then(state.animator.modifier),
                state,
                orientation,
                overscrollEffect,
                selected,
                flingBehavior,
                state.interactionSource,
                null
            ),
            state.prefetchState,
            measurePolicy,
            composerImpl,
            0
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block captures every argument and both changed words, so a later
        // recomposition of this scope can call ItemCard again with the same inputs.
        scope.block = GridRestartLambda(
            modifier,
            state,
            slots,
            contentPadding,
            flingBehavior,
            selected,
            overscrollEffect,
            verticalArrangement,
            horizontalArrangement,
            content,
            changed,
            changed1
        )
    }
}

/**
 * Draws a page-loading skeleton as a labeled full-width column: a header box with a row of four
 * boxes and a bottom divider, followed by either a two-column split or a single column, chosen by
 * localWideLayout.
 */
fun LoadingScreen(modifier: Modifier, composer: Composer, changed: Int) {
    val top = Alignments.top
    val start = Alignments.start
    val width = 30
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(931033693)
    // Forcing 6 into the first field means the incoming modifier never counts as uncertain.
    // shouldExecute then runs the body unless the two lowest bits read exactly 2.
    val dirty = changed or 6
    val appliedModifier: Modifier
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // localWideLayout is read only inside the body. A change to it therefore recomposes this
        // group and switches between the two replace groups below.
        val wideLayout = composerImpl.consume(PageLayout.localWideLayout) as Boolean
        val base = ModifierCompanion.instance
        // Attaches a fixed semantics label to the full-width column that wraps the whole skeleton.
        val labeled = Skeletons.semanticsLabel(SizeModifiers.fillMaxWidth(base, 1.0f), "\u6b63\u5728\u52a0\u8f7d\u5b66\u79d1\u6863\u6848")
        val spacing = 16f
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composerImpl, 6)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = ComposedModifier.materialize(composerImpl, labeled)
        val factory = ComposeNodeKeys.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
        ComposerOps.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeNodeKeys.setCompositionLocalMap
        ComposerOps.set(composerImpl, localMap, setLocalMap)
        val setKeyHash = ComposeNodeKeys.setCompositeKeyHash
        ComposerOps.set(composerImpl, keyHash, setKeyHash)
        val nodeHook = ComposeNodeKeys.nodeHook
        ComposerOps.runHook(composerImpl, nodeHook)
        val setModifier = ComposeNodeKeys.setModifier
        ComposerOps.set(composerImpl, materialized, setModifier)
        val headerModifier = Skeletons.placeholderEffect(SizeModifiers.fillMaxWidth(base, 1.0f), 0)
        val boxPolicy = BoxLayouts.measurePolicy(Alignments.topStart, false)
        val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
        val boxLocalMap = composerImpl.currentCompositionLocalMap
        val boxMaterialized = ComposedModifier.materialize(composerImpl, headerModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposerOps.set(composerImpl, boxPolicy, setMeasurePolicy)
        ComposerOps.set(composerImpl, boxLocalMap, setLocalMap)
        Outlines.setKeyHashAndRunHook(boxKeyHash, composerImpl, setKeyHash, composerImpl, nodeHook)
        ComposerOps.set(composerImpl, boxMaterialized, setModifier)
        val rowSpacing = 20f
        // Pads the header row with 20 at the top and 18 at the bottom. The row spaces its four
        // boxes 20 apart.
        val rowModifier = Paddings.withDefaults(base, 0.0f, rowSpacing, 0.0f, 18f, 5)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(rowSpacing), top, composerImpl, 6)
        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocalMap = composerImpl.currentCompositionLocalMap
        val rowMaterialized = ComposedModifier.materialize(composerImpl, rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposerOps.set(composerImpl, rowPolicy, setMeasurePolicy)
        ComposerOps.set(composerImpl, rowLocalMap, setLocalMap)
        Outlines.setKeyHashAndRunHook(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeHook)
        ComposerOps.set(composerImpl, rowMaterialized, setModifier)
        composerImpl.startReplaceGroup(-632947885)
        // Each of the four SkeletonBox calls receives 30 and 12. Changing the list length changes
        // how many boxes the header shows.
        val iterator = arrayOf(width, width, width, width).asList().iterator()
        while (iterator.hasNext()) {
            Skeletons.SkeletonBox((iterator.next() as Number).toInt(), 12, null, composerImpl, 48, 4)
        }
        composerImpl.end(false)
        composerImpl.end(true)
        // The divider is an empty box pinned to the bottom of the header box, at full width and
        // dividerHeight tall, painted in the skeleton color with a rectangle shape.
        val bottomEdge = Alignments.bottomEdge
        BoxLayouts.emptyBox(
            FoundationModifiers.background(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(BoxScopes.instance.align(base, bottomEdge), 1.0f), AppThemeKt.dividerHeight),
                AppThemeKt.colors(composerImpl).skeletonColor,
                Shapes.rectangle
            ),
            composerImpl,
            0
        )
        // Closes the header box node. The next content is a sibling inside the outer column.
        composerImpl.end(true)
        if (wideLayout) {
            composerImpl.startReplaceGroup(-1912140252)
            val splitPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), top, composerImpl, 6)
            val splitKeyHash = composerImpl.compoundKeyHash.hashCode()
            val splitLocalMap = composerImpl.currentCompositionLocalMap
            val splitMaterialized = ComposedModifier.materialize(composerImpl, base)
            val splitFactory = ComposeNodeKeys.nodeFactory
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(splitFactory)
            } else {
                composerImpl.useNode()
            }
            val splitSetMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
            ComposerOps.set(composerImpl, splitPolicy, splitSetMeasurePolicy)
            val splitSetLocalMap = ComposeNodeKeys.setCompositionLocalMap
            ComposerOps.set(composerImpl, splitLocalMap, splitSetLocalMap)
            val splitSetKeyHash = ComposeNodeKeys.setCompositeKeyHash
            ComposerOps.set(composerImpl, splitKeyHash, splitSetKeyHash)
            val splitNodeHook = ComposeNodeKeys.nodeHook
            ComposerOps.runHook(composerImpl, splitNodeHook)
            val splitSetModifier = ComposeNodeKeys.setModifier
            ComposerOps.set(composerImpl, splitMaterialized, splitSetModifier)
            // The left and right columns take 0.58 and 0.42 of the row width, so the left side
            // gets a little more than half.
            val leftWeight = 0.58f
            if (!(0.58f > 0.0)) {
                Preconditions.requireFailed("invalid weight; must be greater than zero")
            }
            // Each weight is capped at Float.MAX_VALUE before being passed to WeightModifier.
            val leftModifier = WeightModifier(if (0.58f > Float.MAX_VALUE) Float.MAX_VALUE else leftWeight, true)
            val leftPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composerImpl, 6)
            val leftKeyHash = composerImpl.compoundKeyHash.hashCode()
            val leftLocalMap = composerImpl.currentCompositionLocalMap
            val leftMaterialized = ComposedModifier.materialize(composerImpl, leftModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(splitFactory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(composerImpl, leftPolicy, splitSetMeasurePolicy)
            ComposerOps.set(composerImpl, leftLocalMap, splitSetLocalMap)
            Outlines.setKeyHashAndRunHook(leftKeyHash, composerImpl, splitSetKeyHash, composerImpl, splitNodeHook)
            ComposerOps.set(composerImpl, leftMaterialized, splitSetModifier)
            // The left column repeats the narrow layout's content: the placeholder card followed
            // by the skeleton row.
            SkeletonPlaceholder(composerImpl, 0)
            SkeletonRow(composerImpl, 0)
            composerImpl.end(true)
            if (!(0.42f > 0.0)) {
                Preconditions.requireFailed("invalid weight; must be greater than zero")
            }
            val rightModifier = WeightModifier(if (0.42f > Float.MAX_VALUE) Float.MAX_VALUE else 0.42f, true)
            val rightPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composerImpl, 6)
            val rightKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rightLocalMap = composerImpl.currentCompositionLocalMap
            val rightMaterialized = ComposedModifier.materialize(composerImpl, rightModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(splitFactory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(composerImpl, rightPolicy, splitSetMeasurePolicy)
            ComposerOps.set(composerImpl, rightLocalMap, splitSetLocalMap)
            Outlines.setKeyHashAndRunHook(rightKeyHash, composerImpl, splitSetKeyHash, composerImpl, splitNodeHook)
            ComposerOps.set(composerImpl, rightMaterialized, splitSetModifier)
            val radius = Dimens.radius
            // The right column starts with a SkeletonCircle given 190 and the shared corner
            // radius, followed by a brand card that holds three skeleton lines.
            Skeletons.SkeletonCircle(190, Skeletons.placeholderEffect(base, 3), null, radius, composerImpl, 3078, 4)
            val cardModifier = Skeletons.placeholderEffect(CardUiKt.brandCard(base, 0.0f, 0L, 0.0f, false, composerImpl, 31), 4)
            val cardPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, start, composerImpl, 0)
            val cardKeyHash = composerImpl.compoundKeyHash.hashCode()
            val cardLocalMap = composerImpl.currentCompositionLocalMap
            val cardMaterialized = ComposedModifier.materialize(composerImpl, cardModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(splitFactory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(composerImpl, cardPolicy, splitSetMeasurePolicy)
            ComposerOps.set(composerImpl, cardLocalMap, splitSetLocalMap)
            Outlines.setKeyHashAndRunHook(cardKeyHash, composerImpl, splitSetKeyHash, composerImpl, splitNodeHook)
            ComposerOps.set(composerImpl, cardMaterialized, splitSetModifier)
            Skeletons.SkeletonLines(null, 3, false, 0.0f, composerImpl, 48, 13)
            composerImpl.end(true)
            // These closing calls unwind in reverse order: the card node, the right column and the
            // row node, followed by end(false) for the wide-layout replace group. The outer column
            // is closed after the branch.
            composerImpl.end(true)
            composerImpl.end(true)
            composerImpl.end(false)
        } else {
            // The narrow layout stacks the same placeholder and row that the wide layout puts in
            // its left column.
            composerImpl.startReplaceGroup(-1911506488)
            SkeletonPlaceholder(composerImpl, 0)
            SkeletonRow(composerImpl, 0)
            composerImpl.end(false)
        }
        composerImpl.end(true)
        // After the body has run, the restart block receives the base Modifier. After a skip, it
        // receives the modifier that was passed in.
        appliedModifier = base
    } else {
        composerImpl.skipToGroupEnd()
        appliedModifier = modifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ToolbarActionDispatcher(changed, 19, appliedModifier)
    }
}

/**
 * Draws a column with a title line, a brand card holding two lines and a small box, a padded card
 * holding three skeleton lines, and a thin empty box at the end. It runs only when changed is
 * non-zero or shouldExecute forces it.
 */
fun SkeletonRow(composer: Composer, changed: Int) {
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(1598487368)
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        val base = ModifierCompanion.instance
        // placeholderEffect receives 2 here, while SkeletonPlaceholder passes 1 and the header in
        // LoadingScreen passes 0.
        val outerModifier = Skeletons.placeholderEffect(base, 2)
        val spacing = 12f
        val arrangement = Arrangements.spacedBy(spacing)
        val start = Alignments.start
        val outerPolicy = ColumnPolicies.columnMeasurePolicy(arrangement, start, composerImpl, 6)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = ComposedModifier.materialize(composerImpl, outerModifier)
        val factory = ComposeNodeKeys.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
        ComposerOps.set(composerImpl, outerPolicy, setMeasurePolicy)
        val setLocalMap = ComposeNodeKeys.setCompositionLocalMap
        ComposerOps.set(composerImpl, localMap, setLocalMap)
        val setKeyHash = ComposeNodeKeys.setCompositeKeyHash
        ComposerOps.set(composerImpl, keyHash, setKeyHash)
        val nodeHook = ComposeNodeKeys.nodeHook
        ComposerOps.runHook(composerImpl, nodeHook)
        val setModifier = ComposeNodeKeys.setModifier
        ComposerOps.set(composerImpl, materialized, setModifier)
        Skeletons.SkeletonLine(0.18f, 17.0f, null, composerImpl, 54, 4)
        // The first brand card is built with 18, and the second with 0 and then wrapped in 16 of
        // horizontal padding.
        val brandCard = CardUiKt.brandCard(base, 18f, 0L, 0.0f, false, composerImpl, 30)
        val cardPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8f), start, composerImpl, 6)
        val cardKeyHash = composerImpl.compoundKeyHash.hashCode()
        val cardLocalMap = composerImpl.currentCompositionLocalMap
        val cardMaterialized = ComposedModifier.materialize(composerImpl, brandCard)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposerOps.set(composerImpl, cardPolicy, setMeasurePolicy)
        ComposerOps.set(composerImpl, cardLocalMap, setLocalMap)
        Outlines.setKeyHashAndRunHook(cardKeyHash, composerImpl, setKeyHash, composerImpl, nodeHook)
        ComposerOps.set(composerImpl, cardMaterialized, setModifier)
        Skeletons.SkeletonLine(0.5f, 22.0f, null, composerImpl, 54, 4)
        Skeletons.SkeletonLine(0.86f, 13.0f, null, composerImpl, 54, 4)
        // Only the box carries a modifier of its own, a top padding of 4 that separates it from
        // the two lines above.
        Skeletons.SkeletonBox(110, 10, Paddings.withDefaults(base, 0.0f, 4f, 0.0f, 0.0f, 13), composerImpl, 438, 0)
        composerImpl.end(true)
        val linesModifier = Paddings.symmetric(CardUiKt.brandCard(base, 0f, 0L, 0.0f, false, composerImpl, 30), 16f, 0.0f, 2)
        val linesPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, start, composerImpl, 0)
        val linesKeyHash = composerImpl.compoundKeyHash.hashCode()
        val linesLocalMap = composerImpl.currentCompositionLocalMap
        val linesMaterialized = ComposedModifier.materialize(composerImpl, linesModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposerOps.set(composerImpl, linesPolicy, setMeasurePolicy)
        ComposerOps.set(composerImpl, linesLocalMap, setLocalMap)
        Outlines.setKeyHashAndRunHook(linesKeyHash, composerImpl, setKeyHash, composerImpl, nodeHook)
        ComposerOps.set(composerImpl, linesMaterialized, setModifier)
        Skeletons.SkeletonLines(null, 3, false, spacing, composerImpl, 3120, 5)
        composerImpl.end(true)
        // A thin empty box of thickness 1 closes the column before its node is ended.
        BoxLayouts.emptyBox(SizeModifiers.thickness(base, 1f), composerImpl, 6)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ComposableDispatcher(changed, 21)
    }
}

/**
 * Behaves the same as arrayListOfArgs: zero arguments give a new empty ArrayList, and otherwise
 * the arguments are copied into a new one.
 */
fun mutableListOfArgs(vararg os: Any?): ArrayList<Any?> {
    if (os.isEmpty()) {
        val arrayList: ArrayList<Any?> = ArrayList()
        return arrayList
    }
    val arrayList2 = ArrayList(os.asList())
    return arrayList2
}

/**
 * Collections.singletonList is immutable, so calls to add or set on the result throw
 * UnsupportedOperationException.
 */
fun singletonListOf(o: Any?): List<Any?> {
    val singletonList: List<Any?> = Collections.singletonList(o)
    return singletonList
}

/**
 * Binary search over a list sorted ascending. compareValues orders null before any non-null value.
 * A match returns its index, and a miss returns -(insertion point + 1). For example, searching [1,
 * 3, 5] for 4 moves lo to 2 and hi to 1, then returns -3.
 */
fun binarySearchList(list: ArrayList<*>, comparable: Comparable<*>?): Int {
    val size: Int = list.size
    checkFromToIndex(list.size, size)
    var hi: Int = size - 1
    var lo: Int = 0
    while (lo <= hi) {
        // The unsigned shift halves lo + hi as an unsigned value, so the midpoint stays correct
        // even when the sum passes Int.MAX_VALUE.
        val mid: Int = (lo + hi) ushr 1
        val cmp: Int = compareValues(list[mid] as Comparable<*>?, comparable)
        if (cmp < 0) {
            lo = mid + 1
        } else {
            if (cmp > 0) {
                hi = mid - 1
            } else {
                return mid
            }
        }
    }
    val notFound = -(lo + 1)
    return notFound
}

/**
 * Marks the builder read-only. A non-empty builder is returned itself, while an empty one is
 * replaced by the shared ListBuilder.EMPTY, so callers must not compare the result against the
 * argument by identity.
 */
fun finishOrEmpty(builder: ListBuilder): ListBuilder {
    // The mutability check runs before isReadOnly is set, so it sees the builder's state from
    // before this call.
    builder.checkIsMutable()
    builder.isReadOnly = true
    if (builder.length > 0) {
        return builder
    }
    return ListBuilder.EMPTY
}

/**
 * Valid radixes are 2 through 36, both included. For example, 36 passes and 37 throws
 * IllegalArgumentException.
 */
fun checkRadix(radix: Int) {
    if (2 > radix || radix >= 37) {
        throw IllegalArgumentException(
            Outlines.messageBuilder(radix, "radix ", " was not in valid range ")
                .append(IntRange(2, 36))
                .toString()
        )
    }
}

/**
 * An empty collection gives 0..-1, which is an empty range, so a loop over it runs no iterations.
 */
fun indicesOf(collection: Collection<*>): IntRange {
    val range = IntRange(0, collection.size - 1)
    return range
}

/**
 * Returns -1 for an empty list. Callers must not use that result as an index.
 */
fun lastIndexOf(list: List<*>): Int {
    return list.size - 1
}

/**
 * Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer comes from whether
 * notifications are enabled. The result is 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
 */
fun checkPermissionCompat(context: Context, permission: String): Int {
    if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
        if (NotificationAccess(context).manager.areNotificationsEnabled()) {
            return 0
        }
        return -1
    }
    // Every other case asks the platform, checking the permission for this process's own pid and
    // uid.
    return context.checkPermission(
        permission,
        android.os.Process.myPid(),
        android.os.Process.myUid()
    )
}

/**
 * A fresh mutable ListBuilder constructed with 10. Each call returns a separate instance.
 */
fun newBuffer(): ListBuilder {
    return ListBuilder(10)
}

/**
 * Plain value equality of two primitive longs.
 */
fun longEquals(first: Long, second: Long): Boolean {
    return first == second
}

/**
 * Character.digit accepts any Unicode decimal digit, not just ASCII ones. For example, '7' gives
 * 7, and 'a' throws IllegalArgumentException.
 */
fun decimalDigitValue(c: Char): Int {
    val digit: Int = Character.digit(c.code, 10)
    if (digit < 0) {
        throw IllegalArgumentException("Char " + c + " is not a decimal digit")
    }
    return digit
}

/**
 * Identical characters always match. Without ignoreCase nothing else matches. With ignoreCase, the
 * characters are compared after converting both to upper case, and then again after converting
 * those to lower case, because some characters agree only after that round trip.
 */
fun charsEqualIgnoreCase(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    val upperCase2 = Character.toUpperCase(first)
    val upperCase3 = Character.toUpperCase(second)
    if (upperCase2 == upperCase3) {
        return true
    }
    return Character.toLowerCase(upperCase2) == Character.toLowerCase(upperCase3)
}

/**
 * True for Java whitespace or any Unicode space separator. This also covers the non-breaking
 * space, which Character.isWhitespace rejects.
 */
fun isBlankChar(c: Char): Boolean {
    if (!Character.isWhitespace(c)) {
        if (!Character.isSpaceChar(c)) {
            return false
        }
    }
    return true
}

/**
 * Adds a fill-width modifier through wrapWithIdentity, then a fill-height modifier, so the result
 * fills both dimensions.
 */
fun wrapWithIdentityAfter(modifier: WidgetModifier): WidgetModifier {
    return wrapWithIdentity(modifier).then(HeightModifier(FillDimension.instance))
}

/**
 * Appends only a fill-width modifier to the given chain.
 */
fun wrapWithIdentity(modifier: WidgetModifier): WidgetModifier {
    return modifier.then(WidthModifier(FillDimension.instance))
}

/**
 * Appends a height of size dp. Together with circularCornerTransform, this gives
 * circularCornerShape its square size.
 */
fun withCircularCorners(modifier: WidgetModifier, size: Float): WidgetModifier {
    return modifier.then(HeightModifier(DpDimension(size)))
}

/**
 * Resolves a ColorStateList for an id under this context's resources and theme. It looks first in
 * a shared cache, then inflates the XML itself and caches the result. If inflation is skipped or
 * fails, it falls back to the framework's getColorStateList, and that result is not cached.
 */
fun getColorStateListCompat(context: Context, id: Int): ColorStateList {
    val resources = context.resources
    val theme = context.theme
    val key = ResourcesKey(resources, theme)
    // The cache is read under the shared lock because the same map is written under that lock
    // below.
    val cached: ColorStateList? = synchronized(ResourcesCompatCache.lock) {
        val array = ResourcesCompatCache.colorStateCaches.get(key) as SparseArray<*>?
        if (array != null && array.size() > 0) {
            val entry = array.get(id) as ColorStateListCacheEntry?
            if (entry != null) {
                // An entry counts only when the stored configuration equals the current one and
                // the stored theme hash matches: 0 when there is no theme, theme.hashCode()
                // otherwise. A stale entry is removed here so that it gets replaced.
                if (entry.configuration == resources.configuration &&
                    (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())
                ) {
                    return@synchronized entry.value
                }
                array.remove(id)
            }
        }
        null
    }
    if (cached != null) {
        return cached
    }
    // One TypedValue is reused through get and set instead of being allocated on every call.
    val typedValues = ResourcesCompatCache.typedValue
    var typedValue = typedValues.get() as TypedValue?
    if (typedValue == null) {
        typedValue = TypedValue()
        typedValues.set(typedValue)
    }
    // resolveRefs is true, so references are followed and the type tested below is the type of the
    // final resolved value.
    resources.getValue(id, typedValue, true)
    var list: ColorStateList? = null
    val type = typedValue.type
    // Types 28 through 31 are the color-integer types. A plain color has no XML to parse, so for
    // those types list stays null and the framework handles the id.
    if (type < 28 || type > 31) {
        val xml = resources.getXml(id)
        // An inflation failure is logged and leaves list null, so the framework path below handles
        // the id. The parser is closed in every case.
        try {
            list = ColorStateListInflater.createFromXml(resources, xml, theme)
        } catch (e: Exception) {
            Log.w(
                "ResourcesCompat",
                "Failed to inflate ColorStateList, leaving it to the framework",
                e
            )
        } finally {
            xml.close()
        }
    }
    // Only lists inflated here are cached. The per-key SparseArray is created the first time it is
    // needed, and the entry records the current configuration and theme for the check above.
    if (list != null) {
        synchronized(ResourcesCompatCache.lock) {
            val caches = ResourcesCompatCache.colorStateCaches
            @Suppress("UNCHECKED_CAST")
            var sparseArray = caches.get(key) as SparseArray<ColorStateListCacheEntry>?
            if (sparseArray == null) {
                sparseArray = SparseArray()
                caches.put(key, sparseArray)
            }
            sparseArray.append(
                id,
                ColorStateListCacheEntry(list, key.resources.configuration, theme)
            )
        }
    } else {
        list = resources.getColorStateList(id, theme)
    }
    return list
}

/**
 * The first call builds a 24 by 24 rounded icon path from fixed coordinates, stores it in
 * verifiedUserIcon and returns it. Every later call returns the stored instance.
 */
fun getVerifiedUserIcon(): ImageVector {
    val cached = verifiedUserIcon
    if (cached != null) {
        return cached
    }
    val builder = ImageVectorBuilder("Rounded.VerifiedUser", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val solidColor = SolidBrush(Colors.black)
    // The path is filled with a solid black brush. Tinting is left to whatever draws the icon.
    val pathBuilder = Outlines.newPathRelative(11.19f, 1.36f, -7.0f, 3.11f)
    pathBuilder.curveTo(3.47f, 4.79f, 3.0f, 5.51f, 3.0f, 6.3f)
    pathBuilder.lineTo(3.0f, 11.0f)
    pathBuilder.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
    pathBuilder.curveToRelative(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
    pathBuilder.lineTo(21.0f, 6.3f)
    pathBuilder.curveToRelative(0.0f, -0.79f, -0.47f, -1.51f, -1.19f, -1.83f)
    pathBuilder.lineToRelative(-7.0f, -3.11f)
    pathBuilder.curveToRelative(-0.51f, -0.23f, -1.11f, -0.23f, -1.62f, 0.0f)
    // Starts a second subpath inside the outline without closing the first one.
    Outlines.restartPath(pathBuilder, 9.29f, 16.29f, 6.7f, 13.7f)
    pathBuilder.curveToRelative(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
    pathBuilder.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
    pathBuilder.lineTo(10.0f, 14.17f)
    pathBuilder.lineToRelative(5.88f, -5.88f)
    pathBuilder.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
    pathBuilder.curveToRelative(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
    pathBuilder.lineToRelative(-6.59f, 6.59f)
    pathBuilder.curveToRelative(-0.38f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
    pathBuilder.close()
    // All nodes recorded on pathBuilder are added as one path, so the two subpaths fill together.
    ImageVectorBuilder.addPath(builder, pathBuilder.nodes, 0, solidColor)
    val verifiedUserIcon2 = builder.build()
    verifiedUserIcon = verifiedUserIcon2
    return verifiedUserIcon2
}

/**
 * The first call builds the icon from three closed subpaths on a 24 by 24 viewport and caches it
 * in workspacePremiumIcon. Later calls reuse it.
 */
fun getWorkspacePremiumIcon(): ImageVector {
    val cached = workspacePremiumIcon
    if (cached != null) {
        return cached
    }
    val builder = ImageVectorBuilder("Rounded.WorkspacePremium", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fillType = VectorDefaults.defaultFillType
    val solidColor = SolidBrush(Colors.black)
    val pathBuilder = Outlines.newPath(10.92f, 12.75f, 12.0f, 11.93f)
    pathBuilder.lineToRelative(1.07f, 0.81f)
    pathBuilder.curveToRelative(0.39f, 0.29f, 0.92f, -0.08f, 0.78f, -0.55f)
    pathBuilder.lineToRelative(-0.42f, -1.36f)
    pathBuilder.lineToRelative(1.2f, -0.95f)
    pathBuilder.curveTo(15.0f, 9.6f, 14.79f, 9.0f, 14.31f, 9.0f)
    pathBuilder.horizontalLineToRelative(-1.4f)
    pathBuilder.lineToRelative(-0.43f, -1.34f)
    pathBuilder.curveToRelative(-0.15f, -0.46f, -0.8f, -0.46f, -0.95f, 0.0f)
    pathBuilder.lineTo(11.09f, 9.0f)
    pathBuilder.horizontalLineTo(9.68f)
    pathBuilder.curveTo(9.21f, 9.0f, 9.0f, 9.6f, 9.37f, 9.89f)
    pathBuilder.lineToRelative(1.19f, 0.95f)
    pathBuilder.lineToRelative(-0.42f, 1.36f)
    pathBuilder.curveTo(10.0f, 12.67f, 10.53f, 13.04f, 10.92f, 12.75f)
    pathBuilder.close()
    // Each moveTo after close() begins a new subpath, and all the subpaths go into the one addPath
    // call below.
    pathBuilder.moveTo(6.0f, 21.61f)
    pathBuilder.curveToRelative(0.0f, 0.68f, 0.67f, 1.16f, 1.32f, 0.95f)
    pathBuilder.lineTo(12.0f, 21.0f)
    pathBuilder.lineToRelative(4.68f, 1.56f)
    pathBuilder.curveTo(17.33f, 22.78f, 18.0f, 22.3f, 18.0f, 21.61f)
    pathBuilder.verticalLineToRelative(-6.33f)
    pathBuilder.curveToRelative(1.24f, -1.41f, 2.0f, -3.25f, 2.0f, -5.28f)
    pathBuilder.curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
    pathBuilder.reflectiveCurveToRelative(-8.0f, 3.58f, -8.0f, 8.0f)
    pathBuilder.curveToRelative(0.0f, 2.03f, 0.76f, 3.87f, 2.0f, 5.28f)
    pathBuilder.verticalLineTo(21.61f)
    pathBuilder.close()
    pathBuilder.moveTo(12.0f, 4.0f)
    pathBuilder.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
    pathBuilder.reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f)
    pathBuilder.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
    pathBuilder.reflectiveCurveTo(8.69f, 4.0f, 12.0f, 4.0f)
    pathBuilder.close()
    ImageVectorBuilder.addPath(builder, pathBuilder.nodes, 0, solidColor)
    val workspacePremiumIcon2 = builder.build()
    workspacePremiumIcon = workspacePremiumIcon2
    return workspacePremiumIcon2
}

// Advances the global snapshot whenever a registered write observer signals pending changes.
suspend fun runSuspendingTask() {
    // A channel with capacity 1 holds at most one pending signal. Further signals sent while one
    // is waiting cannot pile up behind it.
    val channel = Channel<Unit>(1)
    // pending and channel are both handed to the observer, which shares them with the loop below.
    val pending = AtomicBoolean(false)
    val observer = WriteObserverLambda(11, pending, channel)
    // The observer list is replaced with a new list that includes this observer, under the same
    // lock that guards the other global snapshot reads.
    synchronized(SnapshotGlobals.lock) {
        SnapshotGlobals.writeObservers = SnapshotGlobals.writeObservers + observer
    }
    // One advance right after registering applies any writes made before the loop starts
    // listening.
    SnapshotGlobals.advanceGlobalSnapshot()
    // The handle is disposed in the finally block, so the observer is removed whether the loop
    // ends normally, by cancellation, or with an exception.
    val handle = ObserverHandle(observer, 2)
    try {
        channel.consume {
            for (signal in this) {
                // pending is cleared before the modified set is read, so from this point the
                // observer sees it as false again.
                pending.set(false)
                // The global snapshot advances only when its modified set is non-null and
                // non-empty. The check runs under the lock, and the advance happens outside it.
                val advance = synchronized(SnapshotGlobals.lock) {
                    val modified = SnapshotGlobals.globalSnapshot.modified
                    modified != null && modified.isNotEmpty()
                }
                if (advance) {
                    SnapshotGlobals.advanceGlobalSnapshot()
                }
            }
        }
    } finally {
        handle.dispose()
    }
}

/**
 * Maps the standard LazyThreadSafetyMode ordinals to implementations: 0 (SYNCHRONIZED) gives
 * SafeLazy, 1 (PUBLICATION) gives PublicationLazy, and 2 (NONE) gives UnsafeLazy. Any other
 * ordinal throws NoWhenBranchMatchedException.
 */
fun createLazyByMode(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<Any?> {
    val uninitialized = UninitializedValue.INSTANCE
    val ordinal = mode.ordinal
    if (ordinal != 0) {
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw NoWhenBranchMatchedException()
            }
            // Both non-synchronized variants start with the initializer set and the value set to
            // the uninitialized sentinel. The first read runs the initializer.
            val unsafeLazy = UnsafeLazy()
            unsafeLazy.initializer = initializer
            unsafeLazy.value = uninitialized
            return unsafeLazy
        }
        val publicationLazy = PublicationLazy()
        publicationLazy.initializer = initializer
        publicationLazy.value = uninitialized
        return publicationLazy
    }
    return SafeLazy(initializer)
}

/**
 * Builds the SafeLazy directly, the same result createLazyByMode gives for the SYNCHRONIZED mode.
 */
fun lazyInit(initializer: () -> Any?): SafeLazy {
    val safeLazy = SafeLazy(initializer)
    return safeLazy
}
