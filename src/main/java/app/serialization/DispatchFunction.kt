/*
 * Bundles many small, unrelated callbacks into one function object. The constructor captures a
 * target and an integer kind, and each call to invoke casts the target and the argument to the
 * types that branch expects, then runs that branch's body. The branches cover serialization text,
 * pointer-frame handling, accessibility descriptions, state updates and a border-drawing routine.
 * That routine keeps paths, bitmaps and a draw scope on the node between calls. A kind paired with
 * the wrong target or argument fails with ClassCastException at the first cast, and any kind not
 * listed falls to the final branch.
 */
package app.serialization

import android.webkit.WebView
import app.animation.AnimationStep
import app.animation.InfiniteTransitions
import app.collection.MutableObjectIntMap
import app.coroutine.CleanupTask
import app.coroutine3.DragConfig
import app.drawcache.CacheDrawScope
import app.drawing.BitmapBorderDraw
import app.drawscope.CanvasDrawScope
import app.drawscope.DrawScope
import app.drawscope.Fill
import app.drawscope.Stroke
import app.editor.EditorState
import app.exam.StudyPlanComparator
import app.exam.StudyPlanRepository
import app.exam.StudyPlanViewModel
import app.explore.ContentLambda2
import app.explore.WebViewState
import app.foundation.BorderCache
import app.foundation.BorderMath
import app.foundation.BorderNode
import app.foundation.BoxScope
import app.foundation.RectBorderDraw
import app.foundation.RoundRectBorderDraw
import app.geometry.Offset
import app.geometry.RoundRect
import app.geometry.Size
import app.graphics.Canvas
import app.graphics.Color
import app.graphics.ColorFilter
import app.graphics.GenericOutline
import app.graphics.ImageBitmap
import app.graphics.Outline
import app.graphics.Path
import app.graphics.PathFactory
import app.graphics.RectangleOutline
import app.graphics.RoundedOutline
import app.holder.ContentDrawAction
import app.holder.EventSink
import app.input.Frame
import app.input.FrameUtils
import app.layout.LayoutElement
import app.login.CounterDisposer
import app.login.MistakeCounterHolder
import app.memory.mascot.ReviewScreens
import app.mistake.ui2.ReviewViewModel
import app.mistake.ui2.ShortcutDrainTaskBuilder
import app.painting.PathDrawAction
import app.platform.PlatformEvent
import app.review.ui2.AudioPlayer
import app.review.ui2.KnowledgePointViewModel
import app.saveable.SaveableHolder
import app.selection.SelectionRegion
import app.selection.TextLayoutResult
import app.semantics.ComparatorAdapter
import app.semantics.DrawTransform
import app.semantics.SemanticsProps
import app.semantics.SemanticsScope
import app.shapes.RoundRects
import app.snapshot.SnapshotStateObserver
import app.study.AnswerResult
import app.study.MonthTotal
import app.study.Timestamped
import app.studyplan.ui.CalendarPageContent
import app.studyplan.ui.CoordinatesHolder
import app.studyplan.ui.PlanRescheduler
import app.studyplan.ui.TaskDraft
import app.studyplan.ui.TaskGroupDraft
import app.studyplan.ui.WeekSubjectTab
import app.theme.LocalProviderFactory
import app.ui2.ValueChangeListener
import app.unit.Dp
import app.unitconv.UnitConversions
import app.vector.MutableVector
import com.valvito.app.core.model.StudyPlan
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor

/** Runs one of several small lambda bodies, chosen by [kind], on the captured [target]. */
class DispatchFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * The branch depends only on kind, which is fixed at construction, so one instance always runs
     * the same body. Branches that have no result of their own return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // For example, element index 2 named "count" with a descriptor whose serialName is
            // "kotlin.Int" gives "count: kotlin.Int".
            0 -> {
                val serialDescriptor = target as SerialDescriptor
                val index = arg as Int
                serialDescriptor.getElementName(index) + ": " + serialDescriptor.getElementDescriptor(index).serialName
            }
            1 -> {
                val editorState = target as EditorState
                CleanupTask(editorState, 8)
            }
            2 -> {
                val callback = target as (Any?, Any?) -> Any?
                val converter = InfiniteTransitions.floatConverter
                // The current value is passed unchanged, and the velocity vector is turned back
                // into a plain value by the float converter before both reach the two-argument
                // callback.
                val step = arg as AnimationStep
                callback(step.valueState.value, converter.fromVector(step.velocity))
                Unit
            }
            3 -> {
                // Each call raises the shared counter by one before returning the disposer built
                // over the same holder.
                val mistakeCounterHolder = target as MistakeCounterHolder
                val counter = mistakeCounterHolder.counter
                counter.intValue = counter.intValue + 1
                CounterDisposer(mistakeCounterHolder, 0)
            }
            4 -> {
                (target as EventSink).handle(arg as PlatformEvent)
                Unit
            }
            // With no registry every value counts as saveable; otherwise the registry decides.
            5 -> (target as SaveableHolder).registry?.canBeSaved(arg) ?: true
            6 -> {
                // The state's reference is cleared before teardown so nothing reaches the view
                // through it afterwards. destroy runs last because an Android WebView must not be
                // used once it has been destroyed.
                val webViewState = target as WebViewState
                val webView = arg as WebView
                webViewState.webView = null
                webView.stopLoading()
                webView.removeJavascriptInterface("ctgjResourceAndroid")
                webView.destroy()
                Unit
            }
            7 -> {
                // Builds the border for a node once per cache pass and registers a draw action for
                // it. Rectangles and simple rounded rectangles get a stroke action, complex
                // rounded rectangles get a path action, and other outlines get a bitmap that is
                // cached and reused.
                val node = target as BorderNode
                val scope = arg as CacheDrawScope
                val width = node.width
                // A zero or negative size, or a negative scaled width, skips the border entirely
                // and only the content action is registered.
                if (scope.density * width >= 0.0f && Size.minDimension(scope.cacheParams.size) > 0.0f) {
                    // A width equal to zero still gives a one-pixel stroke; otherwise the scaled
                    // width is rounded up. For example, 1.5 dp at density 2 gives ceil(3.0) = 3.
                    val strokeWidth = if (Dp.areEqual(node.width, 0.0f)) 1.0f else ceil(scope.density * node.width)
                    val minDimension = Size.minDimension(scope.cacheParams.size)
                    // The stroke is capped at half the smaller side, rounded up. For example, a
                    // 100 by 4 size caps a stroke of 3 at ceil(2.0) = 2.
                    val stroke = min(strokeWidth, ceil(minDimension / 2))
                    val halfStroke = stroke / 2
                    // Packs halfStroke into both 32-bit halves of a Long: the high bits hold x and
                    // the low bits hold y. With stroke 2 this is the offset (1, 1).
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    val insetWidth = Float.fromBits((scope.cacheParams.size shr 32).toInt()) - stroke
                    val insetHeight = Float.fromBits((scope.cacheParams.size and 0xffffffffL).toInt()) - stroke
                    // Width minus stroke goes in the high 32 bits and height minus stroke in the
                    // low bits. A 100 by 40 size with stroke 2 gives 98 by 38, which together with
                    // the (1, 1) offset spans 0 to 100 for a centred stroke.
                    val borderSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidth.toRawBits().toLong() shl 32)
                    val strokeSpan = stroke * 2
                    // When the stroke is wider than the shape, the whole shape is filled instead
                    val fillArea = strokeSpan > Size.minDimension(scope.cacheParams.size)
                    // The outline type selects one of three drawing strategies below; any other
                    // outline type throws.
                    val outline = node.shape.createOutline(scope.cacheParams.size, scope.cacheParams.layoutDirection, scope)
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        val path = outline.path
                        if (fillArea) {
                            scope.onDrawWithContent(PathDrawAction(13, outline, brush))
                        } else {
                            // With a brush, the bitmap is made with config 1 and drawn later
                            // through a tint filter built from the brush colour at full alpha;
                            // with no brush, config 0 is used and no filter is applied.
                            val config: Int
                            val colorFilter: ColorFilter?
                            if (brush != null) {
                                val tint = Color.withAlpha(1.0f, brush.color)
                                colorFilter = ColorFilter(5, tint)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val bounds = path.bounds
                            val top = bounds.top
                            val left = bounds.left
                            // The cache and its path are created lazily and kept on the node, so
                            // later passes reuse the same objects and only reset them.
                            if (node.borderCache == null) {
                                node.borderCache = BorderCache()
                            }
                            val pathCache = node.borderCache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                pathCache.borderPath = borderPath
                            }
                            borderPath.reset()
                            Path.addRect(borderPath, bounds)
                            // The border path starts as the bounds rectangle and is then combined
                            // with the outline path in place.
                            borderPath.op(borderPath, path, 0)
                            val bitmapRef = Ref.ObjectRef<ImageBitmap>()
                            val pixelWidth = ceil(bounds.right - left).toInt()
                            val bitmapSize = (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL) or (pixelWidth.toLong() shl 32)
                            val drawCache = node.borderCache!!
                            val currentBitmap = drawCache.imageBitmap
                            val currentCanvas = drawCache.canvas
                            // A cached bitmap of config 0 is accepted whatever config is needed
                            // now; otherwise the configs must match.
                            val compatibleConfig = currentBitmap?.config == 0 || currentBitmap?.config == config
                            val imageBitmap: ImageBitmap
                            val canvas: Canvas
                            // The cached bitmap and canvas are reused only when both exist, the
                            // current size fits inside the bitmap on both axes, and the config is
                            // compatible. Otherwise a new bitmap sized to the rounded-up path
                            // bounds replaces them in the cache.
                            if (currentBitmap != null && currentCanvas != null
                                && !(Float.fromBits((scope.cacheParams.size shr 32).toInt()) > currentBitmap.bitmap.width)
                                && !(Float.fromBits((scope.cacheParams.size and 0xffffffffL).toInt()) > currentBitmap.bitmap.height)
                                && compatibleConfig) {
                                imageBitmap = currentBitmap
                                canvas = currentCanvas
                            } else {
                                imageBitmap = Outline.newImageBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config, 24)
                                drawCache.imageBitmap = imageBitmap
                                canvas = Outline.newCanvas(imageBitmap)
                                drawCache.canvas = canvas
                            }
                            var drawScope = drawCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasDrawScope()
                                drawCache.drawScope = drawScope
                            }
                            val drawContext = drawScope.drawContext
                            val drawParams = drawScope.drawParams
                            val targetSize = UnitConversions.toSize(bitmapSize)
                            val layoutDirection = scope.cacheParams.layoutDirection
                            // The shared draw scope's density, direction, canvas and size are
                            // saved here and restored after drawing, so the cached scope is left
                            // as it was found.
                            val previousDensity = drawParams.density
                            val previousLayoutDirection = drawParams.layoutDirection
                            val previousCanvas = drawParams.canvas
                            val previousSize = drawParams.size
                            drawParams.density = scope
                            drawParams.layoutDirection = layoutDirection
                            drawParams.canvas = canvas
                            drawParams.size = targetSize
                            canvas.save()
                            // The whole bitmap is first filled black before the border is drawn.
                            DrawScope.drawRect(drawScope, Color.BLACK, 0L, targetSize, 0.0f, null, 58)
                            // Translating by the negated bounds origin moves the path so its
                            // bounds start at the bitmap's origin. The finally block below undoes
                            // the translation even if drawing throws.
                            val dx = -left
                            val dy = -top
                            (drawContext.transform as DrawTransform).translate(dx, dy)
                            try {
                                // The outline is stroked at twice the stroke width, because a
                                // stroke is centred on its path.
                                DrawScope.drawPath(drawScope, outline.path, brush, 0.0f, Stroke(strokeSpan, 0.0f, 0, 0, null, 30), 52)
                                // The scale adds one pixel on each axis about the centre. For
                                // example, a 100-pixel width scales by 101 / 100 = 1.01.
                                val scaleX = (Float.fromBits((drawScope.size shr 32).toInt()) + 1) / Float.fromBits((drawScope.size shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.size and 0xffffffffL).toInt()) + 1) / Float.fromBits((drawScope.size and 0xffffffffL).toInt())
                                val center = drawScope.center
                                val savedSize = drawContext.size
                                drawContext.canvas.save()
                                try {
                                    (drawContext.transform as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawScope.drawPath(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    // Restoring the canvas and the context size in finally keeps
                                    // the scale from leaking into later drawing.
                                    drawContext.canvas.restore()
                                    drawContext.size = savedSize
                                }
                            } finally {
                                (drawContext.transform as DrawTransform).translate(-dx, -dy)
                            }
                            canvas.restore()
                            drawParams.density = previousDensity
                            drawParams.layoutDirection = previousLayoutDirection
                            drawParams.canvas = previousCanvas
                            drawParams.size = previousSize
                            imageBitmap.bitmap.prepareToDraw()
                            // The bitmap goes into a Ref so the draw action holds this pass's
                            // bitmap object.
                            bitmapRef.element = imageBitmap
                            scope.onDrawWithContent(BitmapBorderDraw(bounds, bitmapRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // When isSimple holds, only the top-left radius is passed on, together
                        // with the precomputed offset, inset size and stroke style.
                        if (RoundRects.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val style = Stroke(stroke, 0.0f, 0, 0, null, 30)
                            scope.onDrawWithContent(RoundRectBorderDraw(fillArea, brush, cornerRadius, halfStroke, stroke, topLeft, borderSize, style))
                        } else {
                            if (node.borderCache == null) {
                                node.borderCache = BorderCache()
                            }
                            val pathCache = node.borderCache!!
                            var borderPath = pathCache.borderPath
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                pathCache.borderPath = borderPath
                            }
                            borderPath.reset()
                            Path.addRoundRect(borderPath, roundRect)
                            // When not filling, an inner rounded rectangle is combined with the
                            // outer one. It runs from (stroke, stroke) to (width minus stroke,
                            // height minus stroke), and each corner radius is shrunk by the
                            // stroke. Unlike the border path, the inner path is created anew on
                            // each pass.
                            if (!fillArea) {
                                val innerPath = PathFactory.create()
                                val innerRight = roundRect.width - stroke
                                val innerBottom = roundRect.height - stroke
                                val topLeftRadius = BorderMath.shrinkRadius(stroke, roundRect.topLeftRadius)
                                val topRightRadius = BorderMath.shrinkRadius(stroke, roundRect.topRightRadius)
                                val bottomLeftRadius = BorderMath.shrinkRadius(stroke, roundRect.bottomLeftRadius)
                                val bottomRightRadius = BorderMath.shrinkRadius(stroke, roundRect.bottomRightRadius)
                                Path.addRoundRect(innerPath, RoundRect(stroke, stroke, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            scope.onDrawWithContent(PathDrawAction(12, borderPath, brush))
                        }
                    } else {
                        if (outline !is RectangleOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // Filling covers the whole size from the origin with a Fill style;
                        // otherwise the rectangle uses the half-stroke offset and the inset size
                        // with a stroke style.
                        val rectTopLeft = if (fillArea) 0L else topLeft
                        val rectSize = if (fillArea) scope.cacheParams.size else borderSize
                        val style = if (fillArea) Fill.instance else Stroke(stroke, 0.0f, 0, 0, null, 30)
                        scope.onDrawWithContent(RectBorderDraw(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    scope.onDrawWithContent(ContentDrawAction(13))
                }
            }
            8 -> {
                // Applies a drag delta to an integer value, keeps the fractional remainder in the
                // accumulator, and clamps the result to 0 through the max value. Example: value
                // 10, delta 0.7 and accumulator 0.2 give 10.9, so 1 is added and the accumulator
                // becomes -0.1.
                val boxScope = target as BoxScope
                val delta = arg as Float
                val valueState = boxScope.valueState
                val absolute = valueState.intValue + delta + boxScope.accumulator
                val clamped = absolute.coerceIn(0.0f, boxScope.maxValueState.intValue.toFloat())
                // Returns the full delta when no clamping happened, or only the consumed part when
                // it did. Example: value 19, delta 2.5 and max 20 clamp 21.5 to 20, so the value
                // becomes 20 and the call returns 1.
                val unclamped = absolute == clamped
                val consumed = clamped - valueState.intValue
                val rounded = Math.round(consumed)
                valueState.intValue = valueState.intValue + rounded
                boxScope.accumulator = consumed - rounded
                if (unclamped) delta else consumed
            }
            9 -> {
                // Records that the current scope read arg, holding the observer's lock for the
                // whole update. The !! operators require an active map and a current scope;
                // without them the call throws.
                val observer = target as SnapshotStateObserver
                synchronized(observer.lock) {
                    val scopeMap = observer.currentMap!!
                    val currentScope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The per-scope read map is created on the first read and registered in
                    // scopeToValues at the same time, so later reads in the same scope reuse it.
                    if (reads == null) {
                        reads = MutableObjectIntMap<Any>()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.set(currentScope, reads)
                    }
                    scopeMap.recordRead(arg, token, currentScope, reads)
                }
                Unit
            }
            10 -> {
                val selectionRegion = target as SelectionRegion
                val frame = arg as Frame
                // The frame is consumed only when its position falls inside the selection region.
                if (selectionRegion.contains(frame.position)) {
                    frame.consume()
                }
                Unit
            }
            11 -> {
                val booleanRef = target as Ref.BooleanRef
                // This branch only ever clears the flag, on a non-empty laid-out text; an empty
                // text leaves the flag as it was.
                if ((arg as TextLayoutResult).multiParagraph.intrinsics.annotatedString.text.length > 0) {
                    booleanRef.element = false
                }
                Unit
            }
            12 -> {
                val player = target as AudioPlayer
                CleanupTask(player, 12)
            }
            13 -> {
                val knowledgePointViewModel = target as KnowledgePointViewModel
                val keyword = arg as String
                // Each new keyword replaces the previous one in the view model's state.
                knowledgePointViewModel.keyword.value = keyword
                Unit
            }
            14 -> {
                val contentLambda2 = target as ContentLambda2
                val frame = arg as Frame
                // The computed position change is discarded here. The frame is consumed both
                // before and after the update, whatever happens in between.
                FrameUtils.positionChange(frame, false)
                val coordinatesHolder = contentLambda2.primary as CoordinatesHolder
                val planRescheduler = contentLambda2.secondary as PlanRescheduler
                frame.consume()
                val coordinates = coordinatesHolder.coordinates
                // Nothing moves until the layout coordinates are known. Even then, the drag offset
                // and drop target change only while a reschedule is pending; the position is first
                // converted to root coordinates.
                if (coordinates != null) {
                    val rootPosition = coordinates.localToRoot(frame.position)
                    if (planRescheduler.pendingState != null) {
                        planRescheduler.offsetState.value = Offset(rootPosition)
                        val dropTarget = planRescheduler.findTarget(rootPosition)
                        planRescheduler.selectedState.value = dropTarget
                    }
                }
                frame.consume()
                Unit
            }
            15 -> {
                val valueChangeListener = target as ValueChangeListener
                val frame = arg as Frame
                // Only the horizontal part of the position change (the high 32 bits) is passed to
                // the listener before the frame is consumed.
                valueChangeListener.invoke(frame, Float.fromBits((FrameUtils.positionChange(frame, false) shr 32).toInt()))
                frame.consume()
                Unit
            }
            16 -> {
                val dragConfig = target as DragConfig
                val offset = arg as Offset
                // The offset is resolved against the config's start and end, and the packed result
                // is wrapped back into an Offset.
                val resolved = dragConfig.resolveOffset(dragConfig.start, offset.packedValue, dragConfig.end)
                Offset(resolved)
            }
            17 -> {
                val reviewViewModel = target as ReviewViewModel
                val semanticsScope = arg as SemanticsScope
                // The node is marked selected exactly when no subject filter is set.
                SemanticsProps.setSelected(semanticsScope, ShortcutDrainTaskBuilder.getSubjectFilter(reviewViewModel) == null)
                Unit
            }
            18 -> {
                val zoneId = target as ZoneId
                val timestamped = arg as Timestamped
                // Converts the instant to a calendar date in the captured zone, so the same
                // timestamp can fall on different dates in different zones.
                timestamped.timestamp.atZone(zoneId).toLocalDate()
            }
            19 -> {
                val studyPlanRepository = target as StudyPlanRepository
                val query = arg as String
                studyPlanRepository.setQuery(query)
                Unit
            }
            20 -> {
                val studyPlan = target as StudyPlan
                val semanticsScope = arg as SemanticsScope
                // The plan title is followed by a fixed suffix in the content description.
                SemanticsProps.setContentDescription(semanticsScope, "${studyPlan.title}，切换规划")
                Unit
            }
            21 -> {
                val monthTotal = target as MonthTotal
                val semanticsScope = arg as SemanticsScope
                // The description reads done over need, followed by a fixed suffix.
                SemanticsProps.setContentDescription(semanticsScope, "${monthTotal.done}/${monthTotal.need}，已完成")
                Unit
            }
            22 -> {
                // Gives an order key for a named entry. An empty name gets 1000, a name missing
                // from the map gets 999, and other names get their mapped value.
                val order = target as LinkedHashMap<String, Int>
                val entry = arg as IndexedValue<*>
                val name = entry.value as String
                if (name.length == 0) {
                    1000
                } else {
                    order[name] ?: 999
                }
            }
            23 -> {
                val taskDraft = target as TaskDraft
                val group = arg as TaskGroupDraft
                // Only tasks whose key matches the draft are replaced. With no match, the copy
                // holds the same tasks.
                val tasks = group.tasks.map { if (it.key == taskDraft.key) taskDraft else it }
                group.copy(tasks = tasks)
            }
            24 -> {
                val studyPlanViewModel = target as StudyPlanViewModel
                val plan = arg as StudyPlan
                // The list is replaced only when plans exist, the plan's id is found, and the
                // stored plan differs from the new one. The updated list is re-sorted before being
                // set.
                val currentPlans = studyPlanViewModel.plans
                if (currentPlans != null) {
                    val idx = currentPlans.indexOfFirst { it.id == plan.id }
                    if (idx >= 0 && currentPlans[idx] != plan) {
                        val updated = currentPlans.toMutableList()
                        updated[idx] = plan
                        val comparator = StudyPlanComparator(1)
                        studyPlanViewModel.setPlans(updated.sortedWith(ComparatorAdapter(comparator, 5)))
                    }
                }
                Unit
            }
            25 -> {
                val calendarPageContent = target as CalendarPageContent
                val index = arg as Int
                (calendarPageContent.subjects[index] as WeekSubjectTab).tabId
            }
            26 -> {
                val attributes = target as Map<String, List<*>>
                val key = arg as String
                // A missing key yields an empty list rather than null.
                attributes[key] ?: emptyList<Any>()
            }
            27 -> (target as LocalProviderFactory).invoke()
            28 -> {
                val children = target as MutableVector<*>
                val content = children.content
                val size = children.size
                // Only the first size slots are visited, since the backing content array can be
                // longer than the vector's size.
                for (i in 0 until size) {
                    (content[i] as LayoutElement).update()
                }
                Unit
            }
            else -> {
                // Every kind not matched above, including negative values and values above 28,
                // lands here and expects an AnswerResult.
                val answerResult = target as AnswerResult
                val semanticsScope = arg as SemanticsScope
                SemanticsProps.setContentDescription(semanticsScope, ReviewScreens.recallDescription(answerResult))
                Unit
            }
        }
    }
}
