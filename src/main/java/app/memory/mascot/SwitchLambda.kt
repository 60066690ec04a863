/*
 * Packs many small callbacks into one Function1: kind picks the behavior, and payload is the
 * captured value that invoke casts to whatever that kind expects. The branches set layer
 * transforms and accessibility labels, look up items by index, show a dialog, give rich-text
 * events a resolver, flag journal errors, inflate RemoteViews into a frame, and consume drag
 * deltas for lazy grids and lists. Both drag branches keep any sub-pixel remainder in the state's
 * scrollToBeConsumed from one call to the next.
 */
package app.memory.mascot

import android.graphics.Canvas
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.cache.JournalCache
import app.cards.MembershipPlan
import app.cards.PromoPainter
import app.coroutine.CleanupTask
import app.layout.HostScope
import app.lazy.grid.GridSlots
import app.lazy.grid.GridState
import app.lazy.list.ListState
import app.lookup.ItemSource
import app.study.Overview
import app.study.Suggestion
import app.text.GroupLookup
import app.ui3.ProgressListener
import app.ui3.SheetDialog
import app.ui3.SheetScale
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt
import richtext.ContentTypeResolver
import richtext.SourceEventA
import richtext.SourceEventB
import richtext.SourceHolder

/**
 * A kind paired with the wrong payload or argument type fails with ClassCastException at the first
 * cast, and every kind above 17 falls through to the map-entry formatter.
 */
class SwitchLambda(val payload: Any?, val kind: Int) :
    Function1<Any?, Any?> {

    /**
     * Binds the RemoteViews to kind 7, the branch that inflates them into a FrameLayout; scope is
     * only a parameter.
     */
    constructor(scope: HostScope, views: RemoteViews) : this(views, 7)

    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val pose = payload as Pose
            val scope = p as GraphicsLayerScope
            // Pose translations are multiplied by the layer's density, so translateX 4 at density
            // 2.5 moves the layer 10 px.
            scope.translationX = scope.density * pose.translateX
            scope.translationY = scope.density * pose.translateY
            scope.scaleX = pose.scaleX
            scope.scaleY = pose.scaleY
            scope.rotationZ = pose.rotation
            // The pivot sits horizontally centered and 90 percent of the way down, so scale and
            // rotation swing around a point near the bottom.
            scope.transformOrigin = TransformOrigin(0.5f, 0.9f)
            Unit
        }
        // Kinds 1, 9 and 12 forward the Int argument as an index to the payload's lookup and
        // return whatever it gives.
        1 -> (payload as ItemSource).itemAt(p as Int)
        // Only the first element of the pair is used, and it must be a String.
        2 -> {
            (p as SemanticsPropertyReceiver).contentDescription = (payload as Pair<*, *>).first as String
            Unit
        }
        3 -> {
            val pair = payload as androidx.compose.animation.core.Animatable<*, *>
            val scope = p as GraphicsLayerScope
            // The Animatable is star-projected, so its current value is read through Number.
            val v = (pair.value as Number).toFloat()
            val target = SheetScale.scaleX(scope, v)
            val initial = SheetScale.scaleY(scope, v)
            // Keeps the child's aspect ratio while the sheet is scaled
            val scale = if (initial == 0f) 1f else target / initial
            scope.scaleY = scale
            scope.transformOrigin = SheetScale.childTransformOrigin
            Unit
        }
        4 -> {
            val d = payload as SheetDialog
            d.show()
            // Shows the dialog at once and returns a CleanupTask built from it with code 18.
            CleanupTask(d, 18)
        }
        5 -> {
            val resolver = payload as ContentTypeResolver
            val holder = p as SourceHolder
            val event = holder.event
            // Only a known event type that has no resolver yet is copied with this one; events
            // that already carry a resolver, or are of another type, return the holder unchanged.
            if (event is SourceEventA && event.resolver == null) {
                holder.copy(event = SourceEventA(event.text, resolver, event.style))
            } else if (event is SourceEventB && event.resolver == null) {
                holder.copy(event = SourceEventB(event.text, resolver, event.style))
            } else {
                holder
            }
        }
        6 -> {
            val source = payload as JournalCache
            // This cast only checks the argument's type; the exception itself is not inspected.
            p as IOException
            source.hasJournalErrors = true
            Unit
        }
        7 -> {
            val rv = payload as RemoteViews
            val container = p as FrameLayout
            // Old children are cleared first, so repeated calls don't stack copies.
            container.removeAllViews()
            // runCatching swallows any failure from apply or addView, so a failed apply leaves the
            // frame empty.
            runCatching { container.addView(rv.apply(container.context, container)) }
            Unit
        }
        8 -> {
            // Checks that the argument is an Int, then returns the same payload for every index.
            p as Int
            payload
        }
        9 -> {
            val slots = payload as GridSlots
            slots.resolve(p as Int, slots.config)
        }
        10 -> {
            // Consumes a drag delta, reusing the last measure result when possible
            val camera = payload as GridState
            // The delta is negated on the way in and again on return, so the caller gets back the
            // amount consumed in its own sign.
            var input = -(p as Float)
            // A drag toward an end that can't scroll any further consumes nothing.
            if (input < 0f && !camera.canScrollForward || input > 0f && !camera.canScrollBackward) {
                input = 0f
            } else {
                // Any remainder left by the previous call must already be half a pixel or less.
                check(abs(camera.scrollToBeConsumed) <= 0.5f) { "entered drag with non-zero pending scroll" }
                camera.hasScrolled = true
                camera.scrollToBeConsumed += input
                // Work is done only once the accumulated delta reaches more than half a pixel; for
                // example, a leftover 0.3 plus 0.4 gives 0.7, which rounds to a 1 px shift.
                if (abs(camera.scrollToBeConsumed) > 0.5f) {
                    val pending = camera.scrollToBeConsumed
                    val intDelta = Math.round(pending)
                    // The fast path shifts the last measure result by whole pixels without
                    // remeasuring, and null means it can't.
                    var scrollU = camera.layoutInfoState.value
                        .copyWithScrollDeltaWithoutRemeasure(intDelta, !camera.hasLookaheadOccurred)
                    if (scrollU != null) {
                        val d = camera.approachLayoutInfo
                        // If an approach layout exists, it must shift as well; if it can't, the
                        // fast path is dropped.
                        if (d != null) {
                            val dScroll = d.copyWithScrollDeltaWithoutRemeasure(intDelta, true)
                            if (dScroll != null) camera.approachLayoutInfo = dScroll else scrollU = null
                        }
                    }
                    if (scrollU != null) {
                        camera.applyMeasureResult(scrollU, camera.hasLookaheadOccurred, true)
                        camera.placementScopeInvalidator.invalidateScope()
                        // The amount reported to prefetch is pending minus whatever the measure
                        // left in scrollToBeConsumed.
                        camera.notifyPrefetchOnScroll(pending - camera.scrollToBeConsumed, scrollU)
                    } else {
                        // With no fast path, a full remeasure is forced if a remeasurement is
                        // attached, and prefetch is told using the current layoutInfo.
                        camera.remeasurement?.forceRemeasure()
                        camera.notifyPrefetchOnScroll(pending - camera.scrollToBeConsumed, camera.layoutInfo)
                    }
                }
                // Any remainder still over half a pixel is unconsumed, so it is taken off the
                // result and discarded; for example, input 10 with 1.2 left returns 8.8 consumed.
                if (!(abs(camera.scrollToBeConsumed) <= 0.5f)) {
                    input -= camera.scrollToBeConsumed
                    camera.scrollToBeConsumed = 0f
                }
            }
            -input
        }
        // Returns a CleanupTask built from the listener with code 19 and ignores the argument.
        11 -> CleanupTask(payload as ProgressListener, 19)
        12 -> (payload as GroupLookup).groupAt(p as Int)
        13 -> {
            // Consumes a drag delta, reusing the last measure result when possible
            val view = payload as ListState
            // Mirrors the grid branch step for step on a ListState, but does not set hasScrolled.
            var input = -(p as Float)
            if (input < 0f && !view.canScrollForward || input > 0f && !view.canScrollBackward) {
                input = 0f
            } else {
                check(abs(view.scrollToBeConsumed) <= 0.5f) { "entered drag with non-zero pending scroll" }
                view.scrollToBeConsumed += input
                if (abs(view.scrollToBeConsumed) > 0.5f) {
                    val pending = view.scrollToBeConsumed
                    val intDelta = pending.roundToInt()
                    var scrollU = view.layoutInfoState.value
                        .copyWithScrollDeltaWithoutRemeasure(intDelta, !view.hasLookaheadOccurred)
                    if (scrollU != null) {
                        val d = view.approachLayoutInfo
                        if (d != null) {
                            val dScroll = d.copyWithScrollDeltaWithoutRemeasure(intDelta, true)
                            if (dScroll != null) view.approachLayoutInfo = dScroll else scrollU = null
                        }
                    }
                    if (scrollU != null) {
                        view.applyMeasureResult(scrollU, view.hasLookaheadOccurred, true)
                        view.placementScopeInvalidator.invalidateScope()
                        view.notifyPrefetchOnScroll(pending - view.scrollToBeConsumed, scrollU)
                    } else {
                        view.remeasurement?.forceRemeasure()
                        view.notifyPrefetchOnScroll(pending - view.scrollToBeConsumed, view.layoutInfo)
                    }
                }
                if (!(abs(view.scrollToBeConsumed) <= 0.5f)) {
                    input -= view.scrollToBeConsumed
                    view.scrollToBeConsumed = 0f
                }
            }
            -input
        }
        // Builds a PromoPainter for the given Canvas in the plan's paint color.
        14 -> PromoPainter(p as Canvas, (payload as MembershipPlan).paintColor, 0)
        // The label wraps the suggestion's title in fixed Chinese text.
        15 -> {
            (p as SemanticsPropertyReceiver).contentDescription =
                "将「" + (payload as Suggestion).title + "」列为薄弱项"
            Unit
        }
        // The label puts the wrongCount number in front of fixed Chinese text.
        16 -> {
            (p as SemanticsPropertyReceiver).contentDescription =
                (payload as Overview).wrongCount.toString() + " 道错题未掌握，在错题本中查看"
            Unit
        }
        // The collection itself prints as a placeholder, so a collection that contains itself
        // doesn't recurse.
        17 -> if (p === payload as AbstractCollection<*>) "(this Collection)" else p.toString()
        else -> run {
            // Every other kind formats one map entry as key=value, and a key or value that is the
            // map itself is replaced by a placeholder to avoid recursion.
            val self = payload as AbstractMap<*, *>
            val entry = p as Map.Entry<*, *>
            buildString {
                append(if (entry.key === self) "(this Map)" else entry.key)
                append('=')
                append(if (entry.value === self) "(this Map)" else entry.value)
            }
        }
    }
}
