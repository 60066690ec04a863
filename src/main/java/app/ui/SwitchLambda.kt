/*
 * Bundles many unrelated no-argument actions into one function object, and invoke chooses the
 * action by kind each time it runs. The target is held untyped, and every branch except kind 15
 * casts it to the type that branch needs. So a target that does not match its kind fails with
 * ClassCastException only when invoke runs, not at construction. Branches either return a value or
 * run side effects and return Unit.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import animation.LampState
import app.sdk.WindowMetricsApi
import app.sdk.WindowMetricsApi30
import app.sdk.WindowMetricsApi34
import app.shortcut.densityOf
import app.shortcut.toFloatSize
import base.NetworkView
import batch.UserBatchService
import component.ComposerProducer
import component.SelectionForm2
import composition.GroupData
import composition.SlotEntry
import coroutines.CoroutineLauncher
import datastore.SystemServiceLambda
import diagnostics.ComposeDiagnostics
import input.InputHost
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.UiNode
import platform.ComposeHolder
import platform.MistakeCategory2
import platform.StoppedLifecycle
import platform.ThemeCoroutineUtils2
import popup.PopupBridge
import provider.DelegateFactory
import provider.Provider2
import report.ReportResponse
import review.ReviewHost
import scheduling.BatchTickTask
import store.ValuesStore
import surface.EglSurfaceTracker
import transition.Lamp3
import unit.PackedSize
import util.BundleUtils
import widget.WidgetManager
import window.WindowConfigHolder

class SwitchLambda(val target: Any, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes kind 8, so invoke fetches a widget manager through BundleUtils from this context.
     */
    constructor(context: Context, manager: WidgetManager) : this(context, 8)

    /**
     * Kinds 9 and 19 invoke a function stored here.
     */
    constructor(function: Function0<*>, kind: Int) : this(function as Any, kind)

    /**
     * Kinds outside 0 to 20, negatives included, take the last branch. It reads timeNanos and
     * count under one lock, sets start to now minus timeNanos and sets period to 1,000,000,000 /
     * count nanoseconds, so count 60 gives 16,666,666 and count 0 throws ArithmeticException. It
     * then launches a BatchTickTask with those holders.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            // The trace section closes in finally, so it stays balanced even if dispatchPositioned
            // throws.
            0 -> { val comp = (target as ShareSheetHandle); comp.pendingUpdate = null; Trace.beginSection("OnPositionedDispatch"); try { comp.dispatchPositioned() } finally { Trace.endSection() }; Unit }
            1 -> { (target as ReportResponse).status.value = Unit; Unit }
            2 -> (((target as NetworkView).view as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            3 -> BaseInputConnection((target as InputHost).view, false)
            4 -> (target as Provider2).activeSubscription
            5 -> (target as DelegateFactory).provideDelegate()
            6 -> {
                val store = target as SystemServiceLambda
                val file = store.produceFile()
                val absolutePath = file.absolutePath
                // The check and the add share one lock, so when two concurrent calls use the same
                // path, the second throws IllegalStateException.
                synchronized(SystemServiceLambda.activeFilesLock) {
                    val activeFiles = SystemServiceLambda.activeFiles
                    if (activeFiles.contains(absolutePath)) error("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    activeFiles.add(absolutePath)
                }
                file
            }
            // True only when the current and target states are both PostExit.
            7 -> { val lamp = target as Lamp3; lamp.transitionState.currentState() == LampState.PostExit && lamp.targetState.value == LampState.PostExit }
            8 -> BundleUtils.getManager(target as Context, "GlanceAppWidgetManager")
            // Kotlin's File.extension is the text after the last dot, so a.preferences_pb passes
            // while a.pb throws.
            9 -> { val file = (target as Function0<*>).invoke() as File; val expectedExtension = "preferences_pb"; if (file.extension != expectedExtension) error("File extension for file: $file does not match required extension for Preferences file: $expectedExtension"); file }
            // Closes the handle only while transition is false, and a null handle is skipped.
            10 -> { val item = target as SelectionForm2; if (!item.transition.value) item.itemUrihandle?.close(); Unit }
            11 -> {
                val view = target as ComposerProducer
                val composer = view.composer()
                val root = composer.node
                val version = ((root.compositionData() as GroupData).compositionGroups as SlotEntry).version
                // Stale marking and relayout run only when the slot table version has changed
                // since the composer last recorded it.
                if (composer.lastVisitedVersion != version) {
                    // Flag every entry held in the set as stale by scanning its occupied slots
                    val entries = composer.lastComposition
                    val elements = entries.elements
                    val metadata = entries.metadata
                    // Each metadata word covers eight slots. Size 3 gives lastIndex 1, so words 0
                    // and 1 are read, and a size below 2 skips the scan.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            // A word that matches the mask test is skipped whole; otherwise its
                            // bytes are read from the low end.
                            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Below lastIndex the difference is negative, its inverse is
                                // non-negative and the shift gives 0, so 8 slots are read; at
                                // lastIndex the shift gives 1, so only 7 are read.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    // A low byte under 128 marks its element stale; for example,
                                    // word 2, offset 3 is element 19.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(index shl 3) + offset] as SelectionForm2).isStale = true
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last word has a short count, so the loop ends there.
                                if (count != 8) break
                            }
                            if (index == lastIndex) break
                            index++
                        }
                    }
                    // With a node manager, relayout is requested only on invalid timings;
                    // otherwise a transform is requested only when no matrix exists.
                    if (root.nodeManager != null) {
                        if (!root.layoutDelegate.hasValidTimings) UiNode.requestLayout(root, false, 7)
                    } else if (!root.hasMatrix()) {
                        UiNode.requestTransform(root, false, 7)
                    }
                }
                Unit
            }
            12 -> { val delegate = (target as UiNode).layoutDelegate; delegate.dateValidator.validatedValue = true; val snoozeBest = delegate.yearSelection; if (snoozeBest != null) snoozeBest.validatedValue = true; Unit }
            13 -> target as EglSurfaceTracker
            14 -> { CoroutineLauncher.cancel((target as ComposeHolder).scope, null); Unit }
            15 -> Unit
            16 -> {
                val view = (target as ThemeCoroutineUtils2).view
                if (PackedSize.areEqual(0L, 0L)) {
                    val context = view.context
                    // Walk the wrapper chain up to an Activity, InputMethodService or Application
                    var unwrapped: Context? = context
                    while (true) {
                        if (unwrapped is ContextWrapper) {
                            if (unwrapped is Activity || unwrapped is InputMethodService || unwrapped is Application) break
                            // A null base context or a context that is not a wrapper ends the walk
                            // with null.
                            if (unwrapped.baseContext != null) {
                                unwrapped = unwrapped.baseContext
                                continue
                            }
                        }
                        unwrapped = null
                        break
                    }
                    if (unwrapped != null) {
                        val config = WindowConfigHolder.config
                        val wrapper = unwrapped as ContextWrapper
                        val sdk = Build.VERSION.SDK_INT
                        // The metrics helper is chosen by API level: 34 and up, 30 to 33, or the
                        // base helper below 30.
                        val metrics = (if (sdk >= 34) WindowMetricsApi34.instance else if (sdk >= 30) WindowMetricsApi30.instance else WindowMetricsApi.instance).computeWindowMetrics(wrapper, config.settings)
                        val width = metrics.computeBounds().width()
                        // Width goes in the high 32 bits and height in the low 32, masked so that
                        // a sign-extended height cannot overwrite width; 1080 by 2400 gives (1080
                        // shl 32) or 2400.
                        val pxSize = (0xffffffffL and metrics.computeBounds().height().toLong()) or (width.toLong() shl 32)
                        val dpSize = densityOf(unwrapped).toDpSize(toFloatSize(pxSize))
                        MistakeCategory2(pxSize, dpSize)
                    } else {
                        // Fallback sizes come from the configuration's dp width and height, scaled
                        // by density.
                        val configuration = context.resources.configuration
                        val density = densityOf(context)
                        val dpSize = BundleUtils.packSize(configuration.screenWidthDp, configuration.screenHeightDp)
                        val scaled = density.toPxSize(dpSize)
                        // scaled holds width and height as float bits, width high and height low;
                        // each is truncated to Int and repacked the same way as the metrics
                        // branch.
                        val width = Float.fromBits((scaled shr 32).toInt()).toInt()
                        val pxSize = (Float.fromBits((scaled and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL) or (width.toLong() shl 32)
                        MistakeCategory2(pxSize, dpSize)
                    }
                } else MistakeCategory2(0L, densityOf(view.context).toDpSize(toFloatSize(0L)))
            }
            // If entering is already set but the store has not entered, a diagnostic is reported,
            // yet enter still runs.
            17 -> { val store = (target as StoppedLifecycle).store.values as ValuesStore; if (!store.entered) { if (store.entering) ComposeDiagnostics.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?"); store.enter(); store.entering = true }; Unit }
            // True only when the layout coordinates are attached and the popup content size is
            // known.
            18 -> { val attr = target as PopupBridge; val coordinates = PopupBridge.someLayoutCoordinates(attr); (if (coordinates == null || !coordinates.isAttached()) null else coordinates) != null && attr.popupContentSize != null }
            19 -> (target as Function0<*>).invoke()
            20 -> { (target as ReviewHost).update(); Unit }
            else -> { val actionProducer = target as UserBatchService; val currentTimeNs = System.nanoTime(); val startTime = Ref.LongRef(); val period = Ref.LongRef(); synchronized(actionProducer.typeAdaptersLock) { startTime.element = currentTimeNs - actionProducer.timeNanos; period.element = 1000000000L / actionProducer.count }; CoroutineLauncher.launch(actionProducer.filterBarProvider, null, BatchTickTask(startTime, period, actionProducer, currentTimeNs, null), 3); Unit }
        }
    }
}
