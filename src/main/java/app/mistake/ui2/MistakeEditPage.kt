/*
 * Builds the screen for entering a new mistake or editing an existing one. It loads the mistakes
 * and weak points for the active child and shows a missing-content page when a given id matches
 * nothing. Otherwise it keeps a working MistakeInput beside a baseline copy, so leaving with
 * changes asks for confirmation. Photos go from the camera or gallery through a bitmap load and
 * the erase editor to recognizeBitmapText, which uploads the image, runs recognition and appends
 * text and URL to the question or the answer. The section composables share the input state and
 * the upload and recognition counters, and saving waits until no blocker is left.
 */
package app.mistake.ui2

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.valvito.app.core.model.WeakPoint
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.login.LocalChildStore as LocalChildRepository
import imageedit.ImageEditDialog
import images.toJpegBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import netstate.rememberNetworkStatus
import network.NetworkStatus
import ocr.OcrTextCleaner
import app.study.ContentTypes
import richtext.RichText
import app.richtext.RichTextHelper
import android.text.SpannableString
import app.ui2.AppCard
import app.ui2.AppDimens
import app.ui2.AppFontWeight
import app.ui2.AppIcons
import app.ui2.AppShapes
import app.ui2.AppSnackbarHost
import app.ui2.showCameraUnavailable
import app.ui2.showError
import app.ui2.showImageLoadFailed
import app.ui2.AppTheme
import app.ui2.BusyHint
import app.ui2.ImagePreviewDialog
import app.ui2.MissingContentPage
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.appTextStyle
import app.ui2.contentWidth
import app.ui2.rememberAppSnackbarState
import app.ui2.rememberLeaveConfirm
import app.ui2.screenBackground

val MistakeEditDefaultSize: Dp = 120.dp

/**
 * Shows the review ladder as a horizontally scrolling row of chips, one per entry of
 * ContentTypes.reviewIntervals labelled in days, closed by an accented 掌握 chip; with intervals 1
 * and 3 it reads "1天 → 3天 → 掌握".
 */
@Composable
fun ReviewIntervalSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "每次记住后的复习间隔",
            color = AppTheme.colors.secondary,
            style = appTextStyle(11f, AppFontWeight.Medium)
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow follows every interval, the last one too, so the final arrow leads into
            // the 掌握 chip.
            ContentTypes.reviewIntervals.forEach { days ->
                SectionCard(title = "${days}天")
                Icon(
                    imageVector = AppIcons.Arrow,
                    contentDescription = null,
                    modifier = Modifier.size(8.dp),
                    tint = AppTheme.colors.secondary.copy(alpha = 0.45f)
                )
            }
            SectionCard(title = "掌握", accent = true)
        }
    }
}

/**
 * A null mistakeId opens a blank entry; startWithCamera opens the camera once, and only for a
 * blank entry.
 */
@Composable
fun MistakeEditScreen(
    mistakeId: String?,
    mistakeRepository: MistakeRepository,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    startWithCamera: Boolean
) {
    val context = LocalContext.current
    val childRepository = LocalChildRepository.current
    val scope = rememberCoroutineScope()
    val snackbar = rememberAppSnackbarState()
    val activeChildText = childRepository.activeChildProfile()?.nickname
    // Keyed on the active child's nickname, so switching child reloads the mistake list.
    LaunchedEffect(activeChildText) {
        mistakeRepository.refresh(childRepository)
    }
    val mistakes = mistakeRepository.getMistakes()
    // Recomputed whenever the list changes, so an id that was unresolved before loading resolves
    // once the list arrives; a null id always gives null.
    val mistake = remember(mistakes, mistakeId) {
        mistakeId?.let { id -> mistakeRepository.getMistakes()?.firstOrNull { it.mistakeId == id } }
    }
    val networkStatus = rememberNetworkStatus()
    val weakPoints = remember { mutableStateOf(emptyList<WeakPoint>()) }
    // Weak points reload when the child changes or the device goes online or offline.
    LaunchedEffect(childRepository.activeChildProfile()?.nickname, networkStatus is NetworkStatus.Online) {
        weakPoints.value = childRepository.getWeakPoints(networkStatus)
    }
    // Only an id that finds nothing counts as missing; while the list is still null the page shows
    // loading instead of the deleted message.
    val missingMistake = mistakeId != null && mistake == null
    if (missingMistake) {
        MissingContentPage(
            title = "编辑错题",
            onBack = onDone,
            loading = mistakeRepository.getMistakes() == null,
            modifier = modifier,
            message = "这道错题不存在或已被删除"
        )
        return
    }
    // The baseline used for the unsaved-changes check, keyed on the mistake's id so a newly
    // resolved mistake starts a fresh baseline.
    val initialInput = remember(mistake?.mistakeId) {
        mutableStateOf(
            if (mistake != null) {
                MistakeInput.from(mistake)
            } else {
                MistakeInput(
                    subjectId = "",
                    title = "",
                    questionText = "",
                    correctAnswer = "",
                    reasonDetail = "",
                    questionImages = emptyList(),
                    answerImages = emptyList(),
                    reasonTags = emptyList(),
                    groupIds = emptyList(),
                    reviewEnabled = true,
                    weakPointIds = emptyList(),
                    originalQuestionRaw = null,
                    originalCorrectRaw = null,
                    originalWeakPointIds = null
                )
            }
        )
    }
    // The working copy starts equal to the baseline; every section edits this state, and saving
    // writes it.
    val inputState = remember(mistake?.mistakeId) { mutableStateOf(initialInput.value) }
    var input by inputState
    var saving by remember { mutableStateOf(false) }
    val questionUploads = remember { mutableIntStateOf(0) }
    val answerUploads = remember { mutableIntStateOf(0) }
    val previewImageUrl = remember { mutableStateOf<String?>(null) }
    val editingImageUrl = remember { mutableStateOf<String?>(null) }
    // Question image URLs that the image editor replaced, handed to save alongside the input.
    var replacedImages by remember(mistake?.mistakeId) { mutableStateOf(emptyList<String>()) }
    // photoTarget being non-null opens the source dialog; captureTarget keeps the destination
    // after that dialog clears photoTarget, until the cropped image is handled.
    val photoTarget = remember { mutableStateOf<PhotoPhase?>(null) }
    val captureTarget = remember { mutableStateOf(PhotoPhase.Question) }
    // Text mode only when the question has no images but non-blank text; new entries and any
    // question with images start in Photo mode.
    val questionMode = remember(mistake?.mistakeId) {
        mutableStateOf(
            if (initialInput.value.questionImages.isEmpty() && !initialInput.value.questionText.isBlank()) {
                PhotoSource.Text
            } else {
                PhotoSource.Photo
            }
        )
    }
    val pendingUploads = questionUploads.intValue + answerUploads.intValue
    val subjects = mistakeRepository.getSubjects()
    // A missing subject gets the first subject, written into both input and baseline so the
    // automatic choice doesn't count as an unsaved change; it reruns when the subject list
    // arrives.
    LaunchedEffect(subjects, mistake?.mistakeId) {
        if (input.subjectId.isEmpty()) {
            val code = mistakeRepository.getSubjects().firstOrNull()?.id
            if (code != null) {
                input = input.copy(subjectId = code)
                initialInput.value = initialInput.value.copy(subjectId = code)
            }
        }
    }
    val onBack = rememberLeaveConfirm(input != initialInput.value, onDone)
    // An existing mistake's stored subject wins over the input's.
    val subjectId = mistake?.subjectId ?: input.subjectId
    // the weak points' heading names the subject they are of
    val subjectName = mistakeRepository.getSubjects().firstOrNull { it.id == subjectId }?.name
    // Points of the current subject; archived ones stay only when already selected, so a saved
    // choice isn't hidden.
    val points = weakPoints.value.filter { point ->
        point.subjectId == subjectId && (!point.isArchived || input.weakPointIds.contains(point.id))
    }
    // An existing mistake saved without any question content may stay that way.
    val hadQuestion = mistake != null &&
        (RichText.hasContent(mistake.questionText) || mistake.questionImages.isNotEmpty())
    // New entries always need question content; existing ones only if they had it.
    val requireQuestion = mistake == null || hadQuestion
    val hasQuestionText = remember(input.questionText) { RichText.hasContent(input.questionText) }
    // The first matching rule wins: with no subject and an upload running, the message asks for a
    // subject.
    val saveBlocker = when {
        input.subjectId.isEmpty() -> "请先选择科目"
        requireQuestion && !hasQuestionText && input.questionImages.isEmpty() -> "题目至少要有一张照片或一段文字"
        pendingUploads > 0 -> "照片还在上传，等它传完再保存"
        else -> null
    }
    // A non-null bitmap opens the erase editor dialog below.
    var pendingBitmap by remember { mutableStateOf<Bitmap?>(null) }
    val recognizedCount = remember { mutableIntStateOf(0) }
    val onCaptureFailed: () -> Unit = remember(snackbar) { { snackbar.showCameraUnavailable() } }
    // Loading runs in a coroutine; a null result shows the load-failed snackbar, and the bitmap is
    // kept only on success.
    val onPicked: (Uri) -> Unit = remember(scope, context, snackbar) {
        { uri ->
            scope.launch {
                val bitmap = loadBitmap(context, uri)
                if (bitmap != null) pendingBitmap = bitmap else snackbar.showImageLoadFailed()
            }
        }
    }
    val takePhoto = rememberCameraLauncher(onPermissionDenied = onCaptureFailed, onCaptured = onPicked)
    // A cancelled pick returns a null uri, which is ignored.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPicked(uri)
    }
    val launchCapture: (CaptureSource) -> Unit = remember(takePhoto, galleryLauncher) {
        { source ->
            when (source) {
                CaptureSource.Camera -> takePhoto()
                CaptureSource.Gallery -> galleryLauncher.launch("image/*")
            }
        }
    }
    // Saveable, so a recreated screen, as after rotation, doesn't open the camera a second time.
    var autoLaunched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(startWithCamera, mistake?.mistakeId) {
        // Only a blank entry auto-launches, and always into the question.
        if (startWithCamera && mistake == null && !autoLaunched) {
            autoLaunched = true
            captureTarget.value = PhotoPhase.Question
            launchCapture(CaptureSource.Camera)
        }
    }
    Box(modifier = modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 10.dp, bottom = AppDimens.bottomBarSpace)
                .contentWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            PageTopBar(
                title = if (mistake == null) "录入错题" else "编辑错题",
                onBack = onBack
            )
            AppCard {
                SubjectSection(inputState, mistakeRepository, mistake)
            }
            AppCard {
                QuestionSection(
                    hasQuestionText,
                    questionMode,
                    inputState,
                    mistakeRepository,
                    questionUploads,
                    photoTarget,
                    editingImageUrl,
                    recognizedCount
                )
            }
            AppCard {
                AnswerSection(inputState, mistakeRepository, photoTarget, answerUploads, previewImageUrl, recognizedCount)
            }
            AppCard {
                ReasonSection(inputState, subjectId, mistakeRepository, subjectName, scope, snackbar, points, weakPoints)
            }
            if (mistakeRepository.getGroups().isNotEmpty()) {
                AppCard {
                    GroupSection(mistakeRepository, inputState)
                }
            }
            AppCard {
                NoteSection(inputState)
            }
            // While saving, the button is disabled and relabelled; a failure shows the error and
            // leaves the screen open, and finally clears the flag either way.
            PrimaryButton(
                text = if (saving) "保存中…" else "保存",
                onClick = {
                    if (saveBlocker != null) {
                        // A blocker only shows its message; nothing is saved.
                        snackbar.show(saveBlocker)
                    } else {
                        scope.launch {
                            saving = true
                            try {
                                // The original mistake is null for a new entry; onDone runs only
                                // if save returns without throwing.
                                mistakeRepository.save(childRepository.activeChildProfile(), mistake, input, replacedImages)
                                onDone()
                            } catch (e: Exception) {
                                snackbar.showError(e)
                            } finally {
                                saving = false
                            }
                        }
                    }
                },
                enabled = !saving
            )
        }
        // A null text hides the hint.
        BusyHint(if (pendingUploads > 0) "正在上传照片…" else null)
        AppSnackbarHost(snackbar)
    }
    previewImageUrl.value?.let { url ->
        ImagePreviewDialog(url, onDismiss = { previewImageUrl.value = null })
    }
    // The edited bytes are uploaded, and the new URL takes the old one's place in questionImages,
    // keeping the order; the old URL is recorded in replacedImages.
    editingImageUrl.value?.let { url ->
        ImageEditDialog(
            url,
            { edited: ByteArray ->
                val newUrl = mistakeRepository.uploadImage(edited)
                input = input.copy(questionImages = input.questionImages.map { if (it == url) newUrl else it })
                replacedImages = replacedImages + url
            },
            { editingImageUrl.value = null }
        )
    }
    // Back press and outside taps are off, so only the editor's own callbacks close the dialog.
    pendingBitmap?.let { bitmap ->
        Dialog(
            onDismissRequest = { pendingBitmap = null },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // The crop step is the erase-handwriting editor: crop, rotate, 擦除手写, then 完成.
            EraseEditor(
                image = bitmap,
                onDismiss = { pendingBitmap = null },
                header = "完成",
                enabled = true,
                onConfirm = { cropped ->
                    pendingBitmap = null
                    val toAnswer = captureTarget.value != PhotoPhase.Question
                    scope.launch {
                        // Any phase other than Question routes to the answer; its own counter goes
                        // up for the whole upload and recognition, which blocks saving meanwhile.
                        val uploads = if (toAnswer) answerUploads else questionUploads
                        uploads.intValue += 1
                        try {
                            // A thrown error, including the no-text case, is shown as a snackbar.
                            recognizeBitmapText(mistakeRepository, inputState, recognizedCount, questionMode, cropped, toAnswer)
                        } catch (e: Exception) {
                            snackbar.showError(e)
                        } finally {
                            // Decremented in finally, so a failed recognition doesn't leave saving
                            // blocked.
                            uploads.intValue -= 1
                        }
                    }
                }
            )
        }
    }
    // The picked index maps by order onto CaptureSource.entries; the target is copied to
    // captureTarget before photoTarget is cleared.
    photoTarget.value?.let { target ->
        PhotoSourceDialog(
            onDismiss = { photoTarget.value = null },
            onPick = { index -> val source = CaptureSource.entries[index]
                captureTarget.value = target
                photoTarget.value = null
                launchCapture(source)
            }
        )
    }
}

/**
 * A chip-styled label; accent switches to the accent background with white text.
 */
@Composable
fun SectionCard(
    title: String,
    accent: Boolean = false
) {
    Text(
        text = title,
        modifier = Modifier
            .background(
                if (accent) AppTheme.colors.accent else AppTheme.colors.chip,
                RoundedCornerShape(AppShapes.chipRadius)
            )
            .padding(horizontal = 9.dp, vertical = 4.dp),
        color = if (accent) Color.White else AppTheme.colors.secondary,
        style = appTextStyle(12f, AppFontWeight.Medium)
    )
}

/**
 * Encodes the cropped bitmap as JPEG off the main thread, uploads it, recognizes it as "plain" and
 * cleans the result. Empty text throws, so nothing is appended to the fields.
 */
suspend fun recognizeBitmapText(
    mistakeRepository: MistakeRepository,
    input: MutableState<MistakeInput>,
    recognizedCount: MutableIntState,
    photoSource: MutableState<PhotoSource>,
    pendingBitmap: Bitmap,
    toAnswer: Boolean,
) {
    val bytes = withContext(Dispatchers.IO) { pendingBitmap.toJpegBytes() }
    val imageUrl = mistakeRepository.uploadImage(bytes)
    val recognized = mistakeRepository.recognize(imageUrl, "plain")
    val cleaned = OcrTextCleaner.clean(recognized)
    // error() throws an IllegalStateException carrying this message, which the caller shows.
    if (cleaned.isEmpty()) error("没识别到文字，换张更清晰的图或框准一点再试")
    // the fields hold the editor's HTML: the text goes in as the editor writes typed text, a paragraph a line
    val html = RichTextHelper.toHtml(SpannableString(cleaned))
    // Read after the suspending calls, so edits made during the upload are kept rather than
    // overwritten.
    val current = input.value
    val next = if (toAnswer) {
        // The text is appended as paragraphs after the answer's, so an answer "A" plus recognized "B"
        // becomes "A" and "B" on lines of their own.
        current.copy(
            correctAnswer = current.correctAnswer + html,
            answerImages = current.answerImages + imageUrl
        )
    } else {
        // The question gets the same treatment: text appended after any existing text, image added
        // last.
        current.copy(
            questionText = current.questionText + html,
            questionImages = current.questionImages + imageUrl
        )
    }
    input.value = next
    // Counts only successful recognitions; the sections receive this counter.
    recognizedCount.intValue = recognizedCount.intValue + 1
    // A recognized question switches to Text mode so the appended text is shown; answers leave the
    // mode alone.
    if (!toAnswer) {
        photoSource.value = PhotoSource.Text
    }
}
