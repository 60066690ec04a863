/*
 * Dispatches one-argument callbacks on a shared StateOwner by kind. The callbacks attach
 * decoration coordinates, handle a new field value, run an action from a pointer event, or record
 * focus. Only kind 3 returns the action's result; every other kind returns Unit.
 */
package app.mistake.ui

import app.ui.input.FocusNode
import app.ui.input.PointerEvent
import app.ui.layout.LayoutCoords
import app.ui.text.TextRanges

class StateCallbackWrapper(val owner: StateOwner, val kind: Int) : (Any?) -> Any? {

    override fun invoke(pointerEvent: Any?): Any? {
        when (kind) {
            0 -> {
                val coords = pointerEvent as LayoutCoords
                val layoutResult = owner.layoutResult()
                if (layoutResult != null) {
                    layoutResult.decorationCoordinates = coords
                }
                return Unit
            }

            1 -> {
                val state = owner
                val toolbarShown = state.toolbarShown
                val newValue = pointerEvent as FocusNode
                val newText = newValue.content.text
                val current = state.untransformedText
                // A change of text hides the handles.
                if (newText != current?.text) {
                    state.handleStateHolder.setValue(LessonKind.None)
                    if (toolbarShown.getValue() as Boolean) {
                        toolbarShown.setValue(false)
                    } else {
                        state.handlesShown.setValue(false)
                    }
                }
                val zero = TextRanges.zero
                state.setSelectionHighlight(zero)
                state.setDeletionHighlight(zero)
                // Highlights are reset before the value callback runs, and the recompose scope is
                // invalidated only if it has an owner.
                state.onValueChangeCallback.invoke(newValue)
                val scope = state.recomposeScope
                val scopeOwner = scope.owner
                scopeOwner?.invalidate(scope, null)
                return Unit
            }

            2 -> {
                // Kinds 2 and 3 both run the event value, but kind 2 discards the result.
                owner.actionRunner.run((pointerEvent as PointerEvent).value)
                return Unit
            }

            3 -> {
                return owner.actionRunner.run((pointerEvent as PointerEvent).value)
            }

            else -> {
                val focused = pointerEvent as Boolean
                owner.focused.setValue(focused)
                return Unit
            }
        }
    }
}
