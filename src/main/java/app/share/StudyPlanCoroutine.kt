package app.share

import app.studyplan.ui.ExportGrouping
import app.studyplan.ui.ExportTarget
import app.studyplan.ui.SelectionExport
import app.studyplan.ui.StudyPlanRenderer
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject
import kotlinx.coroutines.CoroutineScope
import app.studyplan.ui.PlanCalendarMode
import app.studyplan.ui.PlanWeekRenderer as ListPageDrawer
import app.badge.StatusLabel
import app.mistakes.ui.TotalFilter
import app.study.SummaryTable
import app.study.WeekFilter
import app.study.buildMonthReview
import app.study.summarize
import app.studyplan.ui.TagItem as LabeledText
import app.studyplan.ui.MonthExport
import app.studyplan.ui.MonthlyPlanRenderer as MonthPageDrawer
import app.studyplan.ui.RowSlice
import app.studyplan.ui.buildGroupSections
import app.studyplan.ui.itemStatus
import app.studyplan.ui.measureTableHeight
/* The imports of the bodies of opcodes 0-4, 6 and 7 and up, which no file constructs (only the opcode 5 constructor has a
   caller, StudyPlanScreens' plan export); what each body lacks is named at its branch below.
import android.content.Context
import androidx.compose.runtime.MutableState
import app.editor.EditorInitFlag
import app.effects.ScrollTask
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.exam.StudyRoadmapRepository
import app.exam.SubjectMemory
import app.files.BytesWriter
import app.gesture.GestureState
import app.gesture.GestureTask
import app.layout.LayoutController
import app.mistakes.ui.gradeOptions
import app.note.NoteContent
import app.note.noteText
import app.note.styledText
import app.review.data.KnowledgeQuery
import app.review.ui2.KnowledgePointViewModel
import app.review.ui2.requestNextPage
import app.scroll.ScrollTracker
import app.text.EditorValue
import com.valvito.app.app.ValviToApplication
import com.valvito.app.core.model.Child
import kotlinx.coroutines.launch
import org.json.JSONObject
*/

/**
 * Suspend block shared by several screens; [opcode] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class importStudyPlan(
    private val captured: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val opcode: Int
) : suspend (CoroutineScope) -> Any? {

  /* No file calls these constructors (opcodes 1 and 2); LayoutController, GestureState, ScrollTracker and KnowledgeQuery
     exist nowhere.
  constructor(controller: LayoutController, gestures: GestureState, scroll: ScrollTracker) :
      this(null, controller, gestures, scroll, 1)

  /**
   * The query goes to the third slot and the scope to the fourth, in the order the opcode 2 body
   * reads them.
   */
  constructor(viewModel: KnowledgePointViewModel, scope: CoroutineScope, query: String, request: KnowledgeQuery) :
      this(viewModel, query, scope, request, 2)
  */

  /**
   * The slot order differs from the parameter order: today goes to the third slot, plan to the
   * fourth and items to the fifth, as opcode 5 reads them.
   */
  constructor(target: ExportTarget, plan: StudyPlan, items: List<*>, today: String) :
      this(target, today, plan, items, 5)

  /* The bodies of opcodes 0-4, which no file constructs. BytesWriter, GestureTask, ScrollTask, requestNextPage,
     SubjectMemory and gradeOptions exist nowhere, and ShareHelper.shareFile takes (context, bytes, title, extension).
  private fun saveToCache(context: Context, name: String, ext: String, bytes: ByteArray): Any? {
      val s = "${ShareHelper.sanitizeFileName(name)}.$ext"
      return ShareHelper.shareFile(context, "documents", s, BytesWriter(bytes, 8))
  }

  private fun startTasks(scope: CoroutineScope, controller: LayoutController, gestures: GestureState, scroll: ScrollTracker) {
      scope.launch(block = GestureTask(controller, gestures, null, 0))
      scope.launch(block = ScrollTask(controller, scroll, null, 13))
  }

  private fun requestNextPageIfIdle(viewModel: KnowledgePointViewModel, scope: CoroutineScope, query: String, request: KnowledgeQuery) {
      // While a page is loading, no second request is sent.
      if (!viewModel.isLoading.value) {
          requestNextPage(viewModel, scope, query, request)
      }
  }

  private fun preselectSubject(repo: ChildRepository, subjects: MistakeRepository, sel: MutableState<MistakeInput>, other: MutableState<MistakeInput>) {
      // This runs only when no subject is chosen. The last-used subject is tried first, then the
      // first subject. With no subjects, nothing changes.
      if (sel.value.subjectId.isEmpty()) {
          val child: Child? = repo.currentChild
          val childId: String? = child?.childId
          val subjectKey = SubjectMemory.lastSubjectId(childId)
          val subject = subjects.subjects.firstOrNull { it.id == subjectKey } ?: subjects.subjects.firstOrNull()
          if (subject != null) {
              sel.value = sel.value.copy(subjectId = subject.id)
              other.value = other.value.copy(subjectId = subject.id)
          }
      }
  }

  private fun loadGradeFilter(store: MistakeRepository, child: Child?, lastChildId: MutableState<String>, target: MutableState<List<String>>) {
      // With no mistakes loaded, this returns before recording the child, so a later call tries
      // again.
      val list = store.mistakes ?: return
      val childId: String = child?.childId ?: ""
      // This runs once per child id, and a missing child counts as the empty id.
      if (lastChildId.value == childId) return
      lastChildId.value = childId
      val pick = child?.grade
      // An empty id skips the stored filter and uses the child's grade.
      val stored: List<String>? = if (childId.isEmpty()) {
          null
      } else {
          val prefs = ValviToApplication.instance.getSharedPreferences("valvito_prefs", 0)
          val raw = prefs.getString("valvito_grade_filter_v1", null)
          // Malformed JSON reads as no stored filter.
          val json = raw?.let { r -> runCatching { JSONObject(r) }.getOrNull() }
          json?.optJSONArray("mistakes:$childId")?.let { arr -> List(arr.length()) { i -> arr.optString(i) } }
      }
      val result = if (stored != null) {
          val known = gradeOptions(list).map { it.id }.toSet()
          // Stored grades that are no longer offered are dropped. A stored empty list stays empty.
          stored.filter { known.contains(it) }
      } else {
          val names = list.mapNotNull { it.grade }.filter { it.isNotEmpty() }.toSet()
          // The child's grade is preselected only when some mistake carries it.
          if (pick != null && pick.isNotEmpty() && names.contains(pick)) listOf(pick) else emptyList()
      }
      target.value = result
  }
  */

  private fun renderPlan(kind: ExportTarget, plan: StudyPlan, today: String, items: List<*>): ByteArray = when (kind) {
      is SelectionExport -> {
          val ids = kind.ids
          // Subject grouping lays each week out as subject sections, otherwise as day columns. One page is rendered per
          // id; items are the subjects that name the sections.
          if (kind.grouping == ExportGrouping.Subject) {
              StudyPlanRenderer.renderPages(ids.size, ListPageDrawer(plan, items as List<Subject>, today, ids, PlanCalendarMode.List))
          } else {
              StudyPlanRenderer.renderPages(ids.size, ListPageDrawer(plan, items as List<Subject>, today, ids, PlanCalendarMode.Card))
          }
      }

      is MonthExport -> {
          val review = buildMonthReview(plan, today, kind.month)
          val weeks = review.weeks
          val sections = buildGroupSections(review.rows, plan, items)
          val dueRows = review.deadlines
              .map { item -> item to itemStatus(item, plan, today) }
              .map { (item, status) -> LabeledText(item.title, 0.0F, StatusLabel(status, 16)) }
          // The 12pt gap is added only when there are due rows.
          val dueHeight = if (dueRows.isEmpty()) 0.0F else StudyPlanRenderer.drawWrappedTags(null, "\u672c\u6708\u622a\u6b62", dueRows, 0.0F) + 12.0F
          // This keeps the divisor at least 1 when there are no weeks. With 4 weeks each column is
          // 118pt.
          val columnWidth = 472.0F / weeks.size.coerceAtLeast(1)
          val table = if (sections.isEmpty()) {
              null
          } else {
              val columns = weeks.indices.map { index -> summarize(review, WeekFilter(index, 1)) }
              val total = summarize(review, TotalFilter(24))
              SummaryTable(columns, total)
          }
          val tableSpace = if (table == null) 0.0F else measureTableHeight(sections.size, listOf(columnWidth, 92.0F))
          // This is what the last page has left for rows once the deadline list, plus the table
          // and a 1pt gap, are taken out.
          val available = 447.0F - dueHeight - (if (table == null) 0.0F else 1.0F + tableSpace)
          val rowCounts = sections.map { it.rows.size }

          // Each section takes a 30pt header plus 56pt per row; a page holds 447pt.
          val pages = mutableListOf<MutableList<RowSlice>>(ArrayList())
          var used = 0.0F
          rowCounts.forEachIndexed { section, count ->
              var start = 0
              while (start < count) {
                  // A page breaks only when a 30pt header plus one 56pt row no longer fits and the
                  // page already holds a slice, so a new page is never left empty.
                  if (used + 30.0F + 56.0F > 447.0F && pages.last().isNotEmpty()) {
                      pages.add(ArrayList())
                      used = 0.0F
                  }
                  // On an empty page, (447 - 0 - 30) / 56 = 7.4, so 7 rows fit, using 422pt.
                  // maxOf(1, …) makes each slice take at least one row, so the loop always
                  // advances.
                  val end = minOf(count, maxOf(1, ((447.0F - used - 30.0F) / 56.0F).toInt()) + start)
                  pages.last().add(RowSlice(section, start, end))
                  used = (end - start) * 56.0F + 30.0F + used
                  start = end
              }
          }

          // The last page also has to fit the deadline list and summary table.
          var laidOut: List<List<RowSlice>> = pages
          val lastPage = pages.lastOrNull()
          if (lastPage != null) {
              val lastHeight = lastPage.sumOf { ((it.to - it.from) * 56.0F + 30.0F).toDouble() }
              if (!(lastHeight.toFloat() <= available)) {
                  // At least 86pt (one header and one row) is left, so the last row moves to a
                  // page of its own. That row's slice is dropped from the earlier page if it would
                  // be left empty.
                  if (86.0F <= available && lastPage.isNotEmpty()) {
                      val tail = lastPage.last()
                      val head = lastPage.dropLast(1)
                      val shortened = RowSlice(tail.group, tail.from, tail.to - 1)
                      val kept = head + listOfNotNull(if (tail.to - 1 <= tail.from) null else shortened)
                      val moved = listOf(RowSlice(tail.group, tail.to - 1, tail.to))
                      laidOut = pages.dropLast(1) + listOf(kept, moved)
                  } else {
                      // Otherwise an empty trailing page carries the deadline list and the table.
                      laidOut = pages + listOf(emptyList<RowSlice>())
                  }
              }
          }
          StudyPlanRenderer.renderPages(laidOut.size, MonthPageDrawer(laidOut, table, today, sections, tableSpace, plan, review, dueRows))
      }
  }

  /**
   * The opcode picks the body, and each slot is cast to the type that body expects, so a slot of
   * the wrong type throws ClassCastException. Opcode 0 has no secondary constructor, and any
   * opcode from 7 upward runs the editor body.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? = when (opcode) {
      0 -> {
        /* No file constructs opcode 0; BytesWriter exists nowhere.
          val context = captured as Context
          val name = third as String
          val ext = fourth as String
          val data = fifth as ByteArray
          saveToCache(context, name, ext, data)
        */
        throw NoWhenBranchMatchedException()
      }

      1 -> {
        /* No file constructs opcode 1; LayoutController, GestureState, ScrollTracker, GestureTask, ScrollTask exist nowhere.
            val controller = third as LayoutController
            val gestures = fourth as GestureState
            val scroll = fifth as ScrollTracker
            startTasks(scope, controller, gestures, scroll)
        */
        throw NoWhenBranchMatchedException()
      }

      2 -> {
        /* No file constructs opcode 2; KnowledgeQuery and requestNextPage exist nowhere.
            val repo = captured as KnowledgePointViewModel
          val query = third as String
          val outerScope = fourth as CoroutineScope
          val request = fifth as KnowledgeQuery
          requestNextPageIfIdle(repo, outerScope, query, request)
        */
        throw NoWhenBranchMatchedException()
      }

      3 -> {
        /* No file constructs opcode 3; SubjectMemory exists nowhere.
          val repo = captured as ChildRepository
          val subjects = third as MistakeRepository
          val sel = fourth as MutableState<MistakeInput>
          val other = fifth as MutableState<MistakeInput>
          preselectSubject(repo, subjects, sel, other)
        */
        throw NoWhenBranchMatchedException()
      }

      4 -> {
        /* No file constructs opcode 4; gradeOptions exists nowhere.
            val store = captured as MistakeRepository
            val child = third as Child?
            val lastChildId = fourth as MutableState<String>
            val target = fifth as MutableState<List<String>>
            loadGradeFilter(store, child, lastChildId, target)
        */
        throw NoWhenBranchMatchedException()
      }

      5 -> {
          val kind = captured as ExportTarget
        val today = third as String
        val plan = fourth as StudyPlan
        val items = fifth as List<*>
        renderPlan(kind, plan, today, items)
      }

      6 -> {
        /* No file constructs opcode 6; StudyRoadmapRepository has no importedPlan.
            val plan = captured as StudyPlan?
            if (plan != null) {
                (third as StudyRoadmapRepository).importedPlan.value = null
                (fifth as MutableState<Any?>).value = null
                (fourth as (StudyPlan) -> Unit)(plan)
            }
            Unit
        */
        throw NoWhenBranchMatchedException()
      }

      else -> {
        /* No file constructs opcode 7 or up; EditorInitFlag, NoteContent, noteText, styledText, EditorValue exist nowhere.
            val flag = captured as EditorInitFlag
            val content = third as NoteContent
            // The first run only sets the flag. Only later runs overwrite both editor states, and a
            // null flag counts as not set.
            if (flag.initialized == true) {
                (fourth as MutableState<EditorValue>).value = EditorValue(styledText(noteText(content)))
                (fifth as MutableState<EditorValue>).value = EditorValue(styledText(content.body.plainText()))
            }
            flag.initialized = true
            Unit
        */
        throw NoWhenBranchMatchedException()
      }
    }
}
