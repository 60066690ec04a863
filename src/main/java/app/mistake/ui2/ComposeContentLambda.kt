/*
 * Renders one of three composable bodies, chosen by kind. Kind 0 draws a count chip for each
 * mistake group plus an optional ungrouped chip. Kind 1 lays out a photo editor canvas with
 * fit-to-box sizing, gesture input and a contrast filter. Any other kind draws a study plan's
 * subject rows, an optional add row and a hint. The constructor fields are untyped, and each
 * branch casts them, so the types must match how the instance was built; each branch reads the
 * composer from p2 and flags from p3, only kind 1 reads p1, and each calls composer.W when the
 * composer.T check fails.
 */
package app.mistake.ui2

import android.graphics.ColorMatrixColorFilter
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.common.StateGetterLambda
import app.compose.NodeUpdates
import app.imagecolor.DragGestureHandler
import app.imagecolor.DragTransformUpdater
import app.imagecolor.EditMode
import app.imagecolor.ImageEditScreensKt
import app.imagecolor.ImageEditorModel
import app.imagecolor.PhotoCanvasInputHandler
import app.mistakes.MistakeActionLambda
import app.study.MistakeDeckFilter
import app.studyplan.ui.SortComparator
import app.studyplan.ui.StudyPlanScreensKt
import app.studyplan.ui.SubjectClickAction
import app.ui2.AppIcons
import app.ui2.AppThemeKt
import app.ui2.CardUiKt
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.ui2.ThemeColors2
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject
import com.valvito.app.feature.print.SuspendStateLambda

/**
 * Holds the captured values for one branch. Whether items, data, extra and callback are a list,
 * map, model, state or lambda depends on kind. In kind 0 enabled shows the ungrouped chip, in kind
 * 1 it picks the overlay over the drag handler, and in kind 2 it shows the add row.
 */
class ComposeContentLambda(
    @JvmField val items: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val data: Any?,
    @JvmField val extra: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Builds the kind 2 instance, and its parameter order differs from the primary constructor:
     * items gets the subject list, data the plan, extra the add action and callback the subject
     * tap handler.
     */
    constructor(data: StudyPlan, enabled: Boolean, extra: Function0<Unit>, items: List<Subject>, callback: Function1<String, Unit>) :
        this(items, enabled, data, extra, callback, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Sentinel compared by identity with composer.Q results; a match sends control down the
        // path that builds a new lambda and passes it to o0.
        val empty = b1.n_2.a
        when (kind) {
            0 -> {
                val categories = items as List<MistakeGroup>
                val countsById = data as Map<String, Int>
                val filter = extra as MistakeDeckFilter
                val onFilterChange = callback as Function1<MistakeDeckFilter, Unit>
                val composer = p2 as b1.n0_2
                val flags = p3 as Int
                val showUngrouped = enabled
                // Because infix and binds tighter than !=, this tests (flags and 0x11) != 16:
                // flags 16 gives false for that argument, while 17 or 0 gives true. If composer.T
                // returns false, composer.W runs instead of the body.
                if (composer.T(flags and 1, flags and 0x11 != 16)) {
                    composer.d0(-1785970216)
                    categories.forEach { subj ->
                        val subjLabel = subj.name
                        val subjKey = subj.id
                        // A group missing from countsById shows 0 instead of failing.
                        val subjCount = countsById[subjKey] ?: 0
                        val subjColor = ThemeColors2.namedColor(subj.color)
                        val subjActive = filter.subjectIds.contains(subjKey)
                        // Kotlin's Boolean or does not short-circuit, so every g and i call runs;
                        // using || could skip later calls once one returns true.
                        val changed = composer.g(onFilterChange) or composer.i(filter) or composer.g(subj)
                        var onClick = composer.Q()
                        // A new click lambda is built only when a captured value changed or Q
                        // returned the sentinel; otherwise the earlier instance is passed to the
                        // chip again.
                        if (changed || onClick === empty) {
                            onClick = MistakeActionLambda(onFilterChange, filter, subj, 13)
                            composer.o0(onClick)
                        }
                        MistakeFilterKt.countChip(0, 16, subjColor, composer, subjCount, subjLabel, onClick as () -> Unit, null, subjActive)
                    }
                    composer.q(false)
                    if (showUngrouped) {
                        composer.d0(470100081)
                        // Ungrouped entries are counted and selected under this fixed key, so it
                        // must match the key that countsById and filter.subjectIds use for them.
                        val ungroupedKey = "__none__"
                        val ungroupedCount = countsById[ungroupedKey] ?: 0
                        val ungroupedColor = ThemeColors2.DEFAULT_COLOR
                        val ungroupedActive = filter.subjectIds.contains(ungroupedKey)
                        val changed = composer.g(onFilterChange) or composer.i(filter)
                        var onClick = composer.Q()
                        if (changed || onClick === empty) {
                            onClick = FilterActionLambda(onFilterChange, filter, 1)
                            composer.o0(onClick)
                        }
                        MistakeFilterKt.countChip(54, 16, ungroupedColor, composer, ungroupedCount, "未分组", onClick as () -> Unit, null, ungroupedActive)
                    } else {
                        // The hidden path still calls d0, with its own constant, so both paths
                        // reach the shared q(false) below in the same shape.
                        composer.d0(464171207)
                    }
                    composer.q(false)
                } else {
                    composer.W()
                }
            }
            1 -> {
                val model = items as ImageEditorModel
                val contrastState = model.contrastState
                val scaleState = data as b1.n1_2
                val offsetState = extra as b1.h1_2
                val image = callback as z1.e_2
                val scope = p1 as w.v_2
                val composer = p2 as b1.n0_2
                var flags = p3 as Int
                // When both bits of mask 6 are clear, flags gains 4 or 2 from composer.g(scope).
                // For example, flags 0 with g false becomes 2, and 2 and 0x13 = 2 differs from 18,
                // so the body runs.
                if (flags and 6 == 0) {
                    flags = flags or (if (composer.g(scope)) 4 else 2)
                }
                if (composer.T(flags and 1, flags and 0x13 != 18)) {
                    val density = composer.k(t2.m1_2.h) as p3.c_2
                    val boxW = density.f0(scope.c())
                    val boxH = density.f0(scope.b())
                    // Width and height are packed into one long: width in the high 32 bits, height in the low ones.
                    val boxSize = (boxH.toRawBits().toLong() and 0xffffffffL) or (boxW.toRawBits().toLong() shl 32)
                    // Scale that fits the bitmap inside the box while keeping its aspect ratio:
                    // for a 1000x800 box and a 2000x1000 bitmap, min(0.5, 0.8) = 0.5, giving a
                    // 1000x500 fitted size.
                    val fitScale = minOf(
                        Float.fromBits((boxSize shr 32).toInt()) / model.bitmap().width,
                        Float.fromBits((boxSize and 0xffffffffL).toInt()) / model.bitmap().height,
                    )
                    val fitW = model.bitmap().width * fitScale
                    val fitH = model.bitmap().height * fitScale
                    // Uses the same packing as boxSize, width high and height low; the f checks
                    // below compare these packed values, and the handlers receive them.
                    val fitSize = (fitW.toRawBits().toLong() shl 32) or (fitH.toRawBits().toLong() and 0xffffffffL)
                    var effect = composer.Q()
                    // The effect lambda is built only when the sentinel is seen, never on size
                    // changes; new sizes reach that call only through the two packed values passed
                    // with it.
                    if (effect === empty) {
                        effect = SuspendStateLambda(scaleState, offsetState, null, 13)
                        composer.o0(effect)
                    }
                    b1.u_2.i(y1.e_2(boxSize), y1.e_2(fitSize), effect as Function2<Any?, Any?, Any?>, composer)
                    val canvasModifier = w.d2_2.c
                    val imgW = model.bitmap().width.toFloat()
                    val imgH = model.bitmap().height.toFloat()
                    // The raw, unscaled bitmap size, packed the same way, for the input handler
                    // and its keys.
                    val imageSize = (imgW.toRawBits().toLong() shl 32) or (imgH.toRawBits().toLong() and 0xffffffffL)
                    var scaleGetter = composer.Q()
                    if (scaleGetter === empty) {
                        scaleGetter = StateGetterLambda(scaleState, 6)
                        composer.o0(scaleGetter)
                    }
                    val scale = scaleGetter as () -> Float
                    var offsetGetter = composer.Q()
                    if (offsetGetter === empty) {
                        offsetGetter = StateValueLambda(offsetState, 8)
                        composer.o0(offsetGetter)
                    }
                    val offset = offsetGetter as () -> y1.b_2
                    // The transformer is rebuilt when fitSize or boxSize changes, or on the
                    // sentinel; scaleState and offsetState are not part of this check.
                    val sizesChanged = composer.f(fitSize) or composer.f(boxSize)
                    var transformer = composer.Q()
                    if (sizesChanged || transformer === empty) {
                        transformer = DragTransformUpdater(fitSize, boxSize, scaleState, offsetState)
                        composer.o0(transformer)
                    }
                    val transform = transformer as Function3<Any?, Any?, Any?, Unit>
                    // A change to the model, its mode or any of the three packed sizes changes
                    // these keys, which go to m2.k0_2 together with the input handler.
                    val keys = arrayOf<Any?>(model, model.mode(), y1.e_2(fitSize), y1.e_2(boxSize), y1.e_2(imageSize))
                    val inputHandler = PhotoCanvasInputHandler(model, imageSize, transform, scale, offset, fitSize, boxSize)
                    val inputModifier = canvasModifier.a(m2.k0_2(null, null, keys, inputHandler, 3))
                    val base = s1.n_2.b
                    val gestureModifier: s1.q_2
                    // With enabled false, a DragGestureHandler built from the sizes and both
                    // states is attached and no overlay is drawn; with enabled true, base is used
                    // unchanged and EditOverlay is drawn below.
                    if (!enabled) {
                        composer.d0(1160396967)
                        val changed = composer.f(fitSize) or composer.f(boxSize)
                        var handler = composer.Q()
                        if (changed || handler === empty) {
                            handler = DragGestureHandler(fitSize, boxSize, scaleState, offsetState)
                            composer.o0(handler)
                        }
                        gestureModifier = m2.l0_2.b(base, y1.e_2(boxSize), y1.e_2(fitSize), handler as PointerInputEventHandler)
                        composer.q(false)
                    } else {
                        composer.d0(1160407521)
                        composer.q(false)
                        gestureModifier = base
                    }
                    val boxModifier = inputModifier.a(gestureModifier)
                    val outerPolicy = w.q_2.d(s1.b_2.e, false)
                    val outerHash = composer.T.hashCode()
                    val outerLocals = composer.m()
                    val outerMaterialized = s1.a_2.c(composer, boxModifier)
                    val constructor = s2.g_2.b
                    // Each node below repeats this order: h0, then l(constructor) if composer.S is
                    // true or r0 otherwise, then the measure policy, locals, key hash, the F call
                    // and the materialized modifier.
                    composer.h0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, outerLocals, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, outerHash, setKeyHash)
                    val applyKeyHash = s2.g_2.h
                    b1.u_2.F(composer, applyKeyHash)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, outerMaterialized, setModifier)
                    // The fitted width bits are kept because the overlay ratio below reuses them.
                    val fitWidthBits = (fitSize shr 32).toInt()
                    // The inner layer takes the fitted size. The same scaleState value is passed
                    // for both axes, and the offset's packed long is split with x in the high 32
                    // bits and y in the low ones.
                    val layerModifier = z1.a0_2.r(
                        w.d2_2.n(
                            base,
                            density.W(Float.fromBits(fitWidthBits)),
                            density.W(Float.fromBits((fitSize and 0xffffffffL).toInt())),
                        ),
                        scaleState.h(),
                        scaleState.h(),
                        0.0f,
                        Float.fromBits(((offsetState.value as y1.b_2).a shr 32).toInt()),
                        Float.fromBits(((offsetState.value as y1.b_2).a and 0xffffffffL).toInt()),
                        0.0f,
                        null,
                        524260,
                    )
                    val innerPolicy = w.q_2.d(s1.b_2.a, false)
                    val innerHash = composer.T.hashCode()
                    val innerLocals = composer.m()
                    val innerMaterialized = s1.a_2.c(composer, layerModifier)
                    composer.h0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.r0()
                    }
                    b1.u_2.J(composer, innerPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, innerLocals, setLocals)
                    // Takes the key hash and applyKeyHash in one NodeUpdates.updateKeyHash call,
                    // where the outer box used separate J and F calls.
                    NodeUpdates.updateKeyHash(innerHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, innerMaterialized, setModifier)
                    // Contrast as gain and bias: gain = 2^value, bias keeps mid-grey (127.5) fixed.
                    val contrast: Pair<Float, Float>?
                    if (model.mode() == EditMode.Contrast && contrastState.h() != 0.0f) {
                        // A filter is made only in Contrast mode with a non-zero value. For value
                        // 1, gain is 2 and bias is (1 - 2) * 127.5 = -127.5, so a channel of 200
                        // becomes 272.5, which Android clamps to 255. For value -1, gain is 0.5
                        // and bias is 63.75.
                        val pow = Math.pow(2.0, contrastState.h().toDouble())
                        contrast = Pair(pow.toFloat(), ((1 - pow) * 127.5).toFloat())
                    } else {
                        contrast = null
                    }
                    val colorFilter: z1.u_2?
                    if (contrast != null) {
                        val gain = contrast.first
                        val bias = contrast.second
                        // Android's ColorMatrix is 4x5 and row-major: R, G and B each become gain
                        // * channel + bias, and the last row leaves alpha as it is.
                        val matrix = floatArrayOf(
                            gain, 0.0f, 0.0f, 0.0f, bias,
                            0.0f, gain, 0.0f, 0.0f, bias,
                            0.0f, 0.0f, gain, 0.0f, bias,
                            0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                        )
                        colorFilter = z1.u_2(ColorMatrixColorFilter(matrix))
                        colorFilter.b = matrix
                    } else {
                        colorFilter = null
                    }
                    // The photo gets only canvasModifier; its size, scale and offset come from the
                    // inner layer around it, and colorFilter is null outside contrast editing.
                    q.o_2.c(image, "题目照片", canvasModifier, q2.h_2.f, colorFilter, composer, 25008, 168)
                    if (enabled) {
                        composer.d0(-1537234079)
                        // The ratio is image pixels per fitted unit: a 2000-wide bitmap fitted to
                        // a width of 1000 gives 2.
                        ImageEditScreensKt.EditOverlay(model, model.bitmap().width / Float.fromBits(fitWidthBits), canvasModifier, composer, 384)
                    } else {
                        composer.d0(-1553028331)
                    }
                    composer.q(false)
                    // These two q(true) calls pair, in reverse order, with the h0 calls of the
                    // inner and outer boxes, so adding or removing a box means changing both.
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.W()
                }
            }
            else -> {
                // Subject tasks come from plan.subjects; the display names come from the separate
                // planSubjects list.
                val plan = data as StudyPlan
                val subjects = plan.subjects
                val onAdd = extra as () -> Unit
                val planSubjects = items as List<Subject>
                val onSubjectTap = callback as Function1<String, Unit>
                val composer = p2 as b1.n0_2
                val flags = p3 as Int
                if (composer.T(flags and 1, flags and 0x11 != 16)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(12), s1.b_2.m, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val base = s1.n_2.b
                    val columnMaterialized = s1.a_2.c(composer, base)
                    val constructor = s2.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                    b1.u_2.J(composer, columnLocals, s2.g_2.e)
                    b1.u_2.J(composer, columnHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, columnMaterialized, s2.g_2.d)
                    CardUiKt.sectionHeader("分学科计划", null, null, composer, 54, 4)
                    composer.d0(726949833)
                    // Rows follow SortComparator(3) order on a sorted copy, leaving plan.subjects
                    // as it is. A task whose subjectId has no match in planSubjects falls back to
                    // the fixed label.
                    subjects.sortedWith(SortComparator(3)).forEach { taskItem ->
                        val subjectName = planSubjects.firstOrNull { it.id == taskItem.subjectId }?.name ?: "学科"
                        val taskSummary = StudyPlanScreensKt.subjectProgress(plan, taskItem.subjectId)
                        // Uses the same non-short-circuit or as kind 0, so both g calls always run
                        // before the sentinel check.
                        val changed = composer.g(onSubjectTap) or composer.g(taskItem)
                        var onOpen = composer.Q()
                        if (changed || onOpen === empty) {
                            onOpen = SubjectClickAction(onSubjectTap, taskItem, 1)
                            composer.o0(onOpen)
                        }
                        StudyPlanScreensKt.SubjectPlanRow(subjectName, taskSummary, onOpen as () -> Unit, null, composer, 0, 8)
                    }
                    composer.q(false)
                    // The add row appears only when enabled is true; the other path calls d0 with
                    // its own constant before the shared q(false).
                    if (enabled) {
                        composer.d0(1060984158)
                        val addModifier = CardUiKt.clickableModifier(3, composer, null, onAdd, base, false)
                        val verticalCenter = s1.b_2.k
                        val rowPolicy = w.w1_2.a(w.k_2.g(5), verticalCenter, composer, 54)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.m()
                        val rowMaterialized = s1.a_2.c(composer, addModifier)
                        val rowConstructor = s2.g_2.b
                        composer.h0()
                        if (composer.S) {
                            composer.l(rowConstructor)
                        } else {
                            composer.r0()
                        }
                        b1.u_2.J(composer, rowPolicy, s2.g_2.f)
                        b1.u_2.J(composer, rowLocals, s2.g_2.e)
                        b1.u_2.J(composer, rowHash, s2.g_2.g)
                        b1.u_2.F(composer, s2.g_2.h)
                        b1.u_2.J(composer, rowMaterialized, s2.g_2.d)
                        val addIcon = AppIcons.Add
                        val addTint = AppThemeKt.colors(composer).primary
                        x0.h2_2.b(addIcon, null, w.d2_2.m(base, 13), addTint, composer, 438, 0)
                        // The label depends on whether plan.subjects is empty, so the first add
                        // reads differently from later ones.
                        val addLabel = if (subjects.isEmpty()) "添加分学科计划" else "再加一科"
                        val addStyle = TextStyles.textStyle(14.0f, FontWeights.label)
                        x0.u5_2.b(
                            addLabel, null, AppThemeKt.colors(composer).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            addStyle, composer, 0, 0, 131066,
                        )
                        // Closes the row node opened by the h0 above; the column's matching
                        // q(true) is at the end of this branch.
                        composer.q(true)
                    } else {
                        composer.d0(1046208721)
                    }
                    composer.q(false)
                    val hintStyle = TextStyles.textStyle(12.0f, h3.s_2.f)
                    // The hint is drawn whether or not enabled is set.
                    x0.u5_2.b(
                        "点学科进去改任务，在里面点「保存」就生效",
                        null, AppThemeKt.colors(composer).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, composer, 6, 0, 131066,
                    )
                    composer.q(true)
                } else {
                    composer.W()
                }
            }
        }
    }
}
