/*
 * Packs five composable bodies into one two-argument function object. Constructors store arguments
 * in the generic slots first to sixth plus flag and intValue, and kind picks the body invoke runs.
 * Branch 0 reads change flags from p2. The other branches ignore p2, cast their slots back and
 * forward them, with the composer from p1, to one composable each. The secondary constructors fix
 * slot order and kind for branches 1 to 3; branch 0 and the slider branch need the primary
 * constructor with a matching slot order.
 */
package app.mistake.ui

import com.valvito.app.core.model.Mistake
import app.ui.modifier.ComposedModifier
import app.ui.modifier.ModifierCompanion
import app.ui.modifier.Modifier2
import app.ui.render.ComposeNodeKeys
import app.ui3.AlertDialogKt
import app.ui3.ButtonPalette
import app.ui3.PlanHeader
import app.ui3.PlanController
import app.ui3.SliderPalette
import app.review.ui2.DictationScreenKt
import app.review.ui2.DictationSummary
import app.review.ui2.DictationItem
import app.mistake.ui2.MistakeComposables2
import app.feed.Composer
import app.feed.ComposerImpl
import app.feed.ComposerOps
import app.ui.compose.ComposableLambda
import app.ui.graphics.ShapeSpec
import app.ui.spacing.PaddingSpec
import app.ui.interaction.InteractionTracker
import app.selection.SelectionManager
import app.ui.input.FocusNode
import app.ui.input.OffsetMap
import app.ui.unit.Density

/**
 * Several composable lambdas sharing one class; [kind] selects which body runs.
 */
class ComposeBlockWrapper(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val intValue: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Button form for kind 3: enabled becomes flag and changed becomes intValue, while padding and
     * content fill the fifth and sixth slots. marker is not stored, and the body passes null in
     * its place.
     */
    constructor(
        onClick: Function0<*>,
        modifier: Modifier2,
        enabled: Boolean,
        shape: ShapeSpec,
        colors: ButtonPalette,
        @Suppress("UNUSED_PARAMETER") marker: AlertDialogKt?,
        padding: PaddingSpec,
        content: Function3<*, *, *, *>,
        changed: Int,
    ) : this(onClick, modifier, enabled, shape, colors, padding, content, changed, 3)

    /**
     * Dictation form for kind 1: item is stored second although it is passed fourth. The three
     * actions fill slots three to five and modifier the sixth, and the trailing Int is dropped.
     */
    constructor(
        summary: DictationSummary,
        flag: Boolean,
        intValue: Int,
        item: DictationItem,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        modifier: Modifier2,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(summary, item, flag, firstAction, secondAction, thirdAction, modifier, intValue, 1)

    /**
     * Mistake form for kind 2: mistake takes the first slot ahead of action, the four callbacks
     * fill slots three to six, and changed is kept in intValue.
     */
    constructor(
        flag: Boolean,
        mistake: Mistake,
        action: Function0<*>,
        callback1: Function1<*, *>,
        callback2: Function1<*, *>,
        callback3: Function1<*, *>,
        callback4: Function1<*, *>,
        changed: Int,
    ) : this(mistake, action, flag, callback1, callback2, callback3, callback4, changed, 2)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val manager = first as SelectionManager
                val state = second as StateOwner
                val onTextLayout = third as Function1<*, *>
                val value = fourth as FocusNode
                val offsetMap = fifth as OffsetMap
                val density = sixth as Density
                val composer = p1 as Composer
                val changed = p2 as Int
                var showHandles = true
                // c is false only when the two low bits of changed equal 2: changed 2 or 6 gives
                // false, and 0, 1 or 3 gives true. Together with the lowest bit, shouldRender uses
                // it to decide whether the body runs or skipToGroupEnd skips it.
                val c = (changed and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldRender(changed and 1, c)) {
                    // The policy captures state, the callback, value, the offset map, density and
                    // intValue, so in this branch intValue is layout input and not change flags.
                    val policy = TextLayoutPolicy(state, onTextLayout, value, offsetMap, density, intValue)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val modifier = ComposedModifier.materialize(composer, ModifierCompanion.instance)
                    val factory = ComposeNodeKeys.nodeFactory
                    // Emit the layout node that hosts the text field content.
                    composerImpl.startReusableNode()
                    // While inserting, a new node comes from nodeFactory. Otherwise the node
                    // already in the slot is reused, and the setters below apply to whichever node
                    // is current.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(composer, policy, ComposeNodeKeys.setMeasurePolicy)
                    ComposerOps.set(composer, localMap, ComposeNodeKeys.setLocalMap)
                    ComposerOps.set(composer, keyHash, ComposeNodeKeys.setKeyHash)
                    ComposerOps.init(composer, ComposeNodeKeys.nodeCheck)
                    ComposerOps.set(composer, modifier, ComposeNodeKeys.setModifier)
                    composerImpl.end(true)
                    // Handles show only if the handle state is not None, coordinates exist and are
                    // attached, and flag is true; every other case clears showHandles.
                    val handleState = state.handleState()
                    if (handleState != LessonKind.None && state.coordinates() != null) {
                        val coords = state.coordinates()!!
                        if (!coords.isAttached() || !flag) {
                            showHandles = false
                        }
                    } else {
                        showHandles = false
                    }
                    TextFieldHandles.SelectionHandles(manager, showHandles, composer, 0)
                    if (state.handleState() == LessonKind.Cursor && flag) {
                        // Both branches open and close a replace group under distinct keys, so
                        // either branch emits one group. The else group holds nothing.
                        composerImpl.startReplaceGroup(-714666198)
                        TextFieldHandles.CursorHandle(manager, composer, 0)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-714589318)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val summary = first as DictationSummary
                val item = second as DictationItem
                val firstAction = third as Function0<*>
                val secondAction = fourth as Function0<*>
                val thirdAction = fifth as Function0<*>
                val modifier = sixth as Modifier2
                val composer = p1 as Composer
                // Here intValue is an ordinary argument and the changed flags are fixed at
                // updateChangedFlags(1). This branch falls through to the final return Unit.
                DictationScreenKt.ResultSummary(
                    summary, flag, intValue, item, firstAction, secondAction, thirdAction, modifier, composer,
                    ComposerOps.updateChangedFlags(1),
                )
            }

            2 -> {
                val mistake = first as Mistake
                val action = second as Function0<*>
                val callback1 = third as Function1<*, *>
                val callback2 = fourth as Function1<*, *>
                val callback3 = fifth as Function1<*, *>
                val callback4 = sixth as Function1<*, *>
                val composer = p1 as Composer
                MistakeComposables2.MasterySwitchRow(
                    flag, mistake, action, callback1, callback2, callback3, callback4, composer,
                    ComposerOps.updateChangedFlags(intValue or 1),
                )
            }

            3 -> {
                val onClick = first as Function0<*>
                val modifier = second as Modifier2
                val shape = third as ShapeSpec
                val colors = fourth as ButtonPalette
                val padding = fifth as PaddingSpec
                val content = sixth as Function3<*, *, *, *>
                val composer = p1 as Composer
                AlertDialogKt.ActionButton(
                    onClick, modifier, flag, shape, colors, null, padding, content, composer,
                    ComposerOps.updateChangedFlags(intValue or 1),
                )
            }

            else -> {
                // Any kind outside 0 to 3 lands here. It expects a PlanHeader and two
                // ComposableLambda parts, which only the primary constructor can supply.
                val sliderState = first as PlanHeader
                val modifier = second as Modifier2
                val colors = third as SliderPalette
                val interactions = fourth as InteractionTracker
                val thumb = fifth as ComposableLambda
                val track = sixth as ComposableLambda
                val composer = p1 as Composer
                PlanController.StateSlider(
                    sliderState, modifier, flag, colors, interactions, thumb, track, composer,
                    ComposerOps.updateChangedFlags(intValue or 1),
                )
            }
        }
        return Unit
    }
}
