/*
 * Packs up to six captured values plus a kind code into one single-argument callback, so several
 * screens can share one class instead of separate lambdas. The secondary constructors place named
 * arguments into fixed slots, and invoke casts each slot back to the type its kind expects, so the
 * slot order in a constructor must match the casts in the matching branch. Kind 0 submits text,
 * kind 1 places measured children during layout, kind 2 starts an image upload, and any other kind
 * links selected mistakes to a weak point. Every branch returns Unit.
 */
package app.feature.roadmap

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import app.common.linkWeakPointMistakes
import app.exam.WeakPointRepository
import app.membership.ui2.ImageUploadTask
import app.viewmodel.MistakeEditViewModel
import app.viewmodel.WeakPointViewModel
import com.valvito.app.core.model.WeakPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Single-argument callback shared by several screens; [kind] selects which action runs.
 */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind 3 callback: scope goes to first, dialogVisible to second, message to third,
     * viewModel to fourth, weakPoint to fifth and repository to sixth, matching the casts in the
     * else branch.
     */
    constructor(
        dialogVisible: MutableState<*>,
        viewModel: WeakPointViewModel,
        weakPoint: WeakPoint,
        scope: CoroutineScope,
        message: MutableState<*>,
        repository: WeakPointRepository,
    ) : this(scope, dialogVisible, message, viewModel, weakPoint, repository, 3)

    /**
     * Builds a kind 0 callback; onSubmit is stored in sixth, after the two remaining states, while
     * submitOnDone receives it as its fourth argument.
     */
    constructor(
        scope: CoroutineScope,
        textState: MutableState<*>,
        messageState: MutableState<*>,
        onSubmit: na.g_2,
        loadingState: MutableState<*>,
        resultState: MutableState<*>,
    ) : this(scope, textState, messageState, loadingState, resultState, onSubmit, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Keyboard "done" action
                ReviewLambdaHolder.submitOnDone(
                    first as CoroutineScope,
                    second as MutableState<*>,
                    third as MutableState<*>,
                    sixth as na.g_2,
                    fourth as MutableState<*>,
                    fifth as MutableState<*>,
                )
            }
            1 -> {
                // Each placeables slot must already hold a measured child, because a null entry
                // fails the cast below; the running index pairs each placeable with the measurable
                // at the same position.
                val placeables = first as Array<Placeable?>
                val measurables = second as List<Measurable>
                val measureScope = third as MeasureScope
                val boxWidth = fourth as Ref.IntRef
                val boxHeight = fifth as Ref.IntRef
                val measurePolicy = sixth as w.s_2
                val placementScope = arg as Placeable.PlacementScope
                var index = 0
                for (placeable in placeables) {
                    w.q_2.b(
                        placementScope,
                        placeable as Placeable,
                        measurables[index],
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        measurePolicy.a,
                    )
                    index++
                }
                return Unit
            }
            2 -> {
                val scope = first as CoroutineScope
                val images = second as MutableState<List<*>>
                val message = third as MutableState<Any?>
                val uploading = fourth as MutableState<Any?>
                val viewModel = fifth as MistakeEditViewModel
                val context = sixth as Context
                val uris = arg as List<*>
                if (!uris.isEmpty()) {
                    // At most three images in total
                    val remaining = 3 - images.value.size
                    if (uris.size > remaining) {
                        message.value = "\u6700\u591a 3 \u5f20\uff0c\u53ea\u53d6\u4e86\u524d $remaining \u5f20"
                    }
                    // Set before launching, so the flag is already true when the upload coroutine
                    // starts; the task also receives this state.
                    uploading.value = true
                    scope.launch(
                        block = ImageUploadTask(uris, remaining, viewModel, context, message, images, uploading),
                    )
                }
                return Unit
            }
            else -> {
                val dialogVisible = second as MutableState<Any?>
                val viewModel = fourth as WeakPointViewModel
                val weakPoint = fifth as WeakPoint
                val scope = first as CoroutineScope
                val message = third as MutableState<*>
                val repository = sixth as WeakPointRepository
                val ids = arg as List<*>
                // The dialog is hidden first, then the selected ids are handed on together with
                // the scope and repository.
                dialogVisible.value = false
                linkWeakPointMistakes(message, weakPoint, repository, ids, viewModel, scope)
            }
        }
        return Unit
    }
}
