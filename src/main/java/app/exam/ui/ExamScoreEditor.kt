/*
 * Bottom-sheet editor for an exam: it builds an ExamInput draft from an existing Exam (or from
 * defaults for a new one), lets the user edit the name, type, date and per-subject score rows, and
 * saves through ExamRepository. All edits go through one MutableState<ExamInput> owned by
 * ScoreEditDialog. ScoreRowFields reports each changed row through a callback, and updateScore and
 * removeScore rewrite the draft's row list by matching row keys. Only on Save is the draft
 * trimmed, filtered and sent to updateExam or createExam, after which the sheet is dismissed. The
 * date picker and the delete confirmation are driven by local state flags and are shown outside
 * the sheet.
 */
package app.exam.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.valvito.app.core.model.Exam
import app.ui2.AppDatePickerDialog
import app.ui2.AppSelect
import app.ui2.AppTextField
import app.ui2.BadgeFontWeight
import app.ui2.SelectOption
import app.ui2.ToastHost as ToastContent
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.rememberToastState
import app.ui2.rgbColor
import kotlinx.coroutines.launch
import app.login.LocalChildStore as LocalChildRepository
import app.exam.ExamInput
import app.exam.ExamRepository
import app.exam.ExamScoreRow
import settings.ConfirmDialog as AppConfirmDialog
import app.study.DateUtils
import app.study.ExamType
import app.study.MeasureFormat
import app.study.ScoreLevel
import app.study.childGrade
import app.study.subjectIdsForGrade
import kotlin.math.roundToInt

/**
 * Compared as exact text against a row's fullScore, so "100" counts as a preset but any other
 * spelling of that value falls into the custom branch of ScoreRowFields.
 */
val presetScores = listOf("100", "120", "150")

/**
 * 录入/编辑成绩的底部弹窗。
 * - 考试本身：名称 + 考试模板 + 日期
 * - 预设满分：100 / 120 / 150 / 自定义
 * - 显示得分率，呈现难度感知
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreEditDialog(
    exam: Exam?,
    childId: String,
    store: ExamRepository,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    val currentChild = LocalChildRepository.current.currentChild
    val grade = currentChild?.let { childGrade(it) }

    // Keyed on the exam id, so passing a different exam rebuilds the draft, while recompositions
    // with the same exam keep the user's unsaved edits; a new exam keys on null.
    val draft = remember(exam?.id) {
        mutableStateOf(
            if (exam != null) {
                // Stored numbers are turned back into text because the row fields edit strings,
                // and a missing note becomes an empty string so the text field never receives
                // null.
                val rows = exam.scores.map { s ->
                    ExamScoreRow(
                        subjectId = s.subjectId,
                        score = MeasureFormat.formatNumber(s.score),
                        fullScore = MeasureFormat.formatNumber(s.fullScore),
                        note = s.note ?: "",
                    )
                }
                // An unrecognised stored exam type falls back to Other, and an exam with no scores
                // still gets one row so the draft never has an empty row list.
                ExamInput(
                    name = exam.name,
                    examType = ExamType.fromString(exam.examType) ?: ExamType.Other,
                    examDate = DateUtils.formatInstant(exam.examDate),
                    rows = rows.ifEmpty { listOf(ExamScoreRow()) },
                )
            } else ExamInput(
                name = "",
                examType = ExamType.Unit,
                examDate = DateUtils.today(),
                rows = listOf(ExamScoreRow()),
            )
        )
    }

    var saving by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }
    var showDeleteSubject by remember { mutableStateOf<ExamScoreRow?>(null) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appColors().surface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = if (exam == null) "录入成绩" else "编辑成绩",
                style = appTextStyle(16f, FontWeight.Bold),
            )

            // —— 考试信息 ——
            AppTextField(
                value = draft.value.name,
                onValueChange = { draft.value = draft.value.copy(name = it) },
                placeholder = "考试名称",
            )
            // Options are keyed by enum name, and the selected key is mapped back with
            // firstOrNull; a key that matches no entry leaves the draft unchanged.
            AppSelect(
                options = ExamType.entries.map { SelectOption(it.name, it.displayName) },
                selected = draft.value.examType.name,
                onSelect = { key ->
                    val template = ExamType.entries.firstOrNull { it.name == key }
                    if (template != null) draft.value = draft.value.copy(examType = template)
                },
            )
            TextButton(onClick = { showDatePicker = true }) {
                Text("考试日期：${draft.value.examDate}")
            }

            // Rows with an empty subjectId are placeholder rows; they are never listed, so the
            // heading appears only once at least one real subject row exists.
            if (draft.value.rows.any { it.subjectId.isNotEmpty() }) {
                Text(
                    text = "科目成绩",
                    style = appTextStyle(14f, FontWeight.Bold),
                )
            }

            // Null when there is no current child, which disables adding subjects; a child without a
            // grade is offered the subjects of every stage.
            val allowedIds = currentChild?.let { draft.value.examType.subjectIdsForGrade(grade) }
            // Subject names are looked up from store.mistakeReasons by id; a row whose id is not
            // found shows the raw subjectId instead.
            val subjectById = store.mistakeReasons.associateBy { it.id }

            draft.value.rows.filter { it.subjectId.isNotEmpty() }.forEach { row ->
                val subjectName = subjectById[row.subjectId]?.name ?: row.subjectId
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = subjectName,
                        modifier = Modifier.weight(1f),
                        style = appTextStyle(13f, FontWeight.Bold),
                    )
                    TextButton(onClick = { showDeleteSubject = row }) {
                        Text("删除")
                    }
                }
                // Each edit replaces the whole row matched by row.key, so the closure must capture
                // the key of this row, not its list position.
                ScoreRowFields(row) { updated -> updateScore(draft, row.key) { updated } }
            }

            // Adds the first subject allowed for the chosen exam type and grade that is not
            // already present, in the order allowedIds gives. For example, with allowed ids [a, b,
            // c] and a already present, b is appended. When none is left, a toast is shown
            // instead.
            TextButton(
                onClick = {
                    if (allowedIds == null) return@TextButton
                    val existing = draft.value.rows.filter { it.subjectId.isNotEmpty() }.map { it.subjectId }.toSet()
                    val next = allowedIds.firstOrNull { it !in existing }
                    if (next != null) {
                        draft.value = draft.value.copy(rows = draft.value.rows + ExamScoreRow(subjectId = next))
                    } else {
                        toast.show("该模板下科目已全部添加", true)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = allowedIds != null,
            ) {
                Text("添加科目")
            }

            // The saving flag and enabled = !saving together stop a second tap from launching a
            // parallel create or update while one is still running.
            Button(
                onClick = {
                    if (saving) return@Button
                    val input = draft.value
                    val name = input.name.trim()
                    if (name.isEmpty()) {
                        toast.show("请填写考试名称", true)
                        return@Button
                    }
                    saving = true
                    scope.launch {
                        try {
                            // Rows where both score and fullScore are empty are dropped before
                            // saving, so a row that has only a subject or a note is not persisted.
                            // The trimmed name replaces the typed one.
                            val saved = ExamInput(
                                name = name,
                                examType = input.examType,
                                examDate = input.examDate,
                                rows = input.rows.filter { it.fullScore.isNotEmpty() || it.score.isNotEmpty() },
                            )
                            // onDismiss runs only after updateExam or createExam returns normally.
                            // If either call throws, the finally block still clears saving, and
                            // the sheet stays open with the draft intact.
                            if (exam != null) store.updateExam(exam.id, saved)
                            else store.createExam(childId, saved)
                            onDismiss()
                        } finally {
                            saving = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !saving,
            ) {
                Text(if (saving) "保存中…" else "保存")
            }

            ToastContent(toast)
        }
    }

    // The draft date is updated on selection; closing the picker is left to the dialog's
    // onDismiss, which clears the flag.
    if (showDatePicker) {
        AppDatePickerDialog(
            date = draft.value.examDate,
            onDateSelected = { draft.value = draft.value.copy(examDate = it) },
            onDismiss = { showDatePicker = false },
        )
    }

    // 单门科目删除确认
    val row = showDeleteSubject
    // Confirming only removes the row from the draft. The stored score disappears only when the
    // draft is saved, because the saved row list then lacks that subject.
    if (row != null) {
        val subjectName = store.mistakeReasons.firstOrNull { it.id == row.subjectId }?.name ?: "该科目"
        AppConfirmDialog(
            title = "删除「$subjectName」的成绩？",
            message = "保存后该科成绩会被移除，不可恢复",
            confirmText = "删除",
            onConfirm = {
                removeScore(draft, row.key)
                showDeleteSubject = null
            },
            onDismiss = { showDeleteSubject = null },
        )
    }
}

/** 按行 id 删除一行；删空后保留一个空行 */
fun removeScore(draft: MutableState<ExamInput>, rowId: String) {
    // Rows are matched by key, so duplicate subjects in separate rows are removed independently.
    // When the last row goes, a fresh default row takes its place, keeping rows non-empty.
    val rows = draft.value.rows.filter { it.key != rowId }
    draft.value = draft.value.copy(rows = rows.ifEmpty { listOf(ExamScoreRow()) })
}

/** 按行 id 替换一行 */
fun updateScore(draft: MutableState<ExamInput>, rowId: String, transform: (ExamScoreRow) -> ExamScoreRow) {
    val value = draft.value
    // Every row except the one with the matching key is passed through unchanged; if no key
    // matches, the draft is rewritten with the same rows.
    draft.value = value.copy(rows = draft.value.rows.map {
        if (it.key == rowId) transform(it) else it
    })
}

/** 单门科目的分数 / 满分 / 备注输入，并显示得分率 */
@Composable
fun ScoreRowFields(row: ExamScoreRow, onChange: (ExamScoreRow) -> Unit) {
    // Any fullScore not in presetScores, including the empty string, selects the custom option and
    // reveals the free-text field below.
    val isPreset = row.fullScore in presetScores
    val selectedFull = if (!isPreset) "custom" else row.fullScore

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = "分数",
                color = appColors().textSecondary,
                style = appTextStyle(11f, FontWeight.Medium),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    AppTextField(
                        value = row.score,
                        onValueChange = { onChange(row.copy(score = it)) },
                        placeholder = "",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                }
                // 得分率 = 分数 / 满分 × 100，满分无效时不显示
                val score = row.score.trim().toDoubleOrNull()
                val full = row.fullScore.trim().toDoubleOrNull()
                // The rate is shown only when both fields parse as numbers and the full score is
                // positive, which rules out division by zero. For example, score "84" with full
                // score "120" gives 70.0 and shows "70%".
                val rate = if (score != null && full != null && full > 0) score / full * 100 else null
                if (rate != null) {
                    // The badge colour follows ScoreLevel.fromRate; the exact, unrounded rate is
                    // passed in, while only the displayed text is rounded.
                    val color = when (ScoreLevel.fromRate(rate)) {
                        ScoreLevel.Excellent -> rgbColor(0x16A34A)
                        ScoreLevel.Good -> rgbColor(0x2563EB)
                        ScoreLevel.Pass -> appColors().warning
                        ScoreLevel.Fail -> rgbColor(0xDC2626)
                    }
                    Text(
                        text = "${rate.roundToInt()}%",
                        color = color,
                        maxLines = 1,
                        style = appTextStyle(14f, BadgeFontWeight),
                    )
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = "满分",
                color = appColors().textSecondary,
                style = appTextStyle(11f, FontWeight.Medium),
            )
            AppSelect(
                options = presetScores.map { SelectOption(it, it) } + SelectOption("custom", "自定义"),
                selected = selectedFull,
                onSelect = { key -> onChange(row.copy(fullScore = if (key == "custom") "" else key)) },
                accentColor = appColors().primary,
                compact = true,
            )
            if (!isPreset) {
                // Typing a preset value here, such as "120", makes the row count as preset again,
                // so this field disappears and the selector shows 120.
                AppTextField(
                    value = row.fullScore,
                    onValueChange = { onChange(row.copy(fullScore = it)) },
                    placeholder = "自定义满分",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = "备注",
                color = appColors().textSecondary,
                style = appTextStyle(11f, FontWeight.Medium),
            )
            AppTextField(
                value = row.note,
                onValueChange = { onChange(row.copy(note = it)) },
                placeholder = "如「粗心失分多」（选填）",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            )
        }
    }
}
