package app.ui.content

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valvito.app.R
import com.valvito.app.core.model.StudyPlan
import app.ui2.Dimens as AppDimens
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.FontWeights
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.appTextStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sharesheet.DrawableShareIcon
import sharesheet.ShareTarget
import sharesheet.VectorShareIcon
import app.share.Image as ImageShareContent
import app.share.ShareContent as SharePayload
import app.share.WeChatSender
import sharing.sendToWeChat
import sharing.shareWithSystem
/* The imports of kinds 0-11 and the link-mistakes sheet, which stay in comments (see the reason in invoke):
import account.ErrorBlock
import account.LoadingBlock
import account.PasswordInput
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.PendingInvitation
import com.valvito.app.core.model.ReviewLog
import com.valvito.app.core.model.Subject
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import data.PlanStatistics
import data.SubjectRepository
import designsystem.AppSmallButton
import designsystem.AppTextField
import designsystem.FieldLabel
import designsystem.InlineTextField
import designsystem.SelectionCheck
import designsystem.SelectionCheckbox
import designsystem.SheetHeader
import designsystem.appClickable
import designsystem.subjectColor
import family.PendingInvitationRow
import filters.ScheduleTable
import filters.SubjectFilterMenu
import filters.TableDimens
import filters.gradeKeyFor
import gift.GiftCardActionLabels
import gift.GiftCardSendLabel
import grade.Grade
import app.study.GradeLevel
import app.study.Semester
import grade.TermOption
import grade.gradeInfo
import mistakes.MistakeListDivider
import mistakes.MistakeListRow
import plan.StudyPlanViewModel
import planform.GoalPlaceholders
import review.ErrorCauseDraft
import review.ErrorCauseRow
import review.NoteCategories
import review.NoteCategoryPicker
import review.NoteSectionTitle
import review.ReviewLogRow
import review.SelectChip
import studyplan.StudyPlanSummaryCard
import studyplan.SubjectMenuItem
import subjects.SubjectOption
import subjects.SubjectOptionLabel
import widget.ReviewWidgetPreview
import widget.WidgetPreviewSection
import app.review.ui.WidgetBrand
import widgetconfig.WidgetSize
*/

/**
 * Lambda body shared by the screen content composables. The [kind] selects the
 * rendering branch; the captured values are stored in the fields below.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    private val firstCapture: Any?,
    private val secondCapture: Any?,
    private val thirdCapture: Any?,
    private val fourthCapture: Any?,
    private val fifthCapture: Any?,
    private val kind: Int,
) {
    /**
     * The secondary constructors only reorder their arguments into the primary order. The slot a
     * value lands in, not its declared parameter type, decides how invoke casts it.
     */
    constructor(
        kind: Int,
        firstCapture: MutableState<*>,
        secondCapture: MutableState<*>,
        thirdCapture: Any?,
        fourthCapture: Any?,
        fifthCapture: Any?,
    ) : this(firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, kind)

    constructor(
        thirdCapture: Any?,
        fourthCapture: Pair<*, *>?,
        firstCapture: MutableState<*>,
        secondCapture: MutableState<*>,
        fifthCapture: Any?,
        kind: Int,
    ) : this(firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, kind)

    /**
     * This constructor always produces kind 8. Its argument order must stay in step with the casts
     * in that branch.
     */
    constructor(
        secondCapture: String?,
        thirdCapture: (String?) -> Unit,
        fourthCapture: StudyPlan,
        firstCapture: MutableState<*>,
        fifthCapture: (String) -> String,
    ) : this(firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, 8)

/* The kind-7 constructor: no file calls it, and SubjectRepository (data) exists nowhere in the tree.
    /**
     * This constructor always produces kind 7. The ArrayList lands in fifthCapture, which
     * renderMistakeCauseSection iterates as the visible cause rows.
     */
    constructor(
        thirdCapture: String,
        fourthCapture: SubjectRepository,
        fifthCapture: ArrayList<*>,
        firstCapture: MutableState<*>,
        secondCapture: MutableState<*>,
    ) : this(firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, 7)
*/

    constructor(
        secondCapture: List<*>,
        thirdCapture: Any?,
        fourthCapture: Any?,
        fifthCapture: String?,
        firstCapture: MutableState<*>,
        kind: Int,
    ) : this(firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, kind)

    /**
     * Only kind 1 (a BoxWithConstraintsScope) and kind 4 (the GiftCard being rendered) read
     * receiver. Every other kind ignores it.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        // Each branch casts the five captures to the exact types it expects. A slot filled with
        // the wrong type only fails with a ClassCastException once that branch composes. Any kind
        // outside 0..12 falls through to the link-mistakes sheet.
        when (kind) {
            /* Kinds 0-11 and the link-mistakes sheet are of another version: no file builds kinds 0, 1,
               3-9, 11 or the sheet (a kind above 12); kind 2's caller (ReportLazyContent, out) hands progress filters and trend points where this body reads
               terms and subjects, and kind 10's (FormSheetContent, out) a plan node and course where it reads a grade and
               placeholders; and the packages they call (filters, gift, grade, mistakes, planform, subjects, widget,
               widgetconfig, account.PasswordInput, designsystem.AppTextField ...) exist nowhere in the tree.
            // [kind] 0 — password change form
            0 -> {
                // Reading formState.value here makes the form recompose on every loading, error or
                // ready change.
                val formState = firstCapture as State<PasswordFormState>
                val reloadKey = secondCapture as MutableState<Int>
                val currentPassword = thirdCapture as MutableState<String>
                val newPassword = fourthCapture as MutableState<String>
                val confirmPassword = fifthCapture as MutableState<String>
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    when (val state = formState.value) {
                        // Retry only increments reloadKey. Each tap stores a different value in
                        // that state.
                        PasswordFormLoading -> LoadingBlock()
                        is PasswordFormError -> ErrorBlock(state.message, onRetry = { reloadKey.value += 1 })
                        is PasswordFormReady -> {
                            // The current-password field is shown only when the account already
                            // has a password. Without one, only the new password and its
                            // confirmation are asked for.
                            if (state.hasPassword) {
                                PasswordInput(
                                    "原密码",
                                    "请输入当前密码",
                                    currentPassword.value,
                                    { currentPassword.value = it },
                                )
                            }
                            PasswordInput("新密码", "至少 8 位", newPassword.value, { newPassword.value = it })
                            PasswordInput(
                                "确认新密码",
                                "再次输入新密码",
                                confirmPassword.value,
                                { confirmPassword.value = it },
                            )
                        }
                    }
                }
            }

            // [kind] 1 — table that scrolls horizontally only when it does not fit
            1 -> {
                val scope = receiver as BoxWithConstraintsScope
                val columns = firstCapture as List<*>
                val rows = secondCapture as List<*>
                val onCellClick = thirdCapture as (Any?) -> Unit
                val onColumnClick = fourthCapture as (Any?) -> Unit
                val onRowClick = fifthCapture as (Any?) -> Unit
                // This is the width taken besides the columns. For example, with columnWidth 60dp,
                // 5 columns, fixedWidth 120dp and endPadding 16dp, the table fits only when
                // maxWidth is at least 436dp.
                val fixedWidth = 32.dp + TableDimens.headerWidth + TableDimens.horizontalPadding
                val fitsWidth =
                    scope.maxWidth >= TableDimens.columnWidth * columns.size + fixedWidth + TableDimens.endPadding
                // Wrapping the table in a lambda keeps both branches rendering identical content.
                // ScheduleTable also receives fitsWidth, so it can lay out differently when
                // scrolling.
                val table: @Composable () -> Unit = {
                    ScheduleTable(fitsWidth, columns, rows, onCellClick, onColumnClick, onRowClick)
                }
                if (fitsWidth) {
                    table()
                } else {
                    // The scroll state is remembered inside this branch only. When the width
                    // changes so the table fits, the state is dropped, and the table starts again
                    // at offset 0 when it overflows next.
                    Box(Modifier.horizontalScroll(rememberScrollState())) {
                        table()
                    }
                }
            }

            // [kind] 2 — term chips and subject filter
            2 -> {
                val subjects = thirdCapture as List<Subject>
                val terms = fourthCapture as List<TermOption>
                val selectedTerms = firstCapture as MutableState<Set<String>>
                val grades = fifthCapture as List<*>
                val selectedSubjects = secondCapture as MutableState<Set<String>>
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .horizontalScroll(rememberScrollState())
                            .padding(vertical = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Term chips appear only for two or more terms. With zero or one term, the
                        // scrolling row stays empty.
                        if (terms.size > 1) {
                            // An empty selection means no term filter, so the "all" chip is the
                            // selected one exactly when the set is empty.
                            SelectChip(
                                "全部",
                                selectedTerms.value.isEmpty(),
                                onClick = { selectedTerms.value = emptySet() },
                            )
                            for (term in terms) {
                                val key = term.key
                                // When no grade key is found, the chip falls back to the term's
                                // own label.
                                val gradeKey = gradeKeyFor(key, grades)
                                val gradeLabel = if (gradeKey != null) Grade.fromKey(gradeKey)?.label else null
                                // Keys ending in "-1" are the first half of the school year.
                                val label = if (gradeLabel != null) {
                                    // Any key not ending in "-1" gets the second-half suffix, not
                                    // only keys ending in "-2".
                                    gradeLabel + (if (key.endsWith("-1")) "上" else "下")
                                } else {
                                    term.label
                                }
                                SelectChip(
                                    label,
                                    selectedTerms.value.contains(key),
                                    onClick = {
                                        selectedTerms.value = if (key in selectedTerms.value) {
                                            selectedTerms.value - key
                                        } else {
                                            selectedTerms.value + key
                                        }
                                    },
                                )
                            }
                        }
                    }
                    // The subject filter is offered only when there are at least two subjects to
                    // choose between.
                    if (subjects.size > 1) {
                        SubjectFilterMenu(subjects, selectedSubjects.value, { selectedSubjects.value = it })
                    }
                }
            }

            // [kind] 3 — pending family invitations
            3 -> {
                val invitations = secondCapture as List<PendingInvitation>
                val clipboard = thirdCapture as ClipboardManager
                val toastState = fourthCapture as ToastState
                val copiedMessage = fifthCapture as String
                val pendingDecline = firstCapture as MutableState<PendingInvitation?>
                // Dividers go between rows only, never before the first invitation.
                invitations.forEachIndexed { index, invitation ->
                    if (index > 0) {
                        HorizontalDivider(thickness = AppTheme.hairline, color = AppTheme.colors.divider)
                    }
                    // Copy puts the invitation code on the clipboard and shows a toast. Decline
                    // only records the invitation in pendingDecline.
                    PendingInvitationRow(
                        invitation,
                        onCopy = {
                            clipboard.setText(AnnotatedString(invitation.code))
                            toastState.show(copiedMessage)
                        },
                        onDecline = { pendingDecline.value = invitation },
                    )
                }
            }

            // [kind] 4 — gift card actions by status
            4 -> {
                val sendingCardId = firstCapture as String?
                val onSend = secondCapture as (GiftCard) -> Unit
                val onCopyLink = thirdCapture as (GiftCard) -> Unit
                val onShare = fourthCapture as (GiftCard) -> Unit
                val onRevoke = fifthCapture as (GiftCard) -> Unit
                val card = receiver as GiftCard
                val status = card.status
                // Statuses other than "created" and "sent" render no actions at all.
                if (status == "created") {
                    TextButton(
                        onClick = { onSend(card) },
                        enabled = sendingCardId == null,
                        shape = RoundedCornerShape(AppDimens.cornerRadius),
                    ) {
                        GiftCardSendLabel(sendingCardId, card)
                    }
                } else if (status == "sent") {
                    val shape = RoundedCornerShape(AppDimens.cornerRadius)
                    TextButton(
                        onClick = { onCopyLink(card) },
                        shape = shape,
                        content = GiftCardActionLabels.copyLink,
                    )
                    TextButton(
                        onClick = { onShare(card) },
                        shape = RoundedCornerShape(AppDimens.cornerRadius),
                        content = GiftCardActionLabels.share,
                    )
                    TextButton(
                        onClick = { onRevoke(card) },
                        shape = RoundedCornerShape(AppDimens.cornerRadius),
                        content = GiftCardActionLabels.revoke,
                    )
                }
            }

            // [kind] 5 — subject options in a dropdown menu
            5 -> {
                val options = secondCapture as List<SubjectOption>
                val selectedId = thirdCapture as String
                val onSelect = fourthCapture as (String) -> Unit
                val targetId = fifthCapture as String
                val expanded = firstCapture as MutableState<Boolean>
                // Choosing an option reports its id and then closes the menu.
                for (option in options) {
                    val selected = option.id == selectedId
                    DropdownMenuItem(
                        text = { SubjectOptionLabel(option, targetId, selected) },
                        onClick = {
                            onSelect(option.id)
                            expanded.value = false
                        },
                        leadingIcon = { SelectionCheck(selected) },
                    )
                }
            }

            // [kind] 6 — review notes
            6 -> {
                val logs = thirdCapture as List<ReviewLog>
                val onAddNote = fourthCapture as (String, String) -> Unit
                val noteCategory = firstCapture as MutableState<String>
                val noteText = secondCapture as MutableState<String>
                val onLogClick = fifthCapture as (ReviewLog) -> Unit
                NoteSectionTitle("备注")
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NoteCategoryPicker(noteCategory.value, NoteCategories, { noteCategory.value = it })
                    InlineTextField(
                        noteText.value,
                        { noteText.value = it },
                        "加条备注（不影响排期）",
                        Modifier.weight(1f),
                    )
                    // The add action is disabled for blank text, so whitespace-only notes are
                    // never passed on. The text is trimmed before it is handed to onAddNote. The
                    // field is cleared afterwards, while the chosen category is kept.
                    val blank = noteText.value.isBlank()
                    Text(
                        "添加",
                        modifier = Modifier.appClickable(
                            enabled = !blank,
                            onClick = {
                                onAddNote(noteCategory.value, noteText.value.trim())
                                noteText.value = ""
                            },
                        ),
                        color = if (!blank) AppTheme.colors.accent else AppTheme.colors.textSecondary,
                        style = appTextStyle(13f, FontWeights.SemiBold),
                    )
                }
                // The placeholder text is shown only when there are no logs. Otherwise the logs
                // are listed in the given order.
                if (logs.isEmpty()) {
                    Text(
                        "还没有备注，添加后会出现在这里。",
                        color = AppTheme.colors.textSecondary,
                        style = appTextStyle(12f, FontWeight.Normal),
                    )
                } else {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (log in logs) {
                            ReviewLogRow(log, onClick = { onLogClick(log) })
                        }
                    }
                }
            }

            7 -> renderMistakeCauseSection()

            // [kind] 8 — study plan subject dropdown
            8 -> {
                val selectedSubject = secondCapture as String?
                val onSelect = thirdCapture as (String?) -> Unit
                val plan = fourthCapture as StudyPlan
                val expanded = firstCapture as MutableState<Boolean>
                val subjectName = fifthCapture as (String) -> String
                // A null id stands for all subjects. This item closes the menu before calling
                // onSelect, while subject items call onSelect first.
                SubjectMenuItem(
                    "全部学科",
                    null,
                    selectedSubject == null,
                    onClick = {
                        expanded.value = false
                        onSelect(null)
                    },
                )
                for (subject in plan.subjects) {
                    // The color is looked up by display name, so two subjects with the same name
                    // share a color.
                    val name = subjectName(subject.subjectId)
                    SubjectMenuItem(
                        name,
                        subjectColor(name),
                        selectedSubject == subject.subjectId,
                        onClick = {
                            onSelect(subject.subjectId)
                            expanded.value = false
                        },
                    )
                }
            }

            // [kind] 9 — study plan summary item
            9 -> {
                val plan = firstCapture as StudyPlan
                val entries = secondCapture as List<*>
                val label = thirdCapture as String
                val statistics = fourthCapture as PlanStatistics
                val viewModel = fifthCapture as StudyPlanViewModel
                StudyPlanSummaryCard(
                    plan,
                    entries,
                    label,
                    statistics,
                    onEdit = { viewModel.openEditor() },
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }

            10 -> renderGoalAndNoteFields()
            11 -> renderTodayReviewCard()
*/
            12 -> renderShareSheet()
/*

            // Link mistakes sheet
            else -> {
                val onClose = thirdCapture as () -> Unit
                val onConfirm = fourthCapture as (List<String>) -> Unit
                val selectedIds = firstCapture as MutableState<List<String>>
                val query = secondCapture as MutableState<String>
                val mistakes = fifthCapture as List<Mistake>
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .imePadding()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The confirm action is disabled while nothing is selected, so onConfirm never
                    // receives an empty list. With three rows picked, the label shows the count 3.
                    val actionText = if (selectedIds.value.isEmpty()) {
                        "关联"
                    } else {
                        "关联 ${selectedIds.value.size} 道"
                    }
                    SheetHeader(
                        "从本科目错题中添加",
                        onClose = onClose,
                        actionText = actionText,
                        onAction = { onConfirm(selectedIds.value) },
                        actionEnabled = selectedIds.value.isNotEmpty(),
                    )
                    AppTextField(query.value, { query.value = it }, "按题目、错因或知识点筛选")
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 520.dp)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        // When the list is empty, only the message is shown, because
                        // forEachIndexed below draws nothing.
                        if (mistakes.isEmpty()) {
                            Text(
                                "没有符合条件的错题",
                                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                                color = AppTheme.colors.textSecondary,
                                textAlign = TextAlign.Center,
                                style = appTextStyle(13f, FontWeight.Normal),
                            )
                        }
                        mistakes.forEachIndexed { index, mistake ->
                            val selected = selectedIds.value.contains(mistake.id)
                            if (index > 0) {
                                MistakeListDivider()
                            }
                            MistakeListRow(
                                mistake,
                                Modifier.appClickable(
                                    onClick = {
                                        selectedIds.value = if (selected) {
                                            selectedIds.value - mistake.id
                                        } else {
                                            selectedIds.value + mistake.id
                                        }
                                    },
                                ),
                                trailing = { SelectionCheckbox(selected) },
                            )
                        }
                    }
                }
            }
*/
            else -> throw UnsupportedOperationException("kind $kind joins with its area's files")
        }
    }

/* Kinds 7, 10 and 11, of another version as the branches in invoke say (mistake causes, plan form, review widget).
    // [kind] 7 — error causes of one subject with an "add" action
    @Composable
    private fun renderMistakeCauseSection() {
        val subjectId = thirdCapture as String
        val repository = fourthCapture as SubjectRepository
        val causes = fifthCapture as ArrayList<ErrorCauseDraft>
        val causeDrafts = firstCapture as MutableState<List<ErrorCauseDraft>>
        val expandedCause = secondCapture as MutableState<ErrorCauseDraft?>
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            val title = if (subjectId.isNotEmpty()) {
                // If the id is not among the repository subjects, the raw id is shown instead of a
                // name. An empty id always shows the general title.
                repository.subjects.firstOrNull { it.id == subjectId }?.name ?: subjectId
            } else {
                "通用"
            }
            Text(title, color = AppTheme.colors.textPrimary, style = appTextStyle(14f, FontWeights.Bold))
            // Rows are drawn from causes, but every edit is written to causeDrafts. Drafts are
            // matched with ==, so two equal drafts are both updated by a label or note change. The
            // list minus operator removes only the first equal draft.
            for (cause in causes) {
                ErrorCauseRow(
                    cause,
                    onLabelChange = { label ->
                        causeDrafts.value = causeDrafts.value.map { if (it == cause) it.copy(label = label) else it }
                    },
                    onNoteChange = { note ->
                        causeDrafts.value = causeDrafts.value.map { if (it == cause) it.copy(note = note) else it }
                    },
                    onRemove = {
                        causeDrafts.value = causeDrafts.value - cause
                        if (expandedCause.value == cause) {
                            expandedCause.value = null
                        }
                    },
                )
            }
            Row(
                modifier = Modifier.appClickable(
                    onClick = { causeDrafts.value = causeDrafts.value + ErrorCauseDraft(subjectId = subjectId) },
                ),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    AppIcons.Add,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppTheme.colors.accent,
                )
                Text("新增错因", color = AppTheme.colors.accent, style = appTextStyle(14f, FontWeights.Medium))
            }
        }
    }

    // [kind] 10 — goal and note fields
    @Composable
    private fun renderGoalAndNoteFields() {
        val gradeLevel = thirdCapture as GradeLevel?
        val termSelection = fourthCapture as Pair<*, *>?
        val goal = firstCapture as MutableState<String>
        val placeholders = fifthCapture as GoalPlaceholders
        val note = secondCapture as MutableState<String>
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // A known grade level takes priority over the term selection. The term's second value
            // must be a Semester or null. With neither available, a generic term label is used.
            val periodLabel = if (gradeLevel != null) {
                gradeInfo(gradeLevel).label
            } else {
                (termSelection?.second as Semester?)?.label ?: "学期"
            }
            FieldLabel(periodLabel + "目标")
            AppTextField(goal.value, { goal.value = it }, placeholders.goal)
            FieldLabel("备注")
            AppTextField(
                note.value,
                { note.value = it },
                placeholders.note,
                singleLine = false,
                minHeight = 72.dp,
            )
        }
    }

    // [kind] 11 — today's review widget card
    @Composable
    private fun renderTodayReviewCard() {
        val onAddWidget = firstCapture as (WidgetBrand) -> Unit
        val brand = secondCapture as WidgetBrand
        val dateLabel = thirdCapture as String
        val summary = fourthCapture as String
        val snapshot = fifthCapture as ReviewWidgetSnapshot
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(
                        "今日复习（$dateLabel）",
                        color = AppTheme.colors.textPrimary,
                        style = appTextStyle(15f, FontWeights.Bold),
                    )
                    Text(
                        summary,
                        color = AppTheme.colors.textSecondary,
                        style = appTextStyle(12.5f, FontWeight.Normal),
                    )
                }
                // The add button passes the brand being previewed to onAddWidget.
                AppSmallButton(
                    "添加",
                    onClick = { onAddWidget(brand) },
                    modifier = Modifier.padding(start = 12.dp).width(72.dp),
                )
            }
            // Both previews render the same snapshot and brand, differing only in widget size.
            WidgetPreviewSection(WidgetSize.Small) {
                ReviewWidgetPreview(snapshot, brand, WidgetSize.Small)
            }
            WidgetPreviewSection(WidgetSize.Medium, wide = true) {
                ReviewWidgetPreview(snapshot, brand, WidgetSize.Medium)
            }
        }
    }
*/

    // [kind] 12 — share sheet with WeChat, poster, system share and cancel
    @Composable
    private fun renderShareSheet() {
        val toastState = firstCapture as ToastState
        val onClose = secondCapture as (Boolean) -> Unit
        val payload = thirdCapture as SharePayload
        val context = fourthCapture as Context
        val scope = fifthCapture as CoroutineScope
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "分享到",
                        color = AppTheme.colors.textPrimary,
                        style = appTextStyle(16f, FontWeights.SemiBold),
                    )
                    val subtitle = payload.note
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            color = AppTheme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = appTextStyle(12.5f, FontWeight.Normal),
                        )
                    }
                }
                HorizontalDivider(thickness = AppTheme.hairline)
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 20.dp)) {
                    val showToast: (String) -> Unit = { message -> toastState.show(message) }
                    val secondaryColor = AppTheme.colors.textSecondary
                    val targets = ArrayList<ShareTarget>()
                    // WeChat targets are listed only when the WeChat app is reported as installed.
                    if (with(WeChatSender.instance) { context.shareApi() }.isWXAppInstalled) {
                        targets.add(
                            ShareTarget(
                                "微信好友",
                                DrawableShareIcon(R.drawable.share_wechat),
                                {
                                    // Sending runs in the caller's scope while the sheet closes
                                    // right away. Failures arrive later through showToast.
                                    scope.launch {
                                        sendToWeChat(context, payload, timeline = false, onError = showToast)
                                    }
                                    onClose(true)
                                },
                            ),
                        )
                        // Image content is not offered for the timeline.
                        if (payload.payload !is ImageShareContent) {
                            targets.add(
                                ShareTarget(
                                    "朋友圈",
                                    DrawableShareIcon(R.drawable.share_timeline),
                                    {
                                        scope.launch {
                                            sendToWeChat(context, payload, timeline = true, onError = showToast)
                                        }
                                        onClose(true)
                                    },
                                ),
                            )
                        }
                    }
                    val onPoster = payload.poster
                    if (onPoster != null) {
                        targets.add(
                            ShareTarget(
                                "海报",
                                DrawableShareIcon(R.drawable.share_poster),
                                {
                                    // The sheet is closed before the poster callback runs.
                                    onClose(true)
                                    onPoster()
                                },
                            ),
                        )
                    }
                    // This target is always added, so the row never has fewer than one entry and
                    // holds at most four.
                    targets.add(
                        ShareTarget(
                            "更多",
                            VectorShareIcon(AppIcons.More, secondaryColor),
                            {
                                // The system share is started before the sheet is closed.
                                shareWithSystem(context, payload)
                                onClose(true)
                            },
                        ),
                    )
                    // weight(1f) gives every target an equal share of the row, whatever the count.
                    for (target in targets) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(AppDimens.cornerRadius))
                                .clickable(onClick = { target.onClick() })
                                .padding(vertical = 6.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            when (val icon = target.icon) {
                                is DrawableShareIcon -> Image(
                                    painterResource(icon.resId),
                                    contentDescription = target.label,
                                    modifier = Modifier.size(54.dp),
                                )
                                is VectorShareIcon -> Box(
                                    modifier = Modifier
                                        .size(54.dp)
                                        .clip(CircleShape)
                                        .background(icon.tint.copy(alpha = 0.14f)),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Icon(
                                        icon.imageVector,
                                        contentDescription = target.label,
                                        modifier = Modifier.size(24.dp),
                                        tint = icon.tint,
                                    )
                                }
                            }
                            Text(
                                target.label,
                                color = AppTheme.colors.textSecondary,
                                style = appTextStyle(12f, FontWeight.Normal),
                            )
                        }
                    }
                }
                HorizontalDivider(thickness = AppTheme.hairline)
                Text(
                    "取消",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClose(false) })
                        .padding(vertical = 16.dp),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = appTextStyle(15f, FontWeights.Medium),
                )
            }
            // ToastHost is the last child of the Box, so it is drawn over the sheet content.
            ToastHost(toastState)
        }
    }
}
