/*
 * Builds the cards of the mistake form out of shared Compose state. Every section reads the one
 * MutableState<MistakeInput> and writes back a copy with a single field changed, so no section
 * keeps its own copy of the input. Chip choices toggle an id or an encoded tag in the input's
 * lists. Adding a photo only sets photoTarget to a PhotoPhase, and whoever observes that state
 * does the picking and uploading. ReasonSection is the one section that calls the repository by
 * itself: it loads the reason options when first shown and adds or deletes custom reasons in the
 * caller's scope, showing failures on the snackbar. The smaller composables give the chips, the
 * crop screen and the group tags their shared look.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import app.study.ChipKind
import app.ui2.AppIcons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.ui2.AppSnackbarState
import app.ui2.AppTextField
import app.ui2.AppTheme
import app.ui2.FieldLabel
import app.ui2.FieldRequirement
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.appClickable
import app.ui2.showError
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.WeakPoint
import app.richtext.RichTextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The cards of the mistake form (MistakeEditScreen): subject, question, answer, reason, group and note.

/** Which part of the mistake a photo goes to. */
enum class PhotoPhase { Question, Answer }

/** How the question is entered: photos or typed text. */
enum class PhotoSource { Photo, Text }

/** Where a photo comes from; PhotoSourceDialog picks them by index (0 camera, 1 gallery). */
enum class CaptureSource { Camera, Gallery }

/** A chip that shows whether it is chosen; a click toggles it. */
@Composable
fun FormChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip gets a check mark before its label, the accent background and white text.
    // The background and appClickable come before padding in the modifier chain, so both the
    // coloured shape and the click area include the padding.
    Text(
        text = if (selected) "✓ $label" else label,
        modifier = Modifier
            .background(if (selected) AppTheme.colors.accent else AppTheme.colors.chip, RoundedCornerShape(14.dp))
            .appClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (selected) Color.White else AppTheme.colors.secondary,
    )
}

/**
 * Puts the chips in one row with 6dp gaps that scrolls sideways instead of wrapping when there are
 * many subjects, reasons or groups. Each call site remembers its own scroll position.
 */
@Composable
private fun ChipRow(content: @Composable () -> Unit) {
    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) { content() }
}

/**
 * Builds one chip per subject from getSubjects at composition time. The chip whose id equals the
 * input's subjectId shows as selected, and a tap makes that subject the input's subjectId.
 */
@Composable
fun SubjectSection(inputState: MutableState<MistakeInput>, mistakeRepository: MistakeRepository, mistake: Mistake?) {
    FieldLabel("科目", FieldRequirement.Required)
    ChipRow {
        for (subject in mistakeRepository.getSubjects()) {
            FormChip(subject.name, inputState.value.subjectId == subject.id) {
                // a new mistake's weak points go with the subject left (the subject chip, StateActionLambda kind 17)
                val keep = mistake != null || subject.id == inputState.value.subjectId
                // The click reads inputState.value again at tap time instead of using a captured
                // snapshot, so the copy starts from the latest input.
                inputState.value = inputState.value.copy(subjectId = subject.id,
                    weakPointIds = if (keep) inputState.value.weakPointIds else emptyList())
            }
        }
    }
}

/**
 * The 拍照/文字 chips only switch questionMode. The photo picker shows in both modes. The text field
 * shows in text mode, or whenever hasQuestionText is true, so text that is already there stays
 * editable in photo mode.
 */
@Composable
fun QuestionSection(
    hasQuestionText: Boolean,
    questionMode: MutableState<PhotoSource>,
    inputState: MutableState<MistakeInput>,
    mistakeRepository: MistakeRepository,
    questionUploads: MutableIntState,
    photoTarget: MutableState<PhotoPhase?>,
    editingImageUrl: MutableState<String?>,
    recognizedCount: MutableIntState,
) {
    FieldLabel("题目", FieldRequirement.Required)
    ChipRow {
        FormChip("拍照", questionMode.value == PhotoSource.Photo) { questionMode.value = PhotoSource.Photo }
        FormChip("文字", questionMode.value == PhotoSource.Text) { questionMode.value = PhotoSource.Text }
    }
    // This snapshot is used only for what gets drawn. The callbacks below re-read inputState.value
    // so they never write back a stale copy.
    val input = inputState.value
    // onAdd only records that the next photo belongs to the question. onRemove uses List minus,
    // which drops the first entry equal to the url.
    PhotoPicker(
        urls = input.questionImages,
        uploadingCount = questionUploads.intValue,
        onAdd = { photoTarget.value = PhotoPhase.Question },
        onRemove = { url -> inputState.value = inputState.value.copy(questionImages = inputState.value.questionImages - url) },
        onPreview = { url -> editingImageUrl.value = url },
    )
    if (questionMode.value == PhotoSource.Text || hasQuestionText) {
        // The field is keyed on recognizedCount, which rises each time another image's text is
        // recognized.
        RichTextField(input.questionText, { inputState.value = inputState.value.copy(questionText = it) }, hint = "输入题目",
            key = recognizedCount.intValue)
    }
    // Shown only once at least one image has been recognized; for example, a count of 2 shows 已识别
    // 2 张图的文字.
    if (recognizedCount.intValue > 0) Text("已识别 ${recognizedCount.intValue} 张图的文字", color = AppTheme.colors.secondary)
}

/**
 * Works like the question's picker but for the answer images: picks are tagged PhotoPhase.Answer
 * and previews go to previewImageUrl. Unlike the question's text field, the answer text field is
 * always shown.
 */
@Composable
fun AnswerSection(
    inputState: MutableState<MistakeInput>,
    mistakeRepository: MistakeRepository,
    photoTarget: MutableState<PhotoPhase?>,
    answerUploads: MutableIntState,
    previewImageUrl: MutableState<String?>,
    recognizedCount: MutableIntState,
) {
    FieldLabel("正确答案", FieldRequirement.Optional)
    val input = inputState.value
    PhotoPicker(
        urls = input.answerImages,
        uploadingCount = answerUploads.intValue,
        onAdd = { photoTarget.value = PhotoPhase.Answer },
        onRemove = { url -> inputState.value = inputState.value.copy(answerImages = inputState.value.answerImages - url) },
        onPreview = { url -> previewImageUrl.value = url },
    )
    RichTextField(input.correctAnswer, { inputState.value = inputState.value.copy(correctAnswer = it) }, hint = "输入正确答案",
        key = recognizedCount.intValue)
}

/**
 * Shows the reason options that apply to the current subject as toggle chips stored as encoded
 * tags in reasonTags. It lets custom reasons be deleted or added, then shows the reason detail
 * and, when points is non-empty, the weak-point chips.
 */
@Composable
fun ReasonSection(
    inputState: MutableState<MistakeInput>,
    subjectId: String,
    mistakeRepository: MistakeRepository,
    subjectName: String?,
    scope: CoroutineScope,
    snackbar: AppSnackbarState,
    points: List<WeakPoint>,
    weakPoints: MutableState<List<WeakPoint>>,
) {
    // Keyed on the repository, so the options load once per repository instance rather than on
    // every recomposition. A load failure is only shown on the snackbar.
    androidx.compose.runtime.LaunchedEffect(mistakeRepository) {
        try { mistakeRepository.loadReasonOptions() } catch (e: Exception) { snackbar.showError(e) }
    }
    FieldLabel("错因", FieldRequirement.Optional)
    val input = inputState.value
    // A subjectId that matches no subject gives an empty code, so the filter below then keeps only
    // the options that have no subject code.
    val subjectCode = mistakeRepository.getSubjects().firstOrNull { it.id == subjectId }?.code.orEmpty()
    // Options with an empty subjectCode apply to every subject; every other option applies only to
    // the subject with the same code.
    val options = mistakeRepository.reasonOptions.value.filter { it.subjectCode.isEmpty() || it.subjectCode == subjectCode }
    ChipRow {
        for (option in options) {
            // a preset reason is its category (cat:), a reason of one's own its label (tag:)
            val tag = (if (option.isPreset) Category(ChipKind.findOrUnknown(option.category)) else Tag(option.label)).encoded
            FormChip(option.label, tag in input.reasonTags) {
                val tags = inputState.value.reasonTags
                // Toggle example: reasonTags [a] with tag b becomes [a, b], and tapping b again
                // gives [a].
                inputState.value = inputState.value.copy(reasonTags = if (tag in tags) tags - tag else tags + tag)
            }
            // Only custom reasons get a delete icon. The delete runs in the caller's scope, and
            // the chip disappears only when the repository's reasonOptions changes.
            if (!option.isPreset) Icon(AppIcons.Close, "删除错因「${option.label}」", Modifier.appClickable {
                scope.launch { try { mistakeRepository.deleteReason(option.id) } catch (e: Exception) { snackbar.showError(e) } }
            })
        }
    }
    // The typed text lives only in this composable and is cleared only after addReason succeeds,
    // so a failed add keeps the text for another try.
    val newReason = remember { mutableStateOf("") }
    OutlinedTextField(newReason.value, { newReason.value = it }, placeholder = { Text("加一个自己的错因") }, singleLine = true,
        keyboardActions = KeyboardActions(onDone = {
            val label = newReason.value.trim()
            // a name the subject's own reasons already have is refused, as the reason editor refuses it
            if (options.any { !it.isPreset && it.subjectCode == subjectCode && it.label == label }) {
                snackbar.show("「$label」在同一科目下重复了", true)
            } else if (label.isNotEmpty()) scope.launch {
                try {
                    mistakeRepository.addReason(label, subjectCode, null)
                    newReason.value = ""
                } catch (e: Exception) {
                    snackbar.showError(e)
                }
            }
        }))
    RichTextField(input.reasonDetail, { inputState.value = inputState.value.copy(reasonDetail = it) }, hint = "错因说明")
    if (points.isNotEmpty()) {
        // The label names the subject when subjectName is given, for example 薄弱点（数学）.
        FieldLabel("薄弱点" + (subjectName?.let { "（$it）" } ?: ""), FieldRequirement.Optional)
        ChipRow {
            for (point in points) {
                // an improved one (shown only while this mistake still links it) says so, as the chips do
                FormChip(point.title + if (point.isImproved) "（已改善）" else "", point.id in input.weakPointIds) {
                    val ids = inputState.value.weakPointIds
                    // Toggles the point's id in weakPointIds at tap time, in the same way as the
                    // reason tags.
                    inputState.value = inputState.value.copy(weakPointIds = if (point.id in ids) ids - point.id else ids + point.id)
                }
            }
        }
    }
}

/**
 * Builds one toggle chip per group from getGroups. A group counts as chosen when its id is in
 * groupIds, so a mistake can be in several groups or in none.
 */
@Composable
fun GroupSection(mistakeRepository: MistakeRepository, inputState: MutableState<MistakeInput>) {
    FieldLabel("分组", FieldRequirement.Optional)
    ChipRow {
        for (group in mistakeRepository.getGroups()) {
            FormChip(group.name, group.id in inputState.value.groupIds) {
                val ids = inputState.value.groupIds
                inputState.value = inputState.value.copy(groupIds = if (group.id in ids) ids - group.id else ids + group.id)
            }
        }
    }
}

@Composable
fun NoteSection(inputState: MutableState<MistakeInput>) {
    FieldLabel("备注", FieldRequirement.Optional)
    // The note is stored in the input's title field.
    AppTextField(inputState.value.title, { inputState.value = inputState.value.copy(title = it) }, "备注（选填）")
}

/** Crop and rotate a picked photo; 完成 hands on the cropped bitmap. */
@Composable
fun PhotoCropContent(bitmap: Bitmap, onCancel: () -> Unit, onConfirm: (Bitmap) -> Unit) {
    // The crop state is remembered per bitmap, so a new photo starts a fresh crop while
    // recompositions keep the current rotation and crop.
    val state = remember(bitmap) { CropState(bitmap) }
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RotateButtons(state, Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            SecondaryButton("取消", onCancel)
            SecondaryButton("还原", { state.reset() })
            // 完成 passes whatever cropBitmap returns at that moment; 取消 calls onCancel and crops
            // nothing, and 还原 resets the state.
            PrimaryButton("完成", { onConfirm(state.cropBitmap()) })
        }
    }
}

/** A group's name in its colour, as its tag shows it. */
@Composable
fun GroupNameTag(name: String, colorName: String?, fontSize: Float) {
    // The colour from colorValue is used for the text and, at 15% alpha, for the background, so
    // each tag is a light wash of its own text colour. fontSize is read as sp.
    Text(
        text = name,
        modifier = Modifier.background(app.ui3.colorValue(colorName).copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = app.ui3.colorValue(colorName),
        fontSize = androidx.compose.ui.unit.TextUnit(fontSize, androidx.compose.ui.unit.TextUnitType.Sp),
    )
}

/** A group row's header: its coloured tag, and how many mistakes it holds when [count] is given. */
@Composable
fun MistakeGroupHeader(group: com.valvito.app.core.model.MistakeGroup, count: Int?, fontSize: Float) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        GroupNameTag(group.name, group.cardColor, fontSize)
        // The count is left out when it is null; for example, 5 shows 5 道.
        count?.let { Text("$it 道", color = AppTheme.colors.secondary) }
    }
}

/** The group sheet's delete confirmation (cancel, and the danger button [buttonText]). */
@Composable
fun ConfirmDialog(title: String, message: String, buttonText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    settings.ConfirmDialog(title, message, buttonText, onConfirm, onDismiss, showCancel = true)

/** Which part of a mistake's status section shows: the mastered card, or the review log with the notes. */
enum class ReviewStatus { Mastered, Scheduled }
