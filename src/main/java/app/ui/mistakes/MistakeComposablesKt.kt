/*
 * Renders the detail screen for one weak point and also holds standalone helpers for building
 * maps, sizing images, walking semantics trees for scroll capture, awaiting OkHttp calls and
 * caching a vector icon. WeakPointDetailScreen reads a repository snapshot, derives the subject's
 * mistakes, the link stats, keyword suggestions and unlinked candidates, and hands them to
 * RelatedMistakesPanel, RelatedMistakesSection, WeakPointDetailSection and
 * LearningResourcesSection. Every write (save, link, unlink, delete) goes through launchOnce with
 * one shared busy flag, so a second write requested while one runs is dropped and the buttons that
 * take busy are disabled meanwhile. The map helpers size each LinkedHashMap with mapCapacity
 * before inserting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.mistakes

import android.view.DragEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.scrollcapture.ScrollCaptureCandidate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.navigation.NavHostController
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size as ImageSize
import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint
import components.AddMistakesButton
import components.MistakePickerSheet
import components.NoteField
import designsystem.AppFontWeight
import designsystem.AppIconButton
import app.ui2.AppIcons
import designsystem.AppTextField
import designsystem.BottomBar
import designsystem.ContentWidth
import designsystem.EmptyStateScreen
import designsystem.LoadingPlaceholder
import designsystem.LocalIsWideScreen
import designsystem.OutlinedActionButton
import designsystem.PrimaryActionButton
import designsystem.TaskCallback
import designsystem.TaskCallbackHost
import designsystem.adaptiveWidth
import designsystem.appClickable
import designsystem.appColors
import designsystem.appTextStyle
import designsystem.rememberTaskCallback
import designsystem.screenBackground
import designsystem.sectionCard
import dialogs.ConfirmDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import locals.LocalMistakeNavigator
import locals.LocalResourceOpener
import matching.WeakPointMatcher
import matching.WeakPointStats
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import refresh.rememberRefreshSignal
import resources.findLearningResources
import session.OwnerKey
import status.MistakeStatus
import app.exam.WeakPointRepository
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.regex.Matcher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.MatcherMatchResult

/**
 * Holds the icon built by visibilityOffIcon; it stays null until the first call and is then reused
 * by every later call.
 */
var cachedVisibilityOffIcon: ImageVector? = null

/**
 * Copies the pairs in array order, so when a key appears twice the later pair's value wins.
 */
fun <K, V> putPairs(map: HashMap<in K, in V>, pairs: Array<out Pair<K, V>>) {
    for (pair in pairs) {
        map[pair.first] = pair.second
    }
}

fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

/**
 * Picks the map type by count: no pairs give emptyMap, one pair gives an immutable singleton map,
 * and more pairs give a LinkedHashMap that keeps insertion order, with the last value kept for a
 * duplicate key.
 */
fun <K, V> toMapOf(pairs: ArrayList<out Pair<K, V>>): Map<K, V> {
    return when (pairs.size) {
        0 -> emptyMap()
        1 -> singletonMapOf(pairs[0])
        else -> {
            // Presized so the inserts never trigger a rehash; for example, 4 pairs give a capacity
            // of mapCapacity(4) = 6.
            val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
            for (index in 0 until pairs.size) {
                val pair = pairs[index]
                map[pair.first] = pair.second
            }
            map
        }
    }
}

/**
 * Chooses the smallest form for the size. For two or more entries the result is a fresh
 * LinkedHashMap copy, so later changes to the input map do not show through it.
 */
fun <K, V> optimizeReadOnlyMap(map: Map<K, V>): Map<K, V> {
    return when (map.size) {
        0 -> emptyMap()
        1 -> toSingletonMap(map)
        else -> toLinkedMap(map)
    }
}

fun <K, V> toLinkedMap(map: Map<out K, V>): LinkedHashMap<K, V> = LinkedHashMap(map)

/**
 * A pixel dimension is returned unchanged. Any other dimension becomes a sentinel chosen by scale:
 * Int.MIN_VALUE for FILL and Int.MAX_VALUE for FIT. computeTargetSize checks for these two values
 * so that it never clamps them.
 */
fun dimensionToPx(dimension: Dimension, scale: Scale): Int {
    if (dimension is Dimension.Pixels) {
        return dimension.px
    }
    return when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}

/**
 * Requires a non-empty map, because iterator().next() throws NoSuchElementException on an empty
 * one. optimizeReadOnlyMap calls it only when the size is exactly 1.
 */
fun <K, V> toSingletonMap(map: Map<out K, V>): Map<K, V> {
    val entry = map.entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}

/**
 * Walks the semantics tree depth-first with an explicit stack instead of recursion. Hidden nodes,
 * disabled nodes and nodes with empty window bounds are skipped. A node that supports
 * ScrollByOffset and has a vertical range that can scroll is reported at depth + 1, and only its
 * subtree is searched, by a recursive call at that depth. Any other node has its children pushed,
 * so those children are reported at the caller's depth.
 */
fun visitScrollCaptureCandidates(
    fromNode: SemanticsNode,
    depth: Int,
    onCandidate: (ScrollCaptureCandidate) -> Unit,
) {
    val nodes = mutableVectorOf<SemanticsNode>()
    var children = fromNode.getChildren(false, false)
    while (true) {
        // Children go onto the end of the vector and are popped from the end, so the last child is
        // visited first.
        nodes.addAll(nodes.size, children)
        while (true) {
            if (nodes.size == 0) {
                return
            }
            val node = nodes.removeAt(nodes.size - 1)
            val config = node.unmergedConfig
            if (node.isHidden || config.contains(SemanticsProperties.Disabled)) {
                continue
            }
            // Every visible, enabled node must have a coordinator. A node without one aborts the
            // whole walk with IllegalStateException.
            val coordinator = node.findCoordinatorToGetBounds()
                ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
            val viewportBounds = coordinator.boundsInWindow().roundToIntRect()
            // Rounded bounds with no area are skipped along with their subtree. For example, left
            // 10 and right 10 is zero width, so nothing in that node can be captured.
            if (viewportBounds.left >= viewportBounds.right || viewportBounds.top >= viewportBounds.bottom) {
                continue
            }
            val scrollByOffset = config.getOrNull(SemanticsActions.ScrollByOffset)
            val verticalRange = config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            // A vertical range whose maxValue is 0 has nothing to scroll, so such a node is
            // treated like any other container and its children are searched.
            if (scrollByOffset != null && verticalRange != null && verticalRange.maxValue() > 0f) {
                val nextDepth = depth + 1
                onCandidate(ScrollCaptureCandidate(node, nextDepth, viewportBounds, coordinator))
                visitScrollCaptureCandidates(node, nextDepth, onCandidate)
                continue
            }
            // The break leaves the inner loop, and the outer loop then pushes these children onto
            // the stack before popping again.
            children = node.getChildren(false, false)
            break
        }
    }
}

// An exception owned by another scope is rethrown; one owned by this owner ends the scope with null.
suspend fun runOwnedScope(source: a2.d_2, owner: OwnerKey): Any? {
    return try {
        // coroutineScope waits for any child coroutines started inside and rethrows their failure
        // here, so the catch below also sees errors raised by those children.
        coroutineScope { owner.runWith(source) }
    } catch (e: y4.w_2) {
        if (e.b != owner.hashCode()) {
            throw e
        }
        null
    }
}

/**
 * Emits a single node through ComposeNode. The update block sets the modifier and alignment
 * through the given setters, and Compose re-runs each setter only when its value changes between
 * recompositions.
 */
@Composable
fun NodeBox(
    modifier: t4.w_2,
    alignment: w4.c_2 = w4.c_2.c,
    content: @Composable () -> Unit,
) {
    ComposeNode<_, t4.b_2>(
        factory = w4.d_2.a,
        update = {
            set(modifier, w4.e_2.b)
            set(alignment, w4.e_2.c)
        },
        content = content,
    )
}

/**
 * Lists mistakes suggested by keyword, each with its own link button. Every button is disabled
 * while busy so that no second write starts.
 */
@Composable
fun RelatedMistakesSection(
    keyword: String,
    mistakes: List<Mistake>,
    busy: Boolean,
    onLink: (Mistake) -> Unit,
    onLinkAll: () -> Unit,
) {
    Column(modifier = Modifier.sectionCard(16.dp)) {
        val subtitle = "题目或错因中包含「$keyword」"
        // The link-all button appears only for two or more mistakes, because for a single mistake
        // it would do the same as that row's own link button.
        val trailing: (@Composable () -> Unit)? = if (mistakes.size > 1) {
            {
                TextButton(onClick = onLinkAll, enabled = !busy) { Text("全部关联") }
            }
        } else {
            null
        }
        SectionContainer("可能相关", subtitle, trailing)
        Column(modifier = Modifier.padding(top = 6.dp)) {
            // A divider goes between rows only, never above the first row.
            mistakes.forEachIndexed { index, mistake ->
                if (index > 0) {
                    ListDivider()
                }
                MistakeCard(
                    mistake = mistake,
                    trailing = {
                        TextButton(onClick = { onLink(mistake) }, enabled = !busy) { Text("关联") }
                    },
                )
            }
        }
    }
}

/**
 * Shows a back button and a single-line headline made of the title followed by the status label in
 * a smaller, muted span. The whole headline is cut with an ellipsis when too long.
 */
@Composable
fun WeakPointHeader(
    point: WeakPoint,
    onBack: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIconButton(AppIcons.ArrowBack, onClick = onBack, contentDescription = "返回")
        val headline = buildAnnotatedString {
            append(point.title)
            withStyle(
                SpanStyle(
                    color = appColors().onSurfaceVariant,
                    fontSize = appTextStyle(14f, FontWeight.Normal).fontSize,
                    fontWeight = AppFontWeight.Regular,
                ),
            ) {
                // A status key that matches no MistakeStatus entry falls back to the Active label,
                // so an unknown stored status still shows a label.
                val status = MistakeStatus.entries.firstOrNull { it.key == point.status }
                append("  · " + (status ?: MistakeStatus.Active).label)
            }
        }
        Text(
            headline,
            modifier = Modifier.weight(1f),
            color = appColors().onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTextStyle(20f, AppFontWeight.Bold),
        )
    }
}

/**
 * Shows the linked mistakes, each with an unlink button, and a button that adds more. The subtitle
 * counts them, for example 5 linked with 2 mastered reads "5 道，已掌握 2 道", and the view-all action
 * appears only when at least one mistake is linked.
 */
@Composable
fun RelatedMistakesPanel(
    stats: WeakPointStats,
    busy: Boolean,
    canAdd: Boolean,
    onViewAll: () -> Unit,
    onUnlink: (Mistake) -> Unit,
    onAdd: () -> Unit,
) {
    Column(modifier = Modifier.sectionCard(16.dp)) {
        val mistakes = stats.mistakes
        val subtitle = if (mistakes.size > 0) {
            "${mistakes.size} 道，已掌握 ${stats.masteredCount} 道"
        } else {
            "0 道"
        }
        val trailing: (@Composable () -> Unit)? = if (mistakes.size > 0) {
            {
                TextButton(onClick = onViewAll) { Text("查看全部") }
            }
        } else {
            null
        }
        SectionContainer("相关错题", subtitle, trailing)
        Column(modifier = Modifier.padding(top = 6.dp)) {
            mistakes.forEachIndexed { index, mistake ->
                if (index > 0) {
                    ListDivider()
                }
                MistakeCard(
                    mistake = mistake,
                    trailing = {
                        TextButton(onClick = { onUnlink(mistake) }, enabled = !busy) { Text("取消关联") }
                    },
                )
            }
        }
        // The add button needs both canAdd and !busy to be enabled. When no candidates remain, its
        // text changes to say that all mistakes of the subject are already linked.
        AddMistakesButton(
            text = if (canAdd) "从本科目错题中添加" else "本科目错题已全部关联",
            onClick = onAdd,
            enabled = canAdd && !busy,
        )
    }
}

/**
 * Builds the rectangle from its top-left corner and size; for example, offset (10, 20) with size
 * (30, 40) gives Rect(10, 20, 40, 60).
 */
fun rectOf(offset: Offset, size: Size): Rect {
    return Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
}

/**
 * Loads resources for the trimmed title and subject in a LaunchedEffect. The state is null while
 * loading (placeholder), an empty list gives a not-found message, and anything else becomes
 * clickable rows.
 */
@Composable
fun LearningResourcesSection(
    point: WeakPoint,
    subject: Subject?,
    onMore: () -> Unit,
    onResourceClick: (LearningResource) -> Unit,
) {
    val keyword = point.title.trim()
    // The state is remembered without keys, so when the effect restarts for a new point, the old
    // list stays visible until the new lookup finishes.
    var resources by remember { mutableStateOf<List<LearningResource>?>(null) }
    LaunchedEffect(point.id, keyword, subject?.name) {
        resources = findLearningResources(keyword, subject)
    }
    Column(
        modifier = Modifier.sectionCard(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The more button is offered only when a subject is known.
        val trailing: (@Composable () -> Unit)? = if (subject == null) {
            null
        } else {
            {
                TextButton(onClick = onMore) { Text("更多") }
            }
        }
        SectionContainer("学习资料", trailing = trailing)
        val loaded = resources
        when {
            loaded == null ->
                LoadingPlaceholder(lines = 3)
            loaded.isEmpty() ->
                Text(
                    "学习资料中暂未收录与「${point.title}」直接相关的内容",
                    modifier = Modifier.padding(vertical = 6.dp),
                    color = appColors().onSurfaceVariant,
                    style = appTextStyle(13f, FontWeight.Normal),
                )
            else ->
                Column {
                    loaded.forEachIndexed { index, resource ->
                        if (index > 0) {
                            ListDivider()
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .appClickable { onResourceClick(resource) }
                                .padding(vertical = 10.dp),
                            verticalArrangement = Arrangement.spacedBy(3.dp),
                        ) {
                            Text(
                                resource.title,
                                color = appColors().onSurface,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = appTextStyle(14f, AppFontWeight.Medium),
                            )
                            // Summary is tried before content, each reduced to plain text, and the
                            // first non-empty one is used. If both are null or empty, the row
                            // shows only its title.
                            val snippet = listOfNotNull(resource.summary, resource.content)
                                .map { WeakPointMatcher.plainText(it) }
                                .firstOrNull { it.isNotEmpty() }
                            if (snippet != null) {
                                Text(
                                    snippet,
                                    color = appColors().onSurfaceVariant,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = appTextStyle(12f, FontWeight.Normal),
                                )
                            }
                        }
                    }
                }
        }
    }
}

/**
 * Lays out the title, an optional subtitle and an optional trailing element in one row, with the
 * trailing element pushed to the end.
 */
@Composable
fun SectionContainer(
    title: String,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)?,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = appColors().onSurface, style = appTextStyle(16f, AppFontWeight.SemiBold))
        if (subtitle != null) {
            Text(
                subtitle,
                modifier = Modifier.weight(1f, fill = false),
                color = appColors().onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTextStyle(12f, FontWeight.Normal),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        trailing?.invoke()
    }
}

/**
 * Edits a weak point's name and note. The revert and save buttons appear only when the trimmed
 * inputs differ from the stored values, and both are disabled while busy.
 */
@Composable
fun WeakPointDetailSection(
    point: WeakPoint,
    busy: Boolean,
    onSave: (String, String) -> Unit,
) {
    val title = point.title
    val noteText = point.note ?: ""
    // The keys include the stored title and note, so when the repository returns new values after
    // a save, the saved input is dropped and starts again from those values.
    var nameInput by rememberSaveable(point.id, title) { mutableStateOf(title) }
    var noteInput by rememberSaveable(point.id, noteText) { mutableStateOf(noteText) }
    // The note is compared trimmed on both sides. For example, a stored note "abc" and input "abc
    // " count as unchanged, so the buttons stay hidden.
    val hasChanges = !(nameInput.trim() == title && noteInput.trim() == noteText.trim())
    Column(
        modifier = Modifier.sectionCard(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AppTextField(
            value = nameInput,
            onValueChange = { nameInput = it },
            placeholder = "名称，如：分数除法、审题不清",
        )
        NoteField(value = noteInput, onValueChange = { noteInput = it })
        if (hasChanges) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedActionButton(
                    "还原",
                    onClick = {
                        nameInput = title
                        noteInput = noteText
                    },
                    modifier = Modifier.weight(1f),
                    color = appColors().onSurfaceVariant,
                    enabled = !busy,
                )
                // The raw inputs are passed on untrimmed; trimming is used only to decide whether
                // anything changed.
                PrimaryActionButton(
                    "保存",
                    onClick = { onSave(nameInput, noteInput) },
                    modifier = Modifier.weight(1f),
                    enabled = !busy,
                )
            }
        }
    }
}

/**
 * Reads the weak point from the repository snapshot and builds every section from it. Edits,
 * links, unlinks and deletes run through launchOnce with one shared busy flag and one TaskCallback
 * for result messages. The empty-state screen is shown while the snapshot is loading or when the
 * point has never been found.
 */
@Composable
fun WeakPointDetailScreen(
    weakPointId: String,
    store: WeakPointRepository,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    val refreshSignal = rememberRefreshSignal()
    val mistakeNavigator = LocalMistakeNavigator.current
    val resourceOpener = LocalResourceOpener.current
    val scope = rememberCoroutineScope()
    val taskCallback = rememberTaskCallback()
    // The refresh re-runs each time the refresh signal changes, because it is the effect's key.
    LaunchedEffect(refreshSignal) {
        store.refresh()
    }
    val snapshot = store.snapshot()
    val found = snapshot?.weakPoints?.firstOrNull { it.id == weakPointId }
    // Keeps the last seen weak point so the screen stays filled while it is being deleted.
    val lastPoint = remember { mutableStateOf<WeakPoint?>(null) }
    // The effect runs after composition, so on the first frame lastPoint is still null and found
    // is used directly. Later, when found turns null after a delete, point falls back to the last
    // value.
    LaunchedEffect(found) {
        if (found != null) {
            lastPoint.value = found
        }
    }
    val point = found ?: lastPoint.value

    if (snapshot != null && point != null) {
        val subject = snapshot.subjects.firstOrNull { it.id == point.subjectId }
        // Remembered with the mistake list and subject id as keys, so the filter reruns only when
        // one of them changes.
        val subjectMistakes = remember(snapshot.mistakes, point.subjectId) {
            snapshot.mistakes.filter { it.subjectId == point.subjectId }
        }
        // Stats are computed for this one point, and first() takes its entry. It would throw
        // NoSuchElementException if computeStats returned nothing.
        val stats = remember(point, subjectMistakes) {
            WeakPointMatcher.computeStats(listOf(point), subjectMistakes).first()
        }
        // A blank title suggests nothing, and already-linked mistakes are excluded. An exact match
        // in knowledge points or tags counts. A keyword of two or more characters also matches as
        // a case-insensitive substring of the note, tags, question and reason. For example,
        // keyword "Fraction" against a tag "fraction" fails the exact test but matches the
        // substring test, while a one-character keyword matches only exactly.
        val suggested = remember(point, subjectMistakes) {
            val keyword = point.title.trim()
            if (keyword.isEmpty()) {
                emptyList()
            } else {
                val linked = point.mistakeIds.toSet()
                // Locale.ROOT keeps lowercasing independent of the device language, so the same
                // keyword matches the same text everywhere.
                val lowerKeyword = keyword.lowercase(Locale.ROOT)
                subjectMistakes.filter { mistake ->
                    if (linked.contains(mistake.id)) {
                        false
                    } else if ((mistake.knowledgePoints ?: emptyList()).contains(keyword) || mistake.tags.contains(keyword)) {
                        true
                    } else if (keyword.length >= 2) {
                        val text = listOf(
                            mistake.note ?: "",
                            mistake.tags.joinToString(" "),
                            WeakPointMatcher.plainText(mistake.question),
                            WeakPointMatcher.plainText(mistake.reason),
                        ).joinToString(" ").lowercase(Locale.ROOT)
                        text.contains(lowerKeyword)
                    } else {
                        false
                    }
                }
            }
        }
        // Every unlinked mistake of the subject is a candidate for the picker. An empty list also
        // turns off the add button.
        val candidates = remember(point, subjectMistakes) {
            val linked = point.mistakeIds.toSet()
            subjectMistakes.filter { !linked.contains(it.id) }
        }
        val busy = remember { mutableStateOf(false) }
        val showPicker = remember { mutableStateOf(false) }
        val confirmDelete = remember { mutableStateOf(false) }

        Box(modifier = Modifier.fillMaxSize().screenBackground()) {
            Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp)
                        .adaptiveWidth(ContentWidth.Medium),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    WeakPointHeader(point, onBack = { navController.popBackStack() })
                    // The sections are held as lambdas so the same content can be placed in two
                    // columns or in one without repeating it.
                    val editSection: @Composable () -> Unit = {
                        WeakPointDetailSection(point, busy.value) { name, note ->
                            launchOnce(scope, busy, taskCallback, "已保存") {
                                store.updateWeakPoint(point.id, name, note)
                            }
                        }
                    }
                    val relatedPanel: @Composable () -> Unit = {
                        RelatedMistakesPanel(
                            stats = stats,
                            busy = busy.value,
                            canAdd = candidates.isNotEmpty(),
                            onViewAll = { mistakeNavigator.openMistakes(navController, point.id) },
                            onUnlink = { mistake ->
                                launchOnce(scope, busy, taskCallback, "已取消关联") {
                                    store.unlinkMistake(point.id, mistake.id)
                                }
                            },
                            onAdd = { showPicker.value = true },
                        )
                    }
                    val suggestionSection: @Composable () -> Unit = {
                        if (suggested.isNotEmpty()) {
                            RelatedMistakesSection(
                                keyword = point.title.trim(),
                                mistakes = suggested,
                                busy = busy.value,
                                onLink = { mistake ->
                                    linkMistakesAndNotify(busy, point, taskCallback, listOf(mistake), store, scope)
                                },
                                onLinkAll = {
                                    linkMistakesAndNotify(busy, point, taskCallback, suggested, store, scope)
                                },
                            )
                        }
                    }
                    // The more action navigates by subject id and does nothing when the point has
                    // no known subject.
                    val resourcesSection: @Composable () -> Unit = {
                        LearningResourcesSection(
                            point = point,
                            subject = subject,
                            onMore = { subject?.let { navController.navigate("resources/${it.id}") } },
                            onResourceClick = { resource -> resourceOpener.open(resource) },
                        )
                    }
                    // On wide screens the edit and related sections go on the left and the
                    // suggestions and resources on the right. Otherwise all four are stacked in
                    // that order.
                    if (LocalIsWideScreen.current) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                editSection()
                                relatedPanel()
                            }
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                suggestionSection()
                                resourcesSection()
                            }
                        }
                    } else {
                        editSection()
                        relatedPanel()
                        suggestionSection()
                        resourcesSection()
                    }
                }
                BottomBar(modifier = Modifier.navigationBarsPadding()) {
                    // Delete only opens the confirm dialog; the actual delete happens in its
                    // confirm handler.
                    OutlinedActionButton(
                        "删除",
                        onClick = { confirmDelete.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        color = appColors().onSurfaceVariant,
                        enabled = !busy.value,
                    )
                }
            }
            // Placed last in the Box so that its messages draw above the screen content.
            TaskCallbackHost(taskCallback)
        }

        // The picker closes before linking starts, and the selected mistakes are linked in one
        // repository call.
        if (showPicker.value) {
            MistakePickerSheet(
                mistakes = candidates,
                onDismiss = { showPicker.value = false },
                onConfirm = { selected ->
                    showPicker.value = false
                    linkMistakesAndNotify(busy, point, taskCallback, selected, store, scope)
                },
            )
        }
        if (confirmDelete.value) {
            ConfirmDialog(
                title = "删除「${point.title}」？",
                message = "仅删除该薄弱项，已关联的错题不受影响",
                confirmText = "删除",
                onConfirm = {
                    confirmDelete.value = false
                    launchOnce(scope, busy, taskCallback, "已删除") {
                        store.deleteWeakPoint(point.id)
                        navController.popBackStack()
                    }
                },
                onDismiss = { confirmDelete.value = false },
            )
        }
    } else {
        // Loading is shown only while no snapshot exists. With a snapshot but no matching point,
        // the not-found message appears instead.
        EmptyStateScreen(
            title = "薄弱项",
            onBack = { navController.popBackStack() },
            loading = snapshot == null,
            modifier = modifier,
            message = "这条薄弱项不存在或已被删除",
        )
    }
}

fun isFlagSet(flag: MutableState<Boolean>): Boolean {
    return flag.value
}

/**
 * Links all given mistakes by id in one repository call through launchOnce. The message includes
 * the count only for more than one mistake, for example 3 gives "已关联 3 道错题" and a single one gives
 * "已关联".
 */
fun linkMistakesAndNotify(
    busy: MutableState<Boolean>,
    point: WeakPoint,
    taskCallback: TaskCallback,
    list: List<Mistake>,
    store: WeakPointRepository,
    scope: CoroutineScope,
) {
    val message = if (list.size > 1) {
        "已关联 ${list.size} 道错题"
    } else {
        "已关联"
    }

    launchOnce(scope, busy, taskCallback, message) {
        store.linkMistakes(point.id, list.map { it.id })
    }
}

// Runs the block only when no other task is running; the flag stays set until it ends.
fun launchOnce(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    taskCallback: TaskCallback,
    message: String,
    block: suspend () -> Unit,
) {
    // A call made while the flag is set returns at once, so its block never runs and its message
    // is never shown.
    if (isFlagSet(busy)) return
    // The flag is set before launching, so a tap that arrives before the coroutine starts is
    // already rejected.
    busy.value = true
    scope.launch {
        try {
            block()
            // The message is shown only when the block completes. If it throws, the error is
            // shown instead, and cancellation is passed on.
            taskCallback.show(message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A fallback text is used when the exception carries no message.
            taskCallback.show(e.message ?: "操作失败")
        } finally {
            // Cleared in finally, so the flag is reset after success, failure or cancellation and
            // the buttons become usable again.
            busy.value = false
        }
    }
}

/**
 * Turns OkHttp's callback-based enqueue into a suspending call. A failure resumes with its
 * IOException, and a response resumes the caller, who then owns the response and has to close it.
 */
suspend fun awaitResponse(client: OkHttpClient, request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        // Registered before enqueue, so cancelling the coroutine at any point also cancels the
        // HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine was cancelled before this resume takes effect, the
                // onCancellation handler closes the response so that its body is not left open.
                continuation.resume(response) { response.close() }
            }
        })
    }

/**
 * Matcher.find(from) resets the matcher and searches from that index. It throws
 * IndexOutOfBoundsException when from is outside the input, and the function returns null when
 * nothing is found.
 */
fun findNext(matcher: Matcher, from: Int, input: CharSequence): MatchResult? {
    if (!matcher.find(from)) {
        return null
    }
    return MatcherMatchResult(matcher, input)
}

// Width in the high 32 bits, height in the low 32 bits.
fun computeTargetSize(
    srcWidth: Int,
    srcHeight: Int,
    dstSize: ImageSize,
    scale: Scale,
    maxSize: ImageSize,
): Long {
    // Starts from the source size, which stays in use when the destination is ORIGINAL.
    var width = srcWidth
    var height = srcHeight
    // For any other destination, each side comes from dimensionToPx, so an undefined side becomes
    // the FILL or FIT sentinel.
    if (dstSize != ImageSize.ORIGINAL) {
        width = dimensionToPx(dstSize.width, scale)
        height = dimensionToPx(dstSize.height, scale)
    }
    val maxWidth = maxSize.width
    val maxHeight = maxSize.height
    // Only real pixel values are clamped to a pixel maximum; sentinels pass through unchanged. For
    // example, a width of 4000 with a max width of 2048 becomes 2048.
    if (maxWidth is Dimension.Pixels && width != Int.MIN_VALUE && width != Int.MAX_VALUE) {
        if (width > maxWidth.px) {
            width = maxWidth.px
        }
    }
    if (maxHeight is Dimension.Pixels && height != Int.MIN_VALUE && height != Int.MAX_VALUE) {
        if (height > maxHeight.px) {
            height = maxHeight.px
        }
    }
    // The height is masked to its low 32 bits so that a negative value such as the Int.MIN_VALUE
    // sentinel does not overwrite the width bits. For example, width 100 and height 50 give (100
    // shl 32) or 50; the sides are read back as (value shr 32).toInt() and value.toInt().
    return (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
}

/**
 * FILL takes the larger ratio so the result covers the destination, and FIT takes the smaller one
 * so it fits inside. For example, src 200x100 to dst 100x100 gives ratios 0.5 and 1.0: FILL
 * returns 1.0 and FIT returns 0.5, which gives 100x50. A zero source side yields Infinity or NaN
 * rather than an exception.
 */
fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    return when (scale) {
        Scale.FILL -> Math.max(widthPercent, heightPercent)
        Scale.FIT -> Math.min(widthPercent, heightPercent)
    }
}

/**
 * Takes the position straight from the underlying Android DragEvent, in that event's own
 * coordinates.
 */
fun dragPosition(event: DragAndDropEvent): Offset {
    val dragEvent: DragEvent = event.toAndroidDragEvent()
    return Offset(dragEvent.x, dragEvent.y)
}

/**
 * Tells a missing key from a key mapped to null. containsKey is checked only when the lookup
 * returns null, so a present null value is returned and only a truly missing key throws.
 */
fun <K, V> getValueOrThrow(key: K, map: Map<K, V>): V {
    val value = map[key]
    if (value == null && !map.containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
}

/**
 * Builds the 24dp icon on the first call and returns the cached instance on every later call.
 */
fun visibilityOffIcon(): ImageVector {
    cachedVisibilityOffIcon?.let { return it }
    val icon = ImageVector.Builder(
        name = "Rounded.VisibilityOff",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // One black-filled path holds four closed subpaths, each started by a moveTo.
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 6.5f)
            curveToRelative(2.76f, 0f, 5f, 2.24f, 5f, 5f)
            curveToRelative(0f, 0.51f, -0.1f, 1f, -0.24f, 1.46f)
            lineToRelative(3.06f, 3.06f)
            curveToRelative(1.39f, -1.23f, 2.49f, -2.77f, 3.18f, -4.53f)
            curveTo(21.27f, 7.11f, 17f, 4f, 12f, 4f)
            curveToRelative(-1.27f, 0f, -2.49f, 0.2f, -3.64f, 0.57f)
            lineToRelative(2.17f, 2.17f)
            curveToRelative(0.47f, -0.14f, 0.96f, -0.24f, 1.47f, -0.24f)
            close()
            moveTo(2.71f, 3.16f)
            curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
            lineToRelative(1.97f, 1.97f)
            curveTo(3.06f, 7.83f, 1.77f, 9.53f, 1f, 11.5f)
            curveTo(2.73f, 15.89f, 7f, 19f, 12f, 19f)
            curveToRelative(1.52f, 0f, 2.97f, -0.3f, 4.31f, -0.82f)
            lineToRelative(2.72f, 2.72f)
            curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f)
            curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
            lineTo(4.13f, 3.16f)
            curveToRelative(-0.39f, -0.39f, -1.03f, -0.39f, -1.42f, 0f)
            close()
            moveTo(12f, 16.5f)
            curveToRelative(-2.76f, 0f, -5f, -2.24f, -5f, -5f)
            curveToRelative(0f, -0.77f, 0.18f, -1.5f, 0.49f, -2.14f)
            lineToRelative(1.57f, 1.57f)
            curveToRelative(-0.03f, 0.18f, -0.06f, 0.37f, -0.06f, 0.57f)
            curveToRelative(0f, 1.66f, 1.34f, 3f, 3f, 3f)
            curveToRelative(0.2f, 0f, 0.38f, -0.03f, 0.57f, -0.07f)
            lineTo(14.14f, 16f)
            curveToRelative(-0.65f, 0.32f, -1.37f, 0.5f, -2.14f, 0.5f)
            close()
            moveTo(14.97f, 11.17f)
            curveToRelative(-0.15f, -1.4f, -1.25f, -2.49f, -2.64f, -2.64f)
            lineToRelative(2.64f, 2.64f)
            close()
        }
    }.build()
    cachedVisibilityOffIcon = icon
    return icon
}

/**
 * Returns a presized, insertion-ordered mutable map, with the last value kept for a repeated key.
 */
fun <K, V> linkedMapOfPairs(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    putPairs(map, pairs)
    return map
}

/**
 * Negative sizes pass through unchanged, and sizes below 3 get one extra slot. Other sizes are
 * divided by the default load factor 0.75, so all entries fit without a resize; for example, 6
 * gives 6 / 0.75 + 1 = 9. From 2^30 upward the result is Int.MAX_VALUE, since the division could
 * overflow.
 */
fun mapCapacity(expectedSize: Int): Int {
    if (expectedSize < 0) {
        return expectedSize
    }
    if (expectedSize < 3) {
        return expectedSize + 1
    }
    if (expectedSize < 1073741824) {
        return (expectedSize / 0.75f + 1.0f).toInt()
    }
    return Int.MAX_VALUE
}

/**
 * The result is immutable, so any attempt to modify it throws UnsupportedOperationException.
 */
fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> {
    return Collections.singletonMap(pair.first, pair.second)
}

/**
 * No pairs return the shared emptyMap. Otherwise the result is a new insertion-ordered
 * LinkedHashMap exposed as a read-only Map.
 */
fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> {
    if (pairs.size > 0) {
        val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
        putPairs(map, pairs)
        return map
    }
    return emptyMap()
}

/**
 * Always returns a new mutable map, even when no pairs are given.
 */
fun <K, V> mutableMapOfPairs(vararg pairs: Pair<K, V>): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    putPairs(map, pairs)
    return map
}

/**
 * Copies base and then applies other, so other's value wins on a shared key. Shared keys keep
 * their position from base, and new keys from other are appended.
 */
fun <K, V> mergeMaps(base: Map<out K, V>, other: Map<out K, V>): LinkedHashMap<K, V> {
    val map = LinkedHashMap<K, V>(base)
    map.putAll(other)
    return map
}

/**
 * An empty input gives an immutable singleton map; otherwise a copy is made, leaving the input
 * untouched. An existing key keeps its position and takes the new value, for example {a=1} plus (a
 * to 2) gives {a=2}.
 */
fun <K, V> plusPair(map: Map<out K, V>, pair: Pair<K, V>): Map<K, V> {
    if (map.isEmpty()) {
        return singletonMapOf(pair)
    }
    val result = LinkedHashMap<K, V>(map)
    result[pair.first] = pair.second
    return result
}
