/*
 * Turns touches on the rich text editor into one of three modes, chosen on ACTION_DOWN. The modes
 * are resizing the selected image from a handle at its bottom-right corner, dragging it to another
 * line start from the handle computeHandleRect places, or, on release, a tap that opens a LaTeX or
 * EditorState span or selects or deselects an image. Resize state lives in spanRef, downX and
 * startOffset, which are shared across calls. Drag state lives in dragState.dragState: it is
 * created on DOWN, becomes an active drag once movement exceeds touchSlop, and is consumed on UP
 * or CANCEL. Returning false from any branch leaves the event to the view's own touch handling.
 */
package app.richtext

import android.animation.ValueAnimator
import android.graphics.RectF
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.hypot

/**
 * 编辑器图片 span 触控：选图 / 缩放手柄 / 拖拽手柄 / LaTeX 与 EditorState span 点击。
 *
 * 捕获的可变状态以 [Ref.ObjectRef]/[Ref.FloatRef] 持有，跨次 onTouch 调用保持。
 */
internal class MathTouchHandler(
    private val controller: RichTextEditor,
    private val view: RichEditText,
    private val spanRef: Ref.ObjectRef<PhotoBlockSpan?>,
    private val downX: Ref.FloatRef,
    private val startOffset: Ref.FloatRef,
    private val scale: Float,
    private val dragState: DragHandles,
    private val onSpanChanged: (SpanHandleInfo?) -> Any?,
    private val onLatexClick: (LatexSpan?) -> Any?,
    private val onSpanClick: (EditorState?) -> Any?,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Hit tests and resizing go through view and controller, while drag steps read text and
        // layout through rv and editorView taken from dragState.
        val editor = controller.editor
        val ds = dragState
        val liftHandler = ds.dragTask
        val editorView = ds.controller
        val rv = ds.view

        val action = event.actionMasked
        // Read before dispatch, so in MOVE and UP it is the span stored on DOWN or replaced by the
        // previous MOVE.
        val resizingSpan = spanRef.element
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val selected = controller.selectedImageSpan
                val nHandleRect =
                    if (selected != null) RichTextHelper.getSpanBounds(view, selected) else null

                // The resize zone is a 44dp square centered one density unit (2 * density / 2)
                // inside the selected image's bottom-right corner. Example at density 3: right 600
                // and bottom 900 give center (597, 897) and a square from (531, 831) to (663,
                // 963).
                val inImage = if (selected != null && nHandleRect != null) {
                    val density = view.resources.displayMetrics.density
                    val toleranceX = 2f * density / 2f
                    val toleranceY = 2f * density / 2f
                    val hotHalf = density * 44f / 2f
                    val handleRect = nHandleRect
                    val right = handleRect.right - toleranceX
                    val bottom = handleRect.bottom - toleranceY
                    val hotRect = RectF(
                        right - hotHalf,
                        bottom - hotHalf,
                        right + hotHalf,
                        bottom + hotHalf,
                    )
                    hotRect.contains(event.x, event.y)
                } else {
                    false
                }

                val hitSpan =
                    RichTextHelper.findSpanAt(view, controller, event.x, event.y)
                // A touch on a different image disables both handles, so DOWN is not consumed and
                // that image is handled as a tap on release.
                val otherImage = hitSpan != null && hitSpan !== selected

                var inDeleteHot = false
                // The drag handle is tested only when the touch missed the resize zone, so
                // resizing wins where the two squares overlap.
                if (selected != null && !inImage) {
                    val nDeleteRect = RichTextHelper.getSpanBounds(view, selected)
                    if (nDeleteRect != null) {
                        val density = view.resources.displayMetrics.density
                        val deleteHoleRect =
                            RichTextHelper.computeHandleRect(nDeleteRect, density)
                        // The drag zone is a 44dp square centered on the rect computeHandleRect
                        // derives from the image bounds; a null rect means there is no drag
                        // handle.
                        if (deleteHoleRect != null) {
                            val deleteHot = density * 44f / 2f
                            val left = deleteHoleRect.centerX() - deleteHot
                            val top = deleteHoleRect.centerY() - deleteHot
                            val right = deleteHoleRect.centerX() + deleteHot
                            val bottom = deleteHoleRect.centerY() + deleteHot
                            val hotRect = RectF(left, top, right, bottom)
                            inDeleteHot = hotRect.contains(event.x, event.y)
                        }
                    }
                }

                return when {
                    inImage && !otherImage -> {
                        val selectedImage = selected!!
                        // A non-null spanRef is what routes later MOVE and UP events into the
                        // resize path.
                        spanRef.element = selectedImage
                        downX.element = event.x
                        // Width at gesture start, in dp: baseWidth if set, else width /
                        // scale. Example: 600px at scale 2 gives 300dp.
                        startOffset.element =
                            selectedImage.baseWidth ?: (selectedImage.width / scale)
                        // Stops parent containers from intercepting the horizontal resize gesture.
                        view.parent?.requestDisallowInterceptTouchEvent(true)

                        // The snapshot is taken once, before any resizeImage call changes the
                        // text.
                        editor.text?.let { controller.recordHistory(it, null) }
                        true
                    }
                    inDeleteHot && !otherImage -> {
                        // 开始拖拽：DOWN 只记录按下位置与 span；dimmed 与 reattachSpan 等视觉反馈推迟到手指移动超过 touchSlop 后。
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                        val selectedImage = selected!!
                        val bounds = RichTextHelper.getSpanBounds(rv, selectedImage)
                        // If bounds cannot be computed, no drag state is created but DOWN is still
                        // consumed; later MOVE events then find neither drag nor resize state and
                        // return false.
                        if (bounds != null) {
                            // Records where the finger sits relative to the image's top-left
                            // corner, the image's size and the press point, all at press time.
                            dragState.dragState = SizeModifiers(
                                span = selectedImage,
                                offsetX = event.x - bounds.left,
                                offsetY = event.y - bounds.top,
                                previewWidth = bounds.width(),
                                previewHeight = bounds.height(),
                                downX = event.x,
                                downY = event.y,
                            )
                        }
                        true
                    }
                    else -> false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Drag is checked before resizing; a single DOWN never sets both.
                if (dragState.dragState != null) {
                    val directx = event.x
                    val directy = event.y
                    // This ds shadows the outer DragHandles alias and is the per-gesture
                    // SizeModifiers.
                    val ds = dragState.dragState ?: return true
                    val span = ds.span

                    // 更新当前触点
                    ds.touchX = directx
                    ds.touchY = directy

                    if (!ds.dragging) {
                        val moved = hypot(
                            (directx - ds.downX).toDouble(),
                            (directy - ds.downY).toDouble(),
                        ).toFloat()
                        // Until the finger travels touchSlop from the press point, the event is
                        // consumed and nothing changes visually. Example: slop 24px and a move of
                        // (10, 20) give about 22.4, so the drag is still waiting.
                        if (moved < dragState.touchSlop) return true
                        val editorText = rv.text
                        if (editorText != null) {
                            val textStart = editorText.getSpanStart(span)
                            // If the text is null or the span is no longer attached (start -1),
                            // dragging stays false and the next MOVE tries again.
                            if (textStart >= 0) {
                                ds.dragging = true
                                // 按硬换行划分行：图所在行范围，以及图是否独占一行
                                val markerPredicate =
                                    { idx: Int -> RichTextHelper.isHardBreak(editorText, idx) }
                                val (imageStart, imageEnd) = RichTextHelper.findLineRange(
                                    editorText,
                                    textStart,
                                    markerPredicate,
                                )
                                val singleLine =
                                    RichTextHelper.isSingleLineAt(editorText, textStart, markerPredicate)
                                // 每行起点作为候补落点；图独占一行时，落在其行首/行尾不产生移动
                                val dropIndexList = mutableListOf<RichImageDropIndex>()
                                var rowStart = 0
                                val len = editorText.length
                                while (rowStart < len) {
                                    val (rs, re) = RichTextHelper.findLineRange(
                                        editorText,
                                        rowStart,
                                        markerPredicate,
                                    )
                                    // When the image is alone on its line, dropping at that line's
                                    // start or at its end index would leave it in place, so those
                                    // candidates are flagged no-op and skipped on commit.
                                    val isRowNoOp = singleLine && (rs == imageStart || rs == imageEnd)
                                    dropIndexList.add(RichImageDropIndex(rs, isRowNoOp))
                                    // Jumps to the end of the found line range; maxOf(..., 1)
                                    // guarantees progress for an empty range, so the loop ends.
                                    // Example: range (5, 5) moves rowStart to 6.
                                    rowStart = maxOf(re - rs, 1) + rs
                                }
                                // 文末也作为一个候补落点
                                val totallen = editorText.length
                                val finallyChecked =
                                    singleLine && (totallen == imageStart || totallen == imageEnd)
                                dropIndexList.add(
                                    RichImageDropIndex(totallen, finallyChecked),
                                )
                                // 候补落点换算为所在行顶部的 y 坐标（文末为最后一行底部）
                                val dropTargetList = mutableListOf<RichImageDropTarget>()
                                for (entry in dropIndexList) {
                                    val targetPos1 = entry.index
                                    // A candidate is skipped through continue when there is no
                                    // layout. Indexes at or past the end map to the bottom of the
                                    // last line and the rest to the top of their line, both
                                    // shifted by totalPaddingTop into view coordinates.
                                    val bottom = when (val editLayout = rv.layout) {
                                        null -> {
                                            null
                                        }
                                        else -> {
                                            val top = rv.totalPaddingTop.toFloat()
                                            if (targetPos1 >= rv.length()) {
                                                editLayout.getLineBottom(editLayout.lineCount - 1)
                                                    .toFloat() + top
                                            } else {
                                                editLayout.getLineTop(editLayout.getLineForOffset(targetPos1))
                                                    .toFloat() + top
                                            }
                                        }
                                    } ?: continue
                                    dropTargetList.add(
                                        RichImageDropTarget(entry.index, bottom, entry.isNoOp),
                                    )
                                }
                                ds.candidates = dropTargetList
                                // The dimmed flag is set and the span reattached to the editor
                                // text, then the editor is invalidated so it redraws.
                                span.dimmed = true
                                val createset = editorView.editor.text
                                if (createset != null) RichTextEditor.reattachSpan(createset, span)
                                editorView.editor.invalidate()
                                val pressFeedback =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                        HapticFeedbackConstants.DRAG_START
                                    } else {
                                        HapticFeedbackConstants.LONG_PRESS
                                    }
                                rv.performHapticFeedback(pressFeedback)
                                // 起拖时的轻微放大动画
                                val dragAnimator = ValueAnimator.ofFloat(1.0f, 1.03f).apply {
                                    duration = 150
                                    addUpdateListener(AnimationRedrawListener(ds, dragState))
                                    start()
                                }
                                // Stored so release can cancel it; liftHandler is posted for the
                                // next animation frame and removed again on UP or CANCEL.
                                ds.animator = dragAnimator
                                rv.postOnAnimation(liftHandler)
                            }
                        }
                    }

                    // Runs on every drag MOVE, including those still under touchSlop.
                    dragState.snapToNearestHandle(ds)
                    return true
                }

                val resizeTarget = resizingSpan
                // No resize in progress, so MOVE is left to the view.
                if (resizeTarget == null) return false
                val avWidth = RichTextHelper.availableWidthDp(view, scale)
                // Flooring maxWidth at 48dp keeps the coerceIn lower bound from exceeding the
                // upper bound, which would throw.
                val maxWidth = if (avWidth < 48f) 48f else avWidth
                val baseDp = startOffset.element
                // Width follows the horizontal finger delta converted from px to dp. Example:
                // start 300dp, scale 2 and a 120px move right give 360dp, then clamped to [48,
                // maxWidth].
                val curDp = ((event.x - downX.element) / scale + baseDp).coerceIn(48f, maxWidth)
                val newSpan = controller.resizeImage(resizeTarget, curDp, false)
                // resizeImage may return a replacement span, or null to keep the old one; spanRef
                // follows the current span so the next MOVE and the final UP act on it.
                val finished = newSpan ?: resizeTarget
                spanRef.element = finished
                onSpanChanged(RichTextHelper.getSpanHandleInfo(view, finished, scale))
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragState.dragState != null) {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                    // CANCEL ends the drag without moving the image.
                    val shouldCommit = event.actionMasked == MotionEvent.ACTION_UP
                    val editText = editorView.editor
                    val ds = dragState.dragState ?: return true
                    val span = ds.span

                    // Cleared first, so every return below still ends the drag.
                    dragState.dragState = null

                    val animator = ds.animator
                    animator?.cancel()
                    // The pending lift callback is removed even when the drag never started.
                    rv.removeCallbacks(liftHandler)

                    // A press that never passed touchSlop did not dim or reattach the span, so
                    // there is nothing to restore.
                    if (!ds.dragging) return true

                    span.dimmed = false
                    editText.text?.let { RichTextEditor.reattachSpan(it, span) }
                    editText.invalidate()

                    // 仅在 UP 且命中会产生移动的候补落点时提交移动
                    val target = ds.snapped
                    if (shouldCommit && target != null && !target.isNoOp) {
                        val targetPos = target.index
                        val text = editText.text
                        if (text != null) {
                            val start = text.getSpanStart(span)
                            val markerPredicate =
                                { idx: Int -> RichTextHelper.isHardBreak(text, idx) }
                            // Only null is tested here, as a check that the move is valid before
                            // history is recorded and the edit applied.
                            if (start >= 0 &&
                                RichTextHelper.computeMoveEdit(
                                    text,
                                    start,
                                    targetPos,
                                    markerPredicate,
                                ) != null
                            ) {
                                editorView.recordHistory(text, null)
                                val wasIgnoring = editorView.ignoreTextChanges
                                // Raised for the block edit and restored to its previous value in
                                // finally, even if applyBlockEdit throws.
                                editorView.ignoreTextChanges = true
                                val newIndex = try {
                                    RichTextHelper.applyBlockEdit(
                                        BlockEditText(text),
                                        start,
                                        targetPos,
                                    )
                                } finally {
                                    editorView.ignoreTextChanges = wasIgnoring
                                }
                                if (newIndex != null) {
                                    // 光标移到图片之后，并保持图片选中
                                    val imageEnd = newIndex + 1
                                    val len = text.length
                                    editText.setSelection(if (imageEnd > len) len else imageEnd)
                                    editorView.selectImage(span)
                                    editorView.onEdited?.invoke()
                                }
                            }
                        }
                    }
                    rv.invalidate()
                    return true
                }
                // UP without a drag is a tap when no resize is active, otherwise the end of a
                // resize.
                val activeSpan = resizingSpan
                if (activeSpan == null) {
                    val pos = RichTextHelper.offsetForPoint(view, event.x, event.y)
                    val text = editor.text
                    val hitLatex = text?.let {
                        // pos is clamped to [0, length - 1], or 0 for empty text, so getSpans
                        // looks at one character. Example: length 5 and pos 5 give 4, covering [4,
                        // 5). LaTeX spans are checked first, then EditorState spans, then images.
                        val safe = pos.coerceIn(0, (it.length - 1).coerceAtLeast(0))
                        it.getSpans(safe, safe + 1, LatexSpan::class.java)
                            .firstOrNull()
                    }
                    if (hitLatex != null) {
                        // Any selected image is cleared and its handles hidden before the click is
                        // reported.
                        if (controller.selectedImageSpan != null) {
                            controller.selectImage(null)
                            onSpanChanged(null)
                        }
                        onLatexClick(hitLatex)
                        return true
                    }
                    val hitInspector = text?.let {
                        val safe = pos.coerceIn(0, (it.length - 1).coerceAtLeast(0))
                        it.getSpans(safe, safe + 1, EditorState::class.java)
                            .firstOrNull()
                    }
                    if (hitInspector != null) {
                        if (controller.selectedImageSpan != null) {
                            controller.selectImage(null)
                            onSpanChanged(null)
                        }
                        onSpanClick(hitInspector)
                        return true
                    }
                    val hit = RichTextHelper.findSpanAt(view, controller, event.x, event.y)
                    if (hit != null) {
                        controller.selectImage(hit)
                        // 光标移到图片之后
                        val cursor = view.text?.let {
                            view.text?.getSpanEnd(hit)
                        } ?: -1
                        if (cursor > 0) view.setSelection(cursor)
                        onSpanChanged(RichTextHelper.getSpanHandleInfo(view, hit, scale))
                    } else {
                        if (controller.selectedImageSpan != null) {
                            controller.selectImage(null)
                            onSpanChanged(null)
                        }
                        // A tap on plain text deselects any image and returns false so the view
                        // handles it.
                        return false
                    }
                } else {
                    spanRef.element = null
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                    // onEdited fires here at release rather than on each resize MOVE.
                    controller.onEdited?.invoke()
                    onSpanChanged(RichTextHelper.getSpanHandleInfo(view, activeSpan, scale))
                }
                return true
            }
        }
        // Other actions, such as extra pointers, are not consumed.
        return false
    }
}
