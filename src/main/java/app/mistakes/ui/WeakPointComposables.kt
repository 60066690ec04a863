/*
 * Holds the Compose screens for weak points, plus several standalone helpers that share one
 * object. The card, detail and list composables all read a WeakPointView and branch on its
 * ReviewStatus and on whether the weak point is improved. WeakPointList draws open items as
 * WeakPointCard rows, each built from RenderProgress and MasteryStatus, with a collapsible section
 * for improved items below them. DetailPanel builds a per-status summary and ends with
 * StatusAction. The other members cover hit testing, tracing, parent-activity lookup, counting, a
 * cached vector icon and running a widget composition session; they share only the three mutable
 * fields at the top.
 */
package app.mistakes.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import components.EmptyBadge
import components.ListDivider
import components.MiniProgressBar
import components.PillButton
import components.SegmentedProgress
import components.StatusBadge
import app.ui2.AppIcons
import design.FontWeights
import design.Radii
import design.appColors
import design.cardBorder
import design.cardShadow
import design.clickable
import design.tabularNumbers
import design.textStyle
import hittest.BoundsNode
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import layoutnode.requireLayoutNode
import lazygrid.MeasuredItem
import lazygrid.MeasuredLayout
import results.Failure
import app.tag.model.Labeled as Session
import session.SessionErrorHandler
import session.SessionFrameClock
import session.SessionScope
import session.SessionTimeouts
import session.composeSession
import session.handleSessionEvent
import session.monitorSnapshots
import session.runUpdates
import tracing.Api29Trace
import app.study.ReviewStatus
import app.study.WeakPointView
import weakpoints.describeDaysAgo
import weakpoints.status
import widget.WidgetApplier
import widget.WidgetModifier
import widgetlayout.SpacerElement

/**
 * Singleton with mutable caches in its fields, so all callers share the lazily built icon and the
 * reflective trace lookup.
 */
object WeakPointComposables {
    /**
     * Null until visibilityIcon first runs. That call builds the icon, stores it here, and every
     * later call returns the stored instance.
     */
    var cachedVisibilityIcon: ImageVector? = null
    /**
     * Value of Trace.TRACE_TAG_APP read by reflection. It is only meaningful once
     * isTagEnabledMethod is non-null, because both are set in the same block, with this one
     * assigned first.
     */
    var traceTagApp: Long = 0L
    /**
     * Also acts as the "lookup done" flag for isTraceEnabled. While it is null, the reflective
     * field and method lookup runs again on each call.
     */
    var isTagEnabledMethod: Method? = null

    /**
     * One row of the list. The row is clickable only when onOpen is given, and onToggleImproved is
     * passed on to MasteryStatus. An improved item shows its title in the secondary colour.
     */
    @Composable
    fun WeakPointCard(
        view: WeakPointView,
        onOpen: (() -> Unit)? = null,
        onToggleImproved: (() -> Unit)? = null,
    ) {
        val weakPoint = view.weakPoint
        val improved = weakPoint.isImproved()

        // then() with an empty Modifier keeps the padding and layout the same whether or not the
        // row is clickable.
        Row(
            Modifier.fillMaxWidth()
                .then(if (onOpen != null) Modifier.clickable(onClick = onOpen) else Modifier)
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all width left over after the status and chevron,
            // so long titles wrap or ellipsize instead of pushing those out.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    weakPoint.title,
                    color = if (improved) appColors.textSecondary else appColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textStyle(15.5f, FontWeights.Medium),
                )
                RenderProgress(view, improved)
            }
            MasteryStatus(view, improved, onToggleImproved)
            Icon(
                AppIcons.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = appColors.textTertiary,
            )
        }
    }

    /**
     * Draws the mastered/total bar and count, and for items that are not improved, how long ago
     * the last mistake happened.
     */
    @Composable
    fun RenderProgress(
        view: WeakPointView,
        improved: Boolean,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The isNotEmpty guard keeps the fraction from dividing by zero. With 4 mistakes and 3
            // mastered, the bar gets 0.75 and the text reads "3/4".
            if (view.mistakes.isNotEmpty()) {
                MiniProgressBar(view.mastered.toFloat() / view.mistakes.size, 0f)
                Text(
                    "${view.mastered}/${view.mistakes.size}",
                    color = appColors.textSecondary,
                    style = tabularNumbers(textStyle(12f, FontWeights.Regular)),
                )
            }
            // Shown only when there is a last-wrong time and the item is not improved, so improved
            // rows show just the progress.
            view.lastWrongAt?.let {
                if (!improved) {
                    Text(
                        "最近出错 " + it.describeDaysAgo(6),
                        color = appColors.textSecondary,
                        maxLines = 1,
                        style = textStyle(12f, FontWeights.Regular),
                    )
                }
            }
        }
    }

    /**
     * Right-hand status of a card. Improved takes priority over any ReviewStatus, and otherwise
     * the status picks a caption, a tappable action or a count.
     */
    @Composable
    fun MasteryStatus(
        view: WeakPointView,
        improved: Boolean,
        onImprove: (() -> Unit)?,
    ) {
        val status = view.status
        if (improved) {
            // Uses the improvedAt age when present; without it the caption falls back to the bare
            // improved label.
            CaptionText(view.weakPoint.improvedAt?.let { it.describeDaysAgo(6) + "已改善" } ?: "已改善")
            return
        }

        when (status) {
            ReviewStatus.Holding -> CaptionText("已全部掌握")
            // The text is clickable only when onImprove is non-null. Cards in the improved section
            // of WeakPointList pass none, so there it renders as plain text. The vertical padding
            // enlarges the touch area.
            ReviewStatus.Ready -> {
                Text(
                    "标为已改善",
                    (onImprove?.let { Modifier.clickable(onClick = it) } ?: Modifier).padding(vertical = 6.dp),
                    color = appColors.accent,
                    style = textStyle(13.5f, FontWeights.Medium),
                )
            }
            // Count of unmastered mistakes. With 5 mistakes and 2 mastered it shows "3". The two
            // Texts align by first baseline, so the large number and the small label share a text
            // line.
            ReviewStatus.Todo -> {
                Row {
                    Text(
                        "${view.mistakes.size - view.mastered}",
                        Modifier.alignBy(FirstBaseline),
                        color = appColors.textPrimary,
                        style = tabularNumbers(textStyle(19f, FontWeights.Bold)),
                    )
                    Text(
                        " 道未掌握",
                        Modifier.alignBy(FirstBaseline),
                        color = appColors.textSecondary,
                        style = textStyle(11.5f, FontWeights.Regular),
                    )
                }
            }
            else -> CaptionText("待关联错题")
        }
    }

    /**
     * Full card for one weak point. The whole card opens the item and is announced as a button. A
     * summary sentence is chosen by status, and StatusAction supplies the closing button.
     */
    @Composable
    fun DetailPanel(
        view: WeakPointView,
        improved: Boolean,
        onOpen: () -> Unit,
        onReview: () -> Unit,
        onImprove: () -> Unit,
    ) {
        val weakPoint = view.weakPoint
        val lastWrongAt = view.lastWrongAt
        val shape = RoundedCornerShape(Radii.Card)
        val status = view.status
        Column(
            Modifier.fillMaxWidth()
                .cardShadow(shape)
                .background(appColors.surface, shape)
                .cardBorder()
                .clickable(onClick = onOpen)
                .semantics { role = Role.Button }
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                StatusBadge(status)
                Spacer(Modifier.weight(1f))
                Text("详情", color = appColors.textSecondary, style = textStyle(13f, FontWeights.Medium))
                Icon(
                    AppIcons.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = appColors.textSecondary,
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(weakPoint.title, color = appColors.textPrimary, style = textStyle(22f, FontWeights.Bold))
                val lastWrongText = if (lastWrongAt != null) "最近出错 " + lastWrongAt.describeDaysAgo(6) else null
                val summary = when (status) {
                    ReviewStatus.Todo -> listOfNotNull(
                        "${view.mistakes.size - view.mastered} 道未掌握",
                        lastWrongText,
                    ).joinToString(" · ")
                    ReviewStatus.Holding -> {
                        val now = Instant.now()
                        // Days left until three weeks have passed since the last mistake, at least one
                        val daysLeft: Int? =
                            if (!weakPoint.isImproved() && view.status == ReviewStatus.Holding && lastWrongAt != null) {
                                // 8.64E07 is the number of milliseconds in a day. For example, if
                                // the last mistake was 19.5 days ago, 21 days minus 19.5 leaves
                                // 1.5 days, and ceil gives 2.
                                val days = ceil(
                                    Duration.between(now, lastWrongAt.plus(Duration.ofDays(21L))).toMillis() / 8.64E07
                                ).toInt()
                                // Once 21 days have already passed, the duration is zero or
                                // negative, and this clamp makes the text still read one day
                                // instead of zero or a negative count.
                                if (days < 1) 1 else days
                            } else {
                                null
                            }
                        listOfNotNull(
                            "相关错题均已掌握",
                            if (daysLeft != null) "再保持 $daysLeft 天无新错即可标为已改善" else null,
                        ).joinToString(" · ")
                    }
                    ReviewStatus.Ready -> "相关错题均已掌握，近三周无新错"
                    else -> "尚未关联错题，关联后可跟踪掌握进度"
                }
                Text(summary, color = appColors.textSecondary, style = textStyle(13.5f, FontWeights.Regular))
            }
            // The segmented bar and count appear only when mistakes are linked, matching the guard
            // in RenderProgress.
            if (view.mistakes.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SegmentedProgress(view.mistakes.size, view.mastered, Modifier.weight(1f))
                    Text(
                        "${view.mastered}/${view.mistakes.size}",
                        color = appColors.textSecondary,
                        style = tabularNumbers(textStyle(12.5f, FontWeights.Medium)),
                    )
                }
            }
            // Blank notes are skipped entirely, and others are trimmed before display.
            weakPoint.note?.takeIf(String::isNotBlank)?.let { NoteText(it.trim()) }
            // CenterEnd puts the action button at the trailing edge of the card.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                StatusAction(view, status, improved, onOpen, onReview, onImprove)
            }
        }
    }

    @Composable
    fun StatusAction(
        view: WeakPointView,
        status: ReviewStatus,
        improved: Boolean,
        onOpen: () -> Unit,
        onReview: () -> Unit,
        onImprove: () -> Unit,
    ) {
        when (status) {
            // The label carries the unmastered count, worked out as in MasteryStatus.
            ReviewStatus.Todo -> PillButton(
                "复习 ${view.mistakes.size - view.mastered} 道未掌握错题",
                onReview,
                icon = AppIcons.Review,
                enabled = !improved,
            )
            ReviewStatus.Holding -> {}
            ReviewStatus.Ready -> PillButton("标为已改善", onImprove, enabled = !improved)
            else -> PillButton("关联错题", onOpen)
        }
    }

    /**
     * Outlined list of open weak points, followed by a header that expands the improved ones.
     * Dividers go only between neighbouring rows, never above the first row.
     */
    @Composable
    fun WeakPointList(
        items: List<WeakPointView>,
        improvedItems: ArrayList<WeakPointView>,
        showImproved: Boolean,
        expanded: Boolean,
        onToggleImproved: () -> Unit,
        onOpen: (WeakPointView) -> Unit,
        onImprove: (WeakPointView) -> Unit,
        modifier: Modifier,
    ) {
        Column(
            modifier.fillMaxWidth()
                .background(appColors.surface, RoundedCornerShape(Radii.Card))
                .cardBorder()
                .padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            // When showImproved is set, a message line sits above the open items and counts as
            // content for the divider check below.
            if (showImproved) {
                Text(
                    "攻克中的薄弱项已全部改善",
                    Modifier.padding(vertical = 12.dp),
                    color = appColors.textSecondary,
                    style = textStyle(13.5f, FontWeights.Regular),
                )
            }
            items.forEachIndexed { index, view ->
                if (index > 0) ListDivider()
                WeakPointCard(
                    view = view,
                    onOpen = { onOpen(view) },
                    onToggleImproved = { onImprove(view) },
                )
            }
            if (improvedItems.isNotEmpty()) {
                // A divider goes before the improved header only if something is drawn above it,
                // so an empty list does not start with a line.
                if (items.isNotEmpty() || showImproved) ListDivider()
                ImprovedIndicator(improvedItems.size, expanded, onToggleImproved)
                if (expanded) {
                    improvedItems.forEachIndexed { index, view ->
                        if (index > 0) ListDivider()
                        // Improved cards get no onToggleImproved, so they cannot be marked
                        // improved again from here.
                        WeakPointCard(view, onOpen = { onOpen(view) })
                    }
                }
            }
        }
    }

    /**
     * Tappable header for the improved section. Collapsed, it shows the count; expanded, it shows
     * a collapse label with the matching arrow.
     */
    @Composable
    fun ImprovedIndicator(
        count: Int,
        expanded: Boolean,
        onToggle: () -> Unit,
    ) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                if (expanded) "收起已改善" else "已改善 $count 项",
                color = appColors.textSecondary,
                style = textStyle(13f, FontWeights.Medium),
            )
            Icon(
                if (expanded) AppIcons.ExpandLess else AppIcons.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = appColors.textSecondary,
            )
        }
    }

    /**
     * Placeholder card used when there are no weak points. The text argument is spliced into the
     * headline, and onCreate drives the add button.
     */
    @Composable
    fun EmptyState(
        text: String,
        showHint: Boolean,
        onCreate: () -> Unit,
    ) {
        val shape = RoundedCornerShape(Radii.Card)
        Column(
            Modifier.fillMaxWidth()
                .cardShadow(shape)
                .background(appColors.surface, shape)
                .cardBorder()
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            EmptyBadge("暂无薄弱项", appColors.accentContainer, appColors.textSecondary)
            Text("记录" + text + "薄弱项", color = appColors.textPrimary, style = textStyle(20f, FontWeights.Bold))
            Text(
                "知识点或答题习惯均可记录，关联错题后可跟踪掌握进度。",
                color = appColors.textSecondary,
                style = textStyle(13.5f, FontWeight.Normal),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted Box takes the leftover width whether or not the hint is shown, so
                // the add button always stays at the trailing end.
                Box(Modifier.weight(1f)) {
                    if (showHint) {
                        Text(
                            "也可从「建议关注」中直接添加",
                            color = appColors.textTertiary,
                            style = textStyle(12.5f, FontWeights.Regular),
                        )
                    }
                }
                PillButton("新增薄弱项", onCreate, icon = AppIcons.Add)
            }
        }
    }

    /**
     * Single-line secondary caption used for the non-interactive statuses in MasteryStatus.
     */
    @Composable
    fun CaptionText(text: String) {
        Text(
            text,
            color = appColors.textSecondary,
            maxLines = 1,
            style = textStyle(12.5f, FontWeights.Regular),
        )
    }

    /**
     * Note shown on a tinted background, cut to three lines with an ellipsis.
     */
    @Composable
    fun NoteText(text: String) {
        Text(
            text,
            Modifier.fillMaxWidth()
                .background(appColors.accentContainer, RoundedCornerShape(Radii.Small))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            color = appColors.onAccentContainer,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = textStyle(13.5f, FontWeight.Normal),
        )
    }

    /**
     * Emits a SpacerElement into a WidgetApplier tree, not a UI layout. set in the update block
     * only reassigns modifier when it differs from the value from the previous composition.
     */
    @Composable
    fun SpacerNode(modifier: WidgetModifier) {
        ComposeNode<SpacerElement, WidgetApplier>(
            factory = ::SpacerElement,
            update = { set(modifier) { this.modifier = it } },
        )
    }

    /**
     * Hit test of a packed position against a node's bounds in root coordinates. Positions and
     * offsets pack x in the high 32 bits and y in the low 32 bits as float bits, while size packs
     * width and height as ints. The edges are inclusive: with the top-left at (10, 20) and size
     * 100×50, the point (110, 70) counts as inside. A node or tail coordinator that is not
     * attached always gives false.
     */
    fun containsPosition(target: BoundsNode, position: Long): Boolean {
        if (target.node.isAttached) {
            val coordinator = requireLayoutNode(target).nodes.outerCoordinator
            if (coordinator.tail.isAttached) {
                // Passing 0L maps the node's local origin to root coordinates, which gives its
                // top-left corner on the root.
                val topLeft = coordinator.localToRoot(0L)
                val left = Float.fromBits((topLeft shr 32).toInt())
                val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
                val size = target.size
                val bottom = (size and 0xffffffffL).toInt() + top
                val x = Float.fromBits((position shr 32).toInt())
                if (left <= x && x <= (size shr 32).toInt() + left) {
                    val y = Float.fromBits((position and 0xffffffffL).toInt())
                    if (top <= y && y <= bottom) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns true at the first character that is a letter or lies outside ASCII. "123" gives
     * false, "a1" gives true, and so does any CJK character. An empty string gives false.
     */
    fun containsLetterOrNonAscii(text: String): Boolean {
        for (i in 0 until text.length) {
            val ch = text[i]
            if (ch.code >= 128 || Character.isLetter(ch)) {
                return true
            }
        }
        return false
    }

    fun beginSection(sectionName: String) {
        // Trace section names are limited to 127 characters
        Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
    }

    /**
     * Wraps the exception in a Failure; throwOnFailure below is its counterpart and rethrows the
     * same exception.
     */
    fun createFailure(exception: Throwable): Failure = Failure(exception)

    /**
     * Counts elements per key in first-seen key order, since LinkedHashMap keeps insertion order.
     * Keys a, b, a give {a=2, b=1}. While counting, each value is a mutable IntRef, so the counter
     * is incremented in place instead of re-boxing an Int on every element.
     */
    fun <T, K> eachCount(grouping: Grouping<T, K>): Map<K, Int> {
        val counts = LinkedHashMap<K, Any?>()
        val iterator = grouping.sourceIterator()
        while (iterator.hasNext()) {
            val key = grouping.keyOf(iterator.next())
            var counter = counts[key]
            // The containsKey check keeps a key that maps to null apart from a key that is
            // missing. Only missing keys get a new counter.
            if (counter == null && !counts.containsKey(key)) {
                counter = Ref.IntRef()
            }
            counter as Ref.IntRef
            counter.element++
            counts[key] = counter
        }
        // Second pass: each IntRef is replaced by its final Int in place, which is what makes the
        // unchecked cast to MutableMap<K, Int> hold.
        for (entry in counts.entries) {
            entry.setValue((entry.value as Ref.IntRef).element)
        }
        @Suppress("UNCHECKED_CAST")
        return counts as MutableMap<K, Int>
    }

    /**
     * Builds the Up-navigation intent for a component's declared parent. A parent that itself has
     * no parent gets a main-launcher intent; otherwise the intent targets the component directly.
     * It returns null when no parent is declared.
     */
    fun getParentActivityIntent(context: Context, componentName: ComponentName): Intent? {
        val parentActivity = getParentActivityName(context, componentName) ?: return null
        // The parent name is resolved within the same package as the child component.
        val target = ComponentName(componentName.packageName, parentActivity)
        if (getParentActivityName(context, target) == null) {
            return Intent.makeMainActivity(target)
        }
        return Intent().setComponent(target)
    }

    /**
     * Reads the parent from the manifest in two steps: first ActivityInfo.parentActivityName, then
     * the legacy PARENT_ACTIVITY meta-data entry. The lookup flags differ by SDK level, and
     * getActivityInfo throws if the component is not found.
     */
    fun getParentActivityName(context: Context, componentName: ComponentName): String? {
        val activityInfo = context.packageManager
            .getActivityInfo(componentName, if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072)
        val parentActivityName = activityInfo.parentActivityName
        if (parentActivityName != null) {
            return parentActivityName
        }
        val metaData = activityInfo.metaData ?: return null
        val parentName = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
        // A name starting with '.' is relative, so the calling context's package name is prefixed.
        // For example, ".Main" in package p becomes "p.Main".
        if (parentName[0] == '.') {
            return context.packageName + parentName
        }
        return parentName
    }

    /**
     * Builds the rounded visibility (eye) icon on the first call, then returns the instance cached
     * in cachedVisibilityIcon.
     */
    fun visibilityIcon(): ImageVector {
        val cached = cachedVisibilityIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageVector.Builder(
            name = "Rounded.Visibility",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false,
        )
        // Three closed subpaths: the eye outline, an outer ring of radius 5, and an inner pupil of
        // radius 3, all centred at (12, 11.5). Each circle is drawn as four curve segments.
        val path = PathBuilder()
        path.moveTo(12.0f, 4.0f)
        path.curveTo(7.0f, 4.0f, 2.73f, 7.11f, 1.0f, 11.5f)
        path.curveTo(2.73f, 15.89f, 7.0f, 19.0f, 12.0f, 19.0f)
        path.reflectiveCurveToRelative(9.27f, -3.11f, 11.0f, -7.5f)
        path.curveTo(21.27f, 7.11f, 17.0f, 4.0f, 12.0f, 4.0f)
        path.close()
        path.moveTo(12.0f, 16.5f)
        path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
        path.reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f)
        path.reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
        path.reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f)
        path.close()
        path.moveTo(12.0f, 8.5f)
        path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
        path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
        path.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
        path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
        path.close()
        builder.addPath(path.nodes, pathFillType = DefaultFillType, fill = SolidColor(Color.Black))
        val icon = builder.build()
        cachedVisibilityIcon = icon
        return icon
    }

    /**
     * On API 29 and above, the check goes to Api29Trace. Below that, Trace.isTagEnabled is reached
     * by reflection, with the lookup cached in the object's fields.
     */
    fun isTraceEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            return Api29Trace.isEnabled()
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
            }
            return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            // An exception thrown inside isTagEnabled itself is propagated unwrapped, wrapped in
            // RuntimeException only if it is checked. Lookup or access failures are logged and
            // treated as tracing disabled.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            return false
        }
    }

    /**
     * Runs one widget composition session and tears everything down when it ends, whether it
     * returns, throws or is cancelled. Composition and updates run in child coroutines of scope.
     * The call suspends first until uiReady turns true, then for as long as session.receiveEvents
     * runs.
     */
    suspend fun runSession(
        scope: SessionScope,
        context: Context,
        session: Session,
        timeouts: SessionTimeouts,
        effectJobFactory: () -> Job,
    ) {
        val frameClock = SessionFrameClock(scope)
        // Snapshot monitoring runs in its own job so the finally block can cancel it on its own.
        val snapshotJob = scope.launch { monitorSnapshots() }
        val root = session.createRootEmittable()
        val uiReady = MutableStateFlow(false)
        val errorHandler = SessionErrorHandler(scope, session, context)
        val effectJob = effectJobFactory()
        // Ties the effect job's lifetime to the scope's job: when the scope completes, the effect
        // job is cancelled too.
        scope.coroutineContext[Job]?.invokeOnCompletion { effectJob.cancel() }
        // The recomposer runs in the scope's context plus the effect job and the error handler, so
        // effect work is parented to effectJob and errors go to SessionErrorHandler.
        val recomposer = Recomposer(scope.coroutineContext + effectJob + errorHandler)
        val composition = Composition(WidgetApplier(root), recomposer)
        try {
            // Composition runs under frameClock, which supplies its frame timing. frameClock.stop
            // in the finally block ends it.
            scope.launch(frameClock) { composeSession(composition, session, context, recomposer, scope) }
            scope.launch { runUpdates(recomposer, session, uiReady, context, root, scope, timeouts) }
            // Waits for the first true value. Among the calls here, only runUpdates receives
            // uiReady, so events are not handled before that job reports the UI ready.
            uiReady.first { it }
            session.receiveEvents(context) { handleSessionEvent(scope, timeouts, frameClock) }
        } finally {
            composition.dispose()
            frameClock.stop()
            snapshotJob.cancel()
            recomposer.cancel()
        }
    }

    /**
     * Counterpart of createFailure: a Failure rethrows its wrapped exception, and any other value
     * passes without effect.
     */
    fun throwOnFailure(value: Any?) {
        if (value is Failure) {
            throw value.exception
        }
    }

    /**
     * Rounds to one decimal place, since decimals is max(1, 0) = 1. NaN and the infinities return
     * fixed strings. For example, 2.25f scales to 22.5, the 0.5 remainder rounds up to 23, and the
     * result is 2.3. For -2.25f, toInt gives -22 and the -0.5 remainder is below 0.5, so the
     * result is -2.2.
     */
    fun formatDecimal(value: Float): String {
        if (value.isNaN()) {
            return "NaN"
        }
        if (value.isInfinite()) {
            if (value < 0.0f) {
                return "-Infinity"
            }
            return "Infinity"
        }
        val decimals = max(1, 0)
        val factor = 10.0.pow(decimals).toFloat()
        val scaled = value * factor
        val truncated = scaled.toInt()
        val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
        if (decimals > 0) {
            return rounded.toString()
        }
        return rounded.toInt().toString()
    }

    /**
     * Returns the main-axis size of the measured item at index: verticalSize for vertical layouts,
     * otherwise horizontalSize. An index outside items throws from the list access.
     */
    fun itemSize(isVertical: Boolean, layout: MeasuredLayout, index: Int): Int {
        if (isVertical) {
            return ((layout.items as List<*>)[index] as MeasuredItem).verticalSize
        }
        return ((layout.items as List<*>)[index] as MeasuredItem).horizontalSize
    }
}
