/*
 * Implements a two-argument function object whose kind, fixed at construction, picks one of
 * fifteen behaviours that share a single MutableState: some kinds emit a button, text field, pill
 * row or hint text, and others write a new value into the state from the two arguments. The type
 * of the state's value depends on kind, for example a RichTextEditor for kind 1, a Map of String
 * to Boolean for kind 7 and a TransformOrigin written by kind 12, so a state built for one kind
 * must not be used with another. Every branch returns Unit.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import app.common.StateLambda
import app.family.ui.familyFieldPlaceholder
import app.feature.roadmap.RoadmapStateLambda
import app.feature.roadmap.roadmapButtonContent
import app.imagecolor.printButtonContent
import app.content.blocks.LegalDocument
import app.login.LoginStateLambda
import app.membership.ui2.MembershipStateLambda
import app.membership.ui2.membershipButtonContent
import app.mindmap.mindMapButtonContent
import app.mistake.ui.MistakeStateLambda
import app.mistake.ui.mistakeButtonContent
import app.plan.PlanOption
import app.richtext.PhotoBlockSpan
import app.richtext.RichTextEditor
import app.study.StudyStateLambda
import app.study.ui.studyButtonContent
import app.ui.mistakes.MistakesStateLambda
import kotlin.math.max
import kotlin.math.min

/**
 * Screen content lambda; the switch on [kind] selects the body.
 */
class ScreenContentLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * p1 and p2 are read only by kinds 1, 7, 12 and 13; every other kind ignores them.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                x0.d4_2.g(
                    onClick = remember { StateLambda(state, 9) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = componentButtonContent
                )
                return Unit
            }
            1 -> {
                // These casts throw ClassCastException if the caller passes other types; ratio may
                // be null.
                val url = p1 as String
                val ratio = p2 as Float?
                val targetEditor = state.value as RichTextEditor?
                if (targetEditor != null) {
                    val block = PhotoBlockSpan(
                        url, ratio, null, null, targetEditor.editor.resources.displayMetrics.density
                    )
                    // The block is inserted first and only then reported to onEdited, which is
                    // skipped when it is unset.
                    targetEditor.insertObject(block)
                    targetEditor.onEdited?.invoke(block)
                }
                return Unit
            }
            2 -> {
                x0.d4_2.g(
                    onClick = remember { StateLambda(state, 29) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = mindMapButtonContent
                )
                return Unit
            }
            3 -> {
                x0.d4_2.g(
                    onClick = remember { MistakeStateLambda(state, 2) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = mistakeButtonContent
                )
                return Unit
            }
            4 -> {
                // Non-null cast: this kind requires the state to hold a String.
                val url = state.value as String
                x0.z3_2.b(
                    value = url,
                    onValueChange = remember { LoginStateLambda(state, 6) },
                    placeholder = familyFieldPlaceholder,
                    singleLine = true
                )
                return Unit
            }
            5 -> {
                x0.d4_2.g(
                    onClick = remember { MistakeStateLambda(state, 15) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = studyButtonContent
                )
                return Unit
            }
            6 -> {
                // Options are rebuilt from every PlanOption entry, in declaration order, on each
                // invocation.
                val options = PlanOption.entries.map { PillOption(it.name, it.label) }
                CategoryCount(
                    options = options,
                    selected = state.value as String?,
                    onSelected = remember(state) { LoginStateLambda(state, 19) },
                    modifier = Modifier.pagePadding(PageLayout.standard).padding(top = 12.dp, bottom = 4.dp),
                    background = currentAppTheme().accent
                )
                return Unit
            }
            7 -> {
                val code = p1 as String
                val checked = p2 as Boolean
                // Builds a new map instead of mutating the old one, so the state receives a new
                // object; an existing entry for code is replaced, e.g. {a=false} with (a, true)
                // becomes {a=true}.
                state.value = (state.value as Map<String, Boolean>) + (code to checked)
                return Unit
            }
            8 -> {
                val text = state.value as String?
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        color = currentAppTheme().hint,
                        textAlign = TextAlign.Center,
                        style = TextStyles.textStyle(13.0f, h3.s_2.f),
                    )
                }
                return Unit
            }
            9 -> {
                x0.d4_2.g(
                    onClick = remember { StudyStateLambda(state, 5) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = printButtonContent
                )
                return Unit
            }
            10 -> {
                x0.d4_2.g(
                    onClick = remember { RoadmapStateLambda(state, 7) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = roadmapButtonContent
                )
                return Unit
            }
            11 -> {
                // The text may be null and is passed to CategoryName as it is.
                val text = state.value as String?
                CategoryName(
                    value = text,
                    onValueChange = remember { MistakesStateLambda(state, 15) },
                    placeholder = "条目内容"
                )
                return Unit
            }
            12 -> {
                val anchor = p1 as IntRect
                val popup = p2 as IntRect
                // Pivot of the popup, as a fraction of its size, at the middle of its overlap with the anchor
                val pivotX = if (popup.left < anchor.right) {
                    if (popup.right <= anchor.left) {
                        1.0f
                    } else if (popup.width != 0) {
                        val start = max(anchor.left, popup.left)
                        ((min(anchor.right, popup.right) + start) / 2 - popup.left).toFloat() / popup.width
                    } else {
                        0.0f
                    }
                } else {
                    0.0f
                }
                // The default of 1 covers a popup wholly above the anchor (its bottom at or above
                // the anchor's top); one starting at or below the anchor's bottom gets 0, and an
                // overlapping zero-height popup also gets 0.
                var pivotY = 1.0f
                if (popup.top < anchor.bottom) {
                    if (popup.bottom > anchor.top) {
                        pivotY = if (popup.height != 0) {
                            val top = max(anchor.top, popup.top)
                            ((min(anchor.bottom, popup.bottom) + top) / 2 - popup.top).toFloat() / popup.height
                        } else {
                            0.0f
                        }
                    }
                } else {
                    pivotY = 0.0f
                }
                // The result is stored instead of returned, so readers of the state see the new
                // origin on their next read.
                state.value = TransformOrigin(pivotX, pivotY)
                return Unit
            }
            13 -> {
                val title = p1 as LegalDocument
                val content = p2 as Int?
                state.value = title to content
                return Unit
            }
            else -> {
                x0.d4_2.g(
                    onClick = remember { MembershipStateLambda(state, 5) },
                    shape = RoundedCornerShape(DialogSizes.dialogWidthLarge),
                    content = membershipButtonContent
                )
                return Unit
            }
        }
    }
}
