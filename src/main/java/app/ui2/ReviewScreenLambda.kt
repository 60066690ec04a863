/*
 * Renders one of several composable content blocks chosen by the integer kind, each bound to the
 * single MutableState given at construction. Each block casts the state value to the type its kind
 * expects: a nullable String, CouponSender, String, MemoryCardForm, MistakeInput, Int or a
 * FeedbackType entry. Kinds 2 to 8 write user changes back into that same state, so the caller
 * sees them through recomposition. Any kind outside 0 to 8 renders a labelled wrapper that builds
 * a new kind 8 instance on the same state.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.common.FootnoteText
import app.common.choiceItem
import app.study.FeedbackType
import app.review.ui2.MemoryCardForm
import app.exam.MistakeInput
import app.plan.showPlanTag
import app.review.ReviewIntervalSection

// Content block selected by kind; every block reads or writes the shared state.
class ReviewScreenLambda(
    val state: MutableState<Any?>,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any) {
        // The kind is fixed when the instance is built, so one instance always renders the same
        // branch. Each branch assumes the state holds that branch's type, and a value of another
        // type fails its cast during composition.
        when (kind) {
            0 -> {
                // A full-size box tinted with the primary text colour at 0.18 alpha, with a
                // do-nothing click handler and a caption centred in it.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(appColors().textPrimary.copy(alpha = 0.18F))
                        .noRippleClickable {},
                    contentAlignment = Alignment.Center
                ) {
                    // A null state shows an empty caption instead of failing the nullable cast.
                    val text = state.value as String?
                    Caption(text ?: "")
                }
            }

            1 -> {
                // Nothing renders while the state is null, so setting the state to null removes
                // the toast from the composition.
                val msg = state.value as CouponSender?
                if (msg != null) {
                    ToastContent(msg)
                }
            }

            2 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    SectionTitle("昵称", FieldRequirement.Required)
                    // Unlike kind 0, this cast is non-null, so a null state throws here. Each edit
                    // replaces the whole state value with the new text.
                    val text = state.value as String
                    PlaceholderTextField(text, { v -> state.value = v }, "你的昵称")
                }
            }

            3 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(
                            modifier = Modifier.weight(1F),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text("开启艾宾浩斯记忆复习", color = appColors().textPrimary, style = textStyle(15F, TitleFontWeight))
                            Text("关掉就只留档，不排复习", color = appColors().textSecondary, style = textStyle(12F, FontWeight.Normal))
                        }
                        // Treats the state as holding a MemoryCardForm. Toggling copies the form
                        // with only reviewEnabled changed, so other fields are kept and the state
                        // receives a new object.
                        val it = state as MutableState<MemoryCardForm>
                        val selected = it.value.reviewEnabled
                        Switch(
                            checked = selected,
                            onCheckedChange = { v -> it.value = it.value.copy(reviewEnabled = v) },
                            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = appColors().brand)
                        )
                    }
                    // The interval section is shown only while review is enabled, and it is given
                    // null.
                    if ((state.value as MemoryCardForm).reviewEnabled) {
                        ReviewIntervalSection(null)
                    }
                }
            }

            4 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(
                            modifier = Modifier.weight(1F),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text("开启艾宾浩斯记忆", color = appColors().textPrimary, style = textStyle(15F, TitleFontWeight))
                            Text("关掉就只留档，不排复习", color = appColors().textSecondary, style = textStyle(12F, FontWeight.Normal))
                        }
                        // The same switch as kind 3, but over a MistakeInput; the copy likewise
                        // keeps every other field.
                        val it = state as MutableState<MistakeInput>
                        val selected = it.value.reviewEnabled
                        Switch(
                            checked = selected,
                            onCheckedChange = { v -> it.value = it.value.copy(reviewEnabled = v) },
                            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = appColors().brand)
                        )
                    }
                    if ((state.value as MistakeInput).reviewEnabled) {
                        ReviewIntervalSection(null)
                    }
                }
            }

            // An optional multi-line text field with a 60 dp minimum height and the default IME
            // action, writing each edit straight into the state.
            5 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    SectionTitle("整体目标", FieldRequirement.Optional)
                    val text = state.value as String
                    PlaceholderTextField(
                        text,
                        { v -> state.value = v },
                        "如「查漏补缺，保持学习手感」",
                        singleLine = false,
                        minHeight = 60.dp,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
                    )
                }
            }

            // Renders exactly the same field as kind 5, with the same title, placeholder and
            // write-back.
            6 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    SectionTitle("整体目标", FieldRequirement.Optional)
                    val text = state.value as String
                    PlaceholderTextField(
                        text,
                        { v -> state.value = v },
                        "如「查漏补缺，保持学习手感」",
                        singleLine = false,
                        minHeight = 60.dp,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
                    )
                }
            }

            7 -> {
                (1..12).forEach { value ->
                    val label = "$value 月"
                    // The state holds the chosen month as an Int, for example state 3 marks only
                    // the third tag. Tapping the seventh tag stores 7, which moves the mark on the
                    // next composition.
                    val flag = value == (state.value as Int)
                    showPlanTag(label, flag) {
                        state.value = value
                    }
                }
            }

            8 -> {
                // Offers one choice per FeedbackType entry, compared by equality with the state,
                // so a state holding anything else marks none.
                for (value in FeedbackType.entries) {
                    val flag = (value == state.value)
                    choiceItem(value, flag) {
                        state.value = value
                    }
                }
            }

            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
                    FootnoteText("这是")
                    AlignedSizedBox(horizontalSpacing = 8.dp, verticalSpacing = 8.dp) {
                        // Builds a new kind 8 block on the same state inside the AlignedSizedBox
                        // content, passing the box's receiver as the scope argument.
                        ReviewScreenLambda(state, 8)(this)
                    }
                }
            }
        }
    }
}
