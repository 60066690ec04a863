/*
 * Packs many small callbacks into one function object: the integer kind picks a branch of invoke,
 * which casts the two captured values and the call argument to the types that branch expects. Each
 * branch then updates state, launches a coroutine, navigates, draws or fills a context menu.
 * Several branches return a disposer built from the captured values, most return Unit, and the
 * input-dispatch branches return a Boolean. Kind 3 builds a nested kind 4 DragMode around the
 * current thread, so later actions go back to that thread when they can. If the captured values do
 * not match the kind, invoke throws a ClassCastException when it is called.
 */
package app.family.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.animation.ChildAnimation
import app.animation.DeferredAnimation
import app.animation.ExecutorHolder
import app.animation.RepeatingAnimation
import app.animation.RepeatingAnimationGroup
import app.animation.RunActionTask
import app.animation.TransitionNode
import app.contextmenu.ContextMenuScope
import app.effects.DragHost
import app.effects.ExecutorTarget
import app.effects.HolderDisposer
import app.effects.PairDisposer
import app.explore.ResourceWebTarget
import app.explore.buildResourceRoute
import app.family.state.DraftDisposer
import app.family.state.InputDraftState
import app.geometry.Offsets
import app.gestures.DragAmount
import app.gestures.DragInteraction
import app.gestures.DraggableNode
import app.gestures.FlingAccumulator
import app.gestures.Orientation
import app.gestures.ScrollDispatcher
import app.gestures.ScrollableConfig
import app.graphics.FillPaint
import app.graphics.GenericOutline
import app.graphics.PathShape
import app.home.HomeTab
import app.input.InputNode
import app.input.KeyEventData
import app.input.ScrollEventData
import app.interaction.CancelInteraction
import app.interaction.ExitInteraction
import app.interaction.InteractionEmitter
import app.layout.DrawContentScope
import app.menu.MenuItem
import app.menu.MenuItemKind
import app.navigation.Navigator
import app.pager.PagerHandle
import app.pager.PagerState
import app.paint.DrawFunctions
import app.platform.ClipboardAccess
import app.richtext.StyledText
import app.scroll.FloatSink
import app.scroll.ScrollCallback
import app.search.SearchViewModel
import app.selection.CopyToClipboardTask
import app.selection.MenuCallback
import app.selection.Selectable
import app.selection.SelectableText
import app.selection.Selection
import app.selection.SelectionAction
import app.selection.SelectionHighlighter
import app.selection.SelectionManager
import app.semantics.SemanticsProperties
import app.semantics.SemanticsScope
import app.study.AnswerResult
import app.study.WordRow
import app.study.cardDisplayName
import app.tabs.TabEntry
import app.text.TextBuilder
import app.threading.ThreadAwareExecutor
import app.transitions.TransitionLaunchTask
import com.valvito.app.core.model.KnowledgeSource
import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.MemoryCard
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Shared one-argument function object: [kind] selects the behaviour, and [first] and [second]
 * hold the values captured for it.
 */
class DragMode(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Secondary constructor for the highlighted-text case: it always produces kind 18 with the
     * builder as first and the selection as second, so each later call appends one SelectableText
     * over its full length.
     */
    constructor(highlighter: SelectionHighlighter, builder: TextBuilder, selection: Selection) :
        this(18, builder, selection)

    /**
     * Dispatches on kind; arg is cast only in the branches that use it, so the others accept and
     * ignore any value, null included. Any kind outside 0 to 28, negative ones too, falls through
     * to the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val draft = first as InputDraftState
            val text = second as String
            // Writes the pending text first and only then sets hasPending to true.
            draft.pendingText.value = text
            draft.hasPending.value = true
            DraftDisposer(1)
        }
        1 -> {
            val group = first as RepeatingAnimationGroup
            val animation = second as RepeatingAnimation
            // Registers the animation with the group and marks the group for a refresh; the
            // returned PairDisposer holds both references.
            group.animations.add(animation)
            group.refreshNeeded.value = true
            PairDisposer(5, group, animation)
        }
        2 -> {
            val scope = first as CoroutineScope
            val transition = second as TransitionNode
            // Starts the transition task in the given scope with the default start; the Job
            // returned by launch is not kept.
            scope.launch(start = CoroutineStart.DEFAULT, block = TransitionLaunchTask(transition, null))
            DraftDisposer(2)
        }
        3 -> {
            val target = first as ExecutorTarget
            val scope = second as CoroutineScope
            // Captures the thread running this branch; the kind 4 DragMode compares against it on
            // every later action.
            val thread = Thread.currentThread()
            val executor = ThreadAwareExecutor(DragMode(4, thread, scope))
            (target as ExecutorHolder).setExecutor(executor)
            HolderDisposer(target, 9)
        }
        4 -> {
            val scope = second as CoroutineScope
            val action = arg as () -> Any?
            // Runs directly on the owning thread, otherwise hands the action to the scope.
            if (first === Thread.currentThread()) {
                action()
            } else {
                // From any other thread the action runs inside a launched coroutine, so it may
                // complete after this call has returned Unit.
                scope.launch(block = RunActionTask(action, null, 0))
            }
            Unit
        }
        5 -> {
            val parent = first as TransitionNode
            val child = second as TransitionNode
            // Links the child to the parent before returning the disposer that holds both.
            parent.childTransitions.add(child)
            PairDisposer(6, parent, child)
        }
        6 -> {
            val transition = first as TransitionNode
            val deferred = second as DeferredAnimation
            PairDisposer(7, transition, deferred)
        }
        7 -> {
            val transition = first as TransitionNode
            val animation = second as ChildAnimation
            transition.childAnimations.add(animation)
            PairDisposer(8, transition, animation)
        }
        8 -> {
            val navigator = first as Navigator
            val currentTab = second as MutableState<HomeTab>
            val tab = arg as HomeTab
            // Choosing the tab already shown calls popBackStack for the "root" route with false as
            // the second argument; choosing another tab only switches currentTab and leaves the
            // back stack alone.
            if (tab == currentTab.value) {
                navigator.popBackStack("root", false)
            } else {
                currentTab.value = tab
            }
            Unit
        }
        9 -> {
            val viewModel = first as SearchViewModel
            val navigator = second as Navigator
            val resource = arg as LearningResource
            // Runs the current query again before navigating, so the search is resubmitted with
            // the same text when a resource is opened.
            viewModel.search(viewModel.currentQuery())
            navigator.navigate(buildResourceRoute(resource))
            Unit
        }
        10 -> {
            val viewModel = first as SearchViewModel
            val query = second as MutableState<String>
            val word = arg as String
            // Writes the word into the query state and then searches with it, so the field and the
            // results use the same string.
            query.value = word
            viewModel.search(word)
            Unit
        }
        11 -> {
            val emitter = first as InteractionEmitter
            val interaction = second as ExitInteraction
            // Emits without suspending, because invoke is not a suspend function.
            emitter.tryEmit(interaction)
            Unit
        }
        12 -> {
            val path = first as PathShape
            val paint = second as FillPaint
            val scope = arg as DrawContentScope
            // Draws the underlying content first and the path over it, so the filled path ends up
            // on top.
            scope.drawContent()
            DrawFunctions.drawPath(scope, path, paint, 0.0f, null, 60)
            Unit
        }
        13 -> {
            val outline = first as GenericOutline
            val paint = second as FillPaint
            val scope = arg as DrawContentScope
            scope.drawContent()
            // Works like kind 12 but takes the path from the outline.
            DrawFunctions.drawPath(scope, outline.path, paint, 0.0f, null, 60)
            Unit
        }
        14 -> {
            val event = first as KeyEventData
            val handledRef = second as Ref.BooleanRef
            // Asks the node to handle the key event, then folds its answer into the shared flag.
            // The return value stays true while no node has handled the event: two false answers
            // return true both times. Once a node returns true, the flag stays true and every
            // later call returns false.
            val handled = (arg as InputNode).onKeyEvent(event)
            handledRef.element = handledRef.element || handled
            !handledRef.element
        }
        15 -> {
            val event = first as ScrollEventData
            val handledRef = second as Ref.BooleanRef
            // Applies the same fold as kind 14 to scroll events; one BooleanRef is shared by every
            // node visited.
            val handled = (arg as InputNode).onScrollEvent(event)
            handledRef.element = handledRef.element || handled
            !handledRef.element
        }
        16 -> {
            val emitter = first as InteractionEmitter
            val interaction = second as CancelInteraction
            emitter.tryEmit(interaction)
            Unit
        }
        17 -> {
            val tab = first as TabEntry
            val selectedTab = second as State<String>
            val receiver = arg as SemanticsScope
            // Marks the tab selected only when its id equals the current value of the selected-id
            // State.
            SemanticsProperties.setSelected(receiver, selectedTab.value == tab.id)
            Unit
        }
        18 -> {
            val builder = first as TextBuilder
            val selection = second as Selection
            val text = arg as SelectableText
            // Highlights from offset 0 to the length of the laid-out text; a 12-character text
            // gives the range 0 to 12.
            SelectionHighlighter.appendHighlighted(builder, selection, text, 0, text.layoutResult.layoutInput.text.text.length)
            Unit
        }
        19 -> {
            val scope = first as CoroutineScope
            val clipboard = second as ClipboardAccess
            val text = arg as StyledText
            // Copying runs in a launched coroutine, so the clipboard write may happen after this
            // call returns.
            scope.launch(start = CoroutineStart.DEFAULT, block = CopyToClipboardTask(clipboard, text, null, 1))
            Unit
        }
        20 -> {
            val manager = first as SelectionManager
            val onSelectionChange = second as (Selection) -> Any?
            val selection = arg as Selection
            // The manager is updated before the caller's callback runs, so the callback is invoked
            // only after updateSelection has completed.
            manager.updateSelection(selection)
            onSelectionChange(selection)
            Unit
        }
        21 -> {
            val manager = first as SelectionManager
            val context = second as Context
            val menu = arg as ContextMenuScope
            menu.prepare()
            val items = menu.items
            val hasSelection = manager.hasSelection()
            val copyAction = SelectionAction(manager, 5)
            val resources = context.resources
            val copyCallback = MenuCallback(copyAction, null, 0)
            // Copy is offered only when the manager reports a selection.
            if (hasSelection) {
                val label = resources.getString(android.R.string.copy)
                items.add(MenuItem(MenuItemKind.Copy, label, android.R.attr.actionModeCopyDrawable, copyCallback))
            }
            val registry = manager.registry
            val selectables = registry.sortedSelectables(manager.requireContainerCoordinates())
            // Everything counts as selected when each non-empty selectable is covered completely.
            var allSelected = true
            for (index in 0 until selectables.size) {
                val selectable = selectables[index] as Selectable
                val text = selectable.text()
                // Empty texts are skipped, so a registry that holds only empty selectables leaves
                // allSelected true and Select all is not offered.
                if (text.text.length != 0) {
                    val selection = registry.subselections().get(selectable.id) as Selection?
                    if (selection == null || Math.abs(selection.start.offset - selection.end.offset) != text.text.length) {
                        allSelected = false
                        break
                    }
                }
            }
            val selectAllUpdate = SelectionAction(manager, 6)
            val selectAllAction = SelectionAction(manager, 7)
            val menuResources = context.resources
            // Unlike the copy callback, which passes null, the select-all callback also gets a
            // second SelectionAction.
            val selectAllCallback = MenuCallback(selectAllAction, selectAllUpdate, 0)
            // Select all is added only when some non-empty selectable is not fully covered.
            if (!allSelected) {
                val label = menuResources.getString(android.R.string.selectAll)
                items.add(MenuItem(MenuItemKind.SelectAll, label, android.R.attr.actionModeSelectAllDrawable, selectAllCallback))
            }
            menu.prepare()
            Unit
        }
        22 -> {
            val navigator = first as Navigator
            val card = second as MemoryCard
            val source = arg as KnowledgeSource
            // A null or empty source title falls back to the card's display name, and a null path
            // becomes an empty string.
            val title = source.title?.takeIf { it.isNotEmpty() } ?: cardDisplayName(card)
            val path = source.path ?: ""
            ResourceWebTarget(title, path, null)
            // Path and title go through Uri.encode, so characters such as & or spaces in them
            // cannot break the route's query string.
            navigator.navigate(
                "knowledge/resource?path=" + Uri.encode(path) + "&title=" + Uri.encode(title) + "&summary=" +
                    Uri.encode("")
            )
            Unit
        }
        23 -> {
            val selected = first as MutableState<Set<*>>
            val counter = second as MutableIntState
            val next = arg as Set<*>
            // Replaces the selected set and then adds one to the counter, so the counter changes
            // on every call even when the new set equals the old one; three calls take it from 0
            // to 3.
            selected.value = next
            counter.intValue = counter.intValue + 1
            Unit
        }
        24 -> {
            val onResult = first as (MemoryCard, AnswerResult) -> Any?
            val card = second as MemoryCard
            val result = arg as AnswerResult
            // Forwards the answer together with the card captured when this object was made.
            onResult(card, result)
            Unit
        }
        25 -> {
            val onRowsChange = first as (List<WordRow>) -> Any?
            val rows = second as List<WordRow>
            val updated = arg as WordRow
            // Builds a new list in which each row whose id matches the updated row is replaced,
            // keeping the order and all other rows. If no id matches, the list passed on equals
            // the old one.
            onRowsChange(rows.map { if (it.id == updated.id) updated else it })
            Unit
        }
        26 -> {
            val host = first as DragHost
            val interaction = second as DragInteraction
            // Removes the finished drag interaction from the host's collection.
            host.interactions.remove(interaction)
            Unit
        }
        27 -> {
            val callback = first as ScrollCallback
            val node = second as DraggableNode
            val velocity = (arg as DragAmount).value
            // Reverse direction negates both components by multiplying the packed offset by -1.
            val scaled = if (node.reverseDirection) {
                Offsets.times(-1.0f, velocity)
            } else {
                Offsets.times(1.0f, velocity)
            }
            // The packed offset keeps y in the low 32 bits and x in the high 32 bits.
            val component = Float.fromBits(
                (if (node.orientation == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
            )
            // Callback kind 0 passes the single-axis value to a float sink. Any other kind treats
            // the target as a pager and applies the converted value to its state; for a vertical
            // node the value is the y component.
            when (callback.kind) {
                0 -> (callback.target as FloatSink).accept(component)
                else -> {
                    val pager = callback.target as PagerHandle
                    PagerState.applyDelta(pager.state as PagerState, pager.convert(component))
                }
            }
            Unit
        }
        28 -> {
            val dispatcher = first as ScrollDispatcher
            val config = second as ScrollableConfig
            val amount = arg as DragAmount
            // A reversed amount flips the sign: a value of 5 with reverse set is scaled by -1
            // before dispatch.
            val sign = if (amount.reverse) -1.0f else 1.0f
            val delta = amount.value
            dispatcher.dispatch(
                1,
                Offsets.times(
                    sign,
                    if (config.orientation == Orientation.Horizontal) Offsets.copy(delta, 0.0f, 1) else Offsets.copy(delta, 0.0f, 2)
                )
            )
            Unit
        }
        else -> {
            val accumulator = first as FlingAccumulator
            val onDelta = second as (Float) -> Any?
            val pending = accumulator.pendingDelta
            // The pending delta is reset to zero before onDelta runs, so a delta added during the
            // callback is kept for the next call instead of being erased. A second call with
            // nothing new in between passes 0.
            accumulator.pendingDelta = 0.0f
            onDelta(pending)
            Unit
        }
    }
}
