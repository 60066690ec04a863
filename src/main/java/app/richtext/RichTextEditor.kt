/*
 * Applies rich-text commands to the text of a RichEditText and keeps an undo history of snapshots
 * that copy the text together with its spans. A command arrives through applyCommand, which takes
 * a snapshot first. With a selection, the command then edits spans over the ordered range. With a
 * collapsed caret, the choice is stored in pendingStyle instead, and getCurrentStyle lays it over
 * the styles found in the text. List items are paragraph spans over lines that may hold a marker
 * character; after list edits, cleanupMarkers removes markers that are no longer needed and
 * renumbers ordered lists. The flags historyPaused and ignoreTextChanges are set around the
 * editor's own text changes and restored afterwards, so recordHistory does not take a second
 * snapshot for them.
 */
package app.richtext

import android.graphics.Typeface
import android.text.Editable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.h_2
import app.color.ColorConverter
import app.color.ColorValue
import app.coroutine.DispatchLambda
import app.html.LatexRenderer

/**
 * Owns the editing state for one RichEditText: the undo history, the caret-only pending style, the
 * selected image and the two flags that gate snapshotting. Every method reads the text live from
 * editor.text and returns early when it is null.
 */
class RichTextEditor(
    val editor: RichEditText
) {
    var textChangeListener: DispatchLambda? = null
    /**
     * Called as (canUndo, canRedo) each time recordHistory or runEditAction changes or reports the
     * stacks.
     */
    var undoStateListener: UndoStateListener? = null
    /**
     * Invoked after each completed edit: commands, object insertion, final image resize, edit
     * actions and handled list keys.
     */
    var onEdited: TextSyncAction? = null

    val history = RichTextUndoManager()
    /**
     * When true, recordHistory returns at once, whether or not it was given a change; set around
     * replacements whose snapshot was already taken.
     */
    @JvmField var historyPaused = false
    /**
     * When true, only recordHistory calls that carry a TextChange are skipped, so direct snapshot
     * calls still record; saved and restored around marker edits.
     */
    @JvmField var ignoreTextChanges = false
    var pendingImage: PhotoBlockSpan? = null
    var lastFontSpan: LatexSpan? = null
    /**
     * Kept pointing at the live span: selectImage sets it, and resizeImage swaps it for the
     * replacement span.
     */
    @JvmField var selectedImageSpan: PhotoBlockSpan? = null
    /**
     * Styles chosen with a collapsed caret; each non-null field overrides what the text has in
     * getCurrentStyle until resetPendingStyle.
     */
    @JvmField var pendingStyle = PendingStyle()

    /**
     * Normalises the selection so selectionStart <= selectionEnd; a negative selection (no caret)
     * becomes 0..0.
     */
    fun applyCommand(command: EditCommand) {
        val editable = editor.text ?: return
        val start = editor.selectionStart.coerceAtLeast(0)
        val end = editor.selectionEnd.coerceAtLeast(0)
        val selectionStart = minOf(start, end)
        val selectionEnd = maxOf(start, end)
        // Structural commands change text or paragraph spans even with a collapsed caret, so they
        // always get a snapshot. Inline styles on a caret only touch pendingStyle and take none.
        val isStructuralCommand =
            command is AlignStyle ||
                command is BulletListCommand ||
                command is OrderedListCommand ||
                command is NewLineCommand
        if (isStructuralCommand || selectionEnd > selectionStart) {
            recordHistory(editable)
        }

        when {
            command is BoldCommand ->
                applyStyle(editable, selectionStart, selectionEnd, Typeface.BOLD)

            command is ItalicCommand ->
                applyStyle(editable, selectionStart, selectionEnd, Typeface.ITALIC)

            command is UnderlineCommand ->
                toggleSpan(editable, selectionStart, selectionEnd, UnderlineSpan::class.java) { UnderlineSpan() }

            command is StrikethroughCommand ->
                toggleSpan(editable, selectionStart, selectionEnd, StrikethroughSpan::class.java) { StrikethroughSpan() }

            command is TextColor ->
                applyColor(editable, selectionStart, selectionEnd, command.color, foreground = true)

            command is Highlight ->
                applyColor(editable, selectionStart, selectionEnd, command.color, foreground = false)

            // With a caret, the tier is only remembered; with a range, tier spans are cut out of
            // the range and one new span covers it.
            command is FontTier -> {
                val tier = command.tier
                if (selectionStart == selectionEnd) pendingStyle = pendingStyle.copy(tier = tier)
                else {
                    // Each overlapping tier span is removed, and its parts outside the selection
                    // are put back with their old tier, so sizes outside the range are unchanged.
                    for (s in editable.getSpans(selectionStart, selectionEnd, TierSizeSpan::class.java)) {
                        val t = s.tier
                        val ss = editable.getSpanStart(s); val se = editable.getSpanEnd(s)
                        editable.removeSpan(s)
                        if (ss < selectionStart) editable.setSpan(TierSizeSpan(t, 1.0625f), ss, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (se > selectionEnd) editable.setSpan(TierSizeSpan(t, 1.0625f), selectionEnd, se, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    editable.setSpan(TierSizeSpan(tier, 1.0625f), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // LaTeX spans in the range are re-rendered at the new pixel size. For example,
                    // scale 1.0 at density 2 gives 1.0 × 1.0625 × 2 = 2.125, or 2.44375 for an
                    // inline formula after the 1.15 factor.
                    for (l in editable.getSpans(selectionStart, selectionEnd, LatexSpan::class.java)) {
                        var size = tier.scale * 1.0625f * editor.resources.displayMetrics.density; val color = l.color
                        l.textSize = size
                        l.color = color
                        // Inline formulas are rendered slightly larger than the stored text size.
                        if (l.inline) size *= 1.15f
                        l.rendered = LatexRenderer.renderCached(size, color, l.latex, l.inline)
                    }
                }
            }

            command is AlignStyle -> {
                val alignment = command.alignment
                // Alignment applies to whole paragraphs: the selection is widened to the
                // paragraphs it touches, including their trailing break.
                val (ws, we) = expandToWord(editable, selectionStart, selectionEnd)
                // An empty widened range (caret at the end of text right after a break) gets no
                // alignment span.
                if (we > ws) {
                    // a span over more lines keeps them: only these lines take the new alignment
                    for (span in editable.getSpans(ws, we, AlignmentSpan::class.java)) {
                        editable.removeSpanWithin(span, ws, we, Spanned.SPAN_PARAGRAPH) { AlignmentSpan.Standard(span.alignment) }
                    }
                    editable.setSpan(AlignmentSpan.Standard(alignment), ws, we, Spanned.SPAN_PARAGRAPH)
                }
            }

            command is BulletListCommand ->
                applyListType(editable, selectionStart, selectionEnd, ListKind.Bullet)

            command is OrderedListCommand ->
                applyListType(editable, selectionStart, selectionEnd, ListKind.Ordered)

            command is NewLineCommand -> {
                // The typed break replaces any selected text, and NewLineSpan marks exactly that
                // one character. Its snapshot is taken above, so the watcher adds none of its own.
                historyPaused = true
                editable.replace(selectionStart, selectionEnd, "\n")
                historyPaused = false
                // The span is set after the replace, so it covers only the new break character at
                // selectionStart.
                editable.setSpan(NewLineSpan(), selectionStart, selectionStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val sel = selectionStart + 1
                val maxPos = editable.length
                // The caret goes just past the break, clamped to the text length in case the
                // watcher shortened the text during the replace.
                editor.setSelection(if (sel > maxPos) maxPos else sel)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        onEdited?.invoke()
    }

    fun resetPendingStyle() { pendingStyle = PendingStyle() }

    /**
     * Reports the style the toolbar should show. Inline styles come from spans around the caret or
     * selection, paragraph styles from the caret's paragraph, and any pendingStyle field takes
     * precedence.
     */
    fun getCurrentStyle(): RichSelectionStyle {
        val editable = editor.text ?: return RichSelectionStyle()
        val rawStart = editor.selectionStart.coerceAtLeast(0)
        val rawEnd = editor.selectionEnd.coerceAtLeast(0)
        // With a collapsed caret the range reaches one character back, so the style of the text
        // just before the caret is reported; at the very start that is -1..0, which takes no span
        // of the text after the caret (getSpans leaves out a span that only touches the range).
        val start = if (rawStart == rawEnd) minOf(rawStart, rawEnd) - 1
            else minOf(rawStart, rawEnd)
        val end = maxOf(rawStart, rawEnd).coerceAtLeast(start)
        val styleSpans = editable.getSpans(start, end, StyleSpan::class.java)
        val bold = styleSpans.any { it.style == Typeface.BOLD || it.style == Typeface.BOLD_ITALIC }
        val italic = styleSpans.any { it.style == Typeface.ITALIC || it.style == Typeface.BOLD_ITALIC }
        val underline = editable.getSpans(start, end, UnderlineSpan::class.java).isNotEmpty()
        val strike = editable.getSpans(start, end, StrikethroughSpan::class.java).isNotEmpty()
        // Only the first tier, text-colour and highlight span found is used when several overlap
        // the range.
        val tierSpan = editable.getSpans(start, end, TierSizeSpan::class.java).firstOrNull()
        val fontSize = tierSpan?.tier ?: FontSize.Normal16
        val colorSpan = editable.getSpans(start, end, ForegroundColorSpan::class.java).firstOrNull()
        val highlightSpan = editable.getSpans(start, end, BackgroundColorSpan::class.java).firstOrNull()
        // Alignment and list kind are looked up over the whole paragraph(s) of the raw selection,
        // not the one-character-back range used for inline styles.
        val alignSpan = findSpan(editable, rawStart, rawEnd, AlignmentSpan::class.java)
        val bulletSpan = findSpan(editable, rawStart, rawEnd, ListBulletSpan::class.java)
        return RichSelectionStyle(
            bold = pendingStyle.bold ?: bold,
            italic = pendingStyle.italic ?: italic,
            underline = pendingStyle.underline ?: underline,
            strike = pendingStyle.strike ?: strike,
            tier = pendingStyle.tier ?: fontSize,
            textColor = chosenColor(pendingStyle.textColor, colorSpan?.foregroundColor),
            highlight = chosenColor(pendingStyle.highlight, highlightSpan?.backgroundColor),
            alignment = alignSpan?.alignment ?: Layout.Alignment.ALIGN_NORMAL,
            listKind = bulletSpan?.kind,
            superscript = editable.getSpans(start, end, SuperscriptSpan::class.java).isNotEmpty(),
            subscript = editable.getSpans(start, end, SubscriptSpan::class.java).isNotEmpty()
        )
    }

    /** A colour chosen at the caret ([SolidColor], or none for [ColorClear]) over [ofText], the one the text has. */
    private fun chosenColor(pending: ColorUpdate?, ofText: Int?): ColorValue? = when (pending) {
        is SolidColor -> ColorValue(pending.color)
        // An explicit clear reports no colour even where the text has one, so the toolbar matches
        // what the next typed text will get.
        ColorClear -> null
        else -> ofText?.let { ColorValue(ColorConverter.toColor(it)) }
    }

    /**
     * Puts an ObjectSpan over a single replacement character at the caret, replacing any
     * selection, and places the caret just after it.
     */
    fun insertObject(span: ObjectSpan) {
        val editable = editor.text ?: return
        recordHistory(editable)
        // The end is clamped to at least start, so a reversed or out-of-range selection still
        // gives a valid, possibly empty, range.
        val start = editor.selectionStart.coerceIn(0, editable.length)
        val end = editor.selectionEnd.coerceIn(start, editable.length)
        // U+FFFC is the object replacement character; the span covers exactly this one character,
        // and any selected text is replaced. Its snapshot is taken above, so the watcher adds none of its own.
        historyPaused = true
        editable.replace(start, end, "\uFFFC")
        historyPaused = false
        // the watcher takes an empty list item's marker out before it (the item has content now): the character moved back with it
        val at = if (editable.getOrNull(start) == '\uFFFC') start else start - 1
        // a selected object goes too: its span would stay on the character put in its place (a replaced range keeps a span that covers it exactly)
        for (old in editable.getSpans(at, at + 1, ObjectSpan::class.java)) editable.removeSpan(old)
        // Set after the replace and the marker adjustment, so the span lands on the inserted
        // character even if text before it moved.
        editable.setSpan(span, at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        editor.setSelection(at + 1)
        onEdited?.invoke()
    }

    /**
     * Pushes a snapshot of the whole text with spans, plus the caret, onto the undo stack, unless
     * this call only continues a run of typing. With no change given, it always snapshots when not
     * paused.
     */
    fun recordHistory(editable: Editable, change: TextChange? = null) {
        // Paused during runEditAction, and around a change that took its own snapshot, so no second one is added.
        if (historyPaused) return
        if (ignoreTextChanges && change != null) return
        val selection = editor.selectionStart.coerceAtLeast(0)
        val undo = history.undoStack
        val redo = history.redoStack

        // Coalesce consecutive typed characters into a single undo entry.
        val last = history.lastEdit
        // Coalescing example: typing at 5 (inserted 1, removed 0), then at 6 — 6 == 5 + 1, so only
        // lastEdit moves and no new snapshot is taken. A deletion, a paste or a jump elsewhere
        // breaks the run.
        if (change != null && last != null &&
            change.removed == 0 && last.removed == 0 &&
            change.inserted == 1 && last.inserted == 1 &&
            change.start == last.start + last.inserted
        ) {
            history.lastEdit = change
        } else {
            undo.addLast(SpannedText(SpannableStringBuilder(editable), selection))
            // The undo stack is capped at 50 snapshots by dropping the oldest. Redo is cleared
            // only when a new snapshot is pushed, not while typing is coalesced.
            while (undo.size > 50) undo.removeFirst()
            redo.clear()
            history.lastEdit = change
        }
        undoStateListener?.invoke(!undo.isEmpty(), !redo.isEmpty())
    }

    /**
     * Removes marker characters from lines that have text or are not in a list; an empty list item
     * keeps its marker so its span still covers a character. Ordered lists are then renumbered.
     */
    fun cleanupMarkers(editable: Editable) {
        var index = editable.indexOf(LIST_MARKER_CHAR)
        if (index >= 0) {
            val wasIgnoring = ignoreTextChanges
            // Marker deletions are the editor's own, so watcher-originated snapshots are skipped;
            // the previous value is restored even if an edit throws.
            ignoreTextChanges = true
            try {
                while (index >= 0) {
                    val ws = expandToWord(editable, index, index).first
                    val wordEnd = findNextBreak(editable, ws)
                    // A line is empty when every character up to its break is a marker. For
                    // example, a marker-only line inside a list keeps its marker, while a marker
                    // followed by text loses it.
                    val hasText = (ws until wordEnd).any { editable[it] != LIST_MARKER_CHAR }
                    // The range is at least one character long so getSpans finds a paragraph span
                    // on an empty last line.
                    val hasList = editable.getSpans(ws, maxOf(ws + 1, wordEnd), ListBulletSpan::class.java).isNotEmpty()
                    if (!hasText && hasList) {
                        index = editable.indexOf(LIST_MARKER_CHAR, index + 1)
                        continue
                    }
                    val keepSelection = editor.selectionStart
                    editable.delete(index, index + 1)
                    // A caret after the removed marker moves back by one so it stays on the same
                    // text.
                    if (keepSelection > index) {
                        editor.setSelection((keepSelection - 1).coerceIn(0, editable.length))
                    }
                    // The search restarts at the same index because the deletion shifted the next
                    // character into it.
                    index = editable.indexOf(LIST_MARKER_CHAR, index)
                }
            } finally {
                ignoreTextChanges = wasIgnoring
            }
        }
        renumberOrderedLists(editable)
    }

    /**
     * Replaces an image span with a copy whose size is the given value, with a minimum of 48. For
     * example, 30 gives 48 and 120 gives 120. Returns null when the span is no longer in the text.
     */
    fun resizeImage(span: PhotoBlockSpan, delta: Float, finalize: Boolean): PhotoBlockSpan? {
        val editable = editor.text ?: return null
        val start = editable.getSpanStart(span); val end = editable.getSpanEnd(span)
        if (start < 0 || end <= start) return null
        // The caption, credit, scale, loaded bitmap and selection flag carry over, so the image is
        // not reloaded or deselected.
        val newSpan = PhotoBlockSpan(span.url, (delta).coerceAtLeast(48f), span.caption, span.credit, span.scale).also {
            if (span.bitmap != null) it.updateBitmap(span.bitmap!!)
            it.selected = span.selected
        }
        editable.removeSpan(span)
        editable.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (selectedImageSpan === span) selectedImageSpan = newSpan
        // onEdited fires only when finalize is true, so intermediate steps of a resize do not
        // notify the listener.
        if (finalize) onEdited?.invoke()
        return newSpan
    }

    /**
     * Runs a text edit with history paused. The action gets the text and caret and returns the
     * caret position to set, or null to change nothing further.
     */
    fun runEditAction(action: (Editable, Int) -> Int?) {
        val editable = editor.text ?: return
        historyPaused = true
        try {
            val selection = editor.selectionStart.coerceAtLeast(0)
            // A null result ends early, but the finally block still resumes history, clears
            // pending style, reports the style at the caret and notifies the listener.
            val next = action(editable, selection) ?: return
            cleanupMarkers(editable)
            selectImage(null)
            // The returned caret is clamped to the text length, since cleanupMarkers may have
            // shortened the text.
            editor.setSelection(next.coerceIn(0, editable.length))
        } finally {
            historyPaused = false
            resetPendingStyle()
            onEdited?.invoke()
            undoStateListener?.invoke(!history.undoStack.isEmpty(), !history.redoStack.isEmpty())
        }
    }

    /**
     * Clears the selected flag on every image span in the text, then marks the given span, if any,
     * and redraws.
     */
    fun selectImage(span: PhotoBlockSpan?) {
        val editable = editor.text
        if (editable != null) {
            for (photo in editable.getSpans(0, editable.length, PhotoBlockSpan::class.java)) {
                if (photo.selected) {
                    photo.selected = false
                    // Setting the span again with its own range and flags lets the text report a
                    // change for it after its selected flag was flipped.
                    reattachSpan(editable, photo)
                }
            }
        }
        selectedImageSpan = span
        if (span != null) {
            span.selected = true
            if (editable != null) {
                reattachSpan(editable, span)
            }
        }
        editor.invalidate()
    }

    /**
     * With a caret, only stores the choice for the next typed text. With a range, cuts existing
     * spans of that kind out of the range and then adds the new colour. A null value leaves the
     * range with no colour of that kind.
     */
    fun applyColor(editable: Editable, selectionStart: Int, selectionEnd: Int, value: ColorValue?, foreground: Boolean) {
        val update: ColorUpdate = if (value != null) SolidColor(value.value) else ColorClear
        if (selectionStart == selectionEnd) {
            pendingStyle = if (foreground) pendingStyle.copy(textColor = update) else pendingStyle.copy(highlight = update)
        } else if (foreground) {
            for (span in editable.getSpans(selectionStart, selectionEnd, ForegroundColorSpan::class.java)) {
                // Parts of old colour spans outside the selection keep their colour.
                editable.removeSpanWithin(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) { ForegroundColorSpan(span.foregroundColor) }
            }
            if (value != null) editable.setSpan(ForegroundColorSpan(ColorConverter.toAndroid(value.value)), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            for (span in editable.getSpans(selectionStart, selectionEnd, BackgroundColorSpan::class.java)) {
                editable.removeSpanWithin(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) { BackgroundColorSpan(span.backgroundColor) }
            }
            if (value != null) editable.setSpan(BackgroundColorSpan(ColorConverter.toAndroid(value.value)), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to.
     */
    fun showSoftKeyboard() {
        if (!editor.hasFocus()) editor.requestFocus()
        val imm = editor.context.getSystemService(InputMethodManager::class.java) ?: return
        imm.showSoftInput(editor, 0)
    }

    /**
     * Toggles a list kind on the paragraphs of the selection. Applying a kind already present
     * removes the list from these paragraphs, and applying another kind replaces it.
     */
    fun applyListType(editable: Editable, selectionStart: Int, selectionEnd: Int, kind: ListKind) {
        val (ws, we) = expandToWord(editable, selectionStart, selectionEnd)
        val existing = if (we > ws) editable.getSpans(ws, we, ListBulletSpan::class.java) else emptyArray()
        // If any span in the range already has this kind, the command toggles the list off; every
        // list span there leaves these lines in both cases (a span over more lines keeps the others).
        val removeSame = existing.any { it.kind == kind }
        for (span in existing) editable.removeSpanWithin(span, ws, we, Spanned.SPAN_PARAGRAPH) { ListBulletSpan(span.kind) }

        if (removeSame) {
            val wasIgnoring = ignoreTextChanges
            ignoreTextChanges = true
            try {
                // Only a marker at the very start of the first paragraph is removed here;
                // cleanupMarkers handles the rest.
                if (ws < editable.length && editable[ws] == LIST_MARKER_CHAR) {
                    editable.delete(ws, ws + 1)
                }
            } finally {
                ignoreTextChanges = wasIgnoring
            }
        } else {
            // An empty widened range (caret at the end of text after a break) gets one marker
            // character so the paragraph span has something to cover. For example, caret 3 in a
            // three-character text ending in a break gives a span over 3..4.
            val targetEnd = if (we <= ws) {
                val wasIgnoring = ignoreTextChanges
                ignoreTextChanges = true
                try {
                    editable.insert(ws, LIST_MARKER_STR)
                    editor.setSelection(ws)
                } finally {
                    ignoreTextChanges = wasIgnoring
                }
                ws + 1
            } else {
                we
            }
            editable.setSpan(ListBulletSpan(kind), ws, targetEnd, Spanned.SPAN_PARAGRAPH)
        }
        cleanupMarkers(editable)
    }

    /**
     * Flips underline or strikethrough. Any type other than underline is treated as strikethrough
     * when only the pending style is updated.
     */
    fun toggleSpan(editable: Editable, selectionStart: Int, selectionEnd: Int, type: Class<*>, create: () -> Any) {
        if (selectionStart == selectionEnd) {
            val current = getCurrentStyle()
            val isUnderline = type == UnderlineSpan::class.java
            // The current state already includes pendingStyle, so pressing twice at the same caret
            // returns to the original state.
            val off = if (isUnderline) current.underline else current.strike
            if (isUnderline) pendingStyle = pendingStyle.copy(underline = !off)
            else pendingStyle = pendingStyle.copy(strike = !off)
        } else {
            val spans = editable.getSpans(selectionStart, selectionEnd, type)
            // If no span of the type overlaps the range, the whole range gets one. If any
            // overlaps, even partly, the type is removed from the range, and the parts outside are
            // kept. For example, underline on 0..3 with 2..6 selected leaves underline on 0..2
            // only.
            if (spans.isEmpty()) {
                editable.setSpan(create(), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                for (s in spans) {
                    val ss = editable.getSpanStart(s); val se = editable.getSpanEnd(s)
                    editable.removeSpan(s)
                    if (ss < selectionStart) editable.setSpan(create(), ss, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (se > selectionEnd) editable.setSpan(create(), selectionEnd, se, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Toggles bold or italic. If any overlapping StyleSpan already carries the style (alone or as
     * bold-italic), the style is removed from the range; otherwise a new span adds it.
     */
    fun applyStyle(editable: Editable, selectionStart: Int, selectionEnd: Int, style: Int) {
        if (selectionStart == selectionEnd) {
            val current = getCurrentStyle()
            val off = if (style == Typeface.BOLD) current.bold else current.italic
            if (style == Typeface.BOLD) pendingStyle = pendingStyle.copy(bold = !off)
            else pendingStyle = pendingStyle.copy(italic = !off)
        } else {
            for (s in editable.getSpans(selectionStart, selectionEnd, StyleSpan::class.java)) {
                if (s.style != style && s.style != Typeface.BOLD_ITALIC) continue
                // Every overlapping StyleSpan is reworked once and the method then returns. Spans
                // of the other single style are left alone. Example: bold-italic 0..10 with BOLD
                // on 2..5 gives bold-italic 0..2 and 5..10, and italic 2..5.
                for (item in editable.getSpans(selectionStart, selectionEnd, StyleSpan::class.java)) {
                    val ss = editable.getSpanStart(item); val se = editable.getSpanEnd(item)
                    val remainder = when (item.style) {
                        style -> null; Typeface.BOLD_ITALIC -> if (style == Typeface.BOLD) Typeface.ITALIC else Typeface.BOLD; else -> continue
                    }
                    editable.removeSpan(item)
                    if (ss < selectionStart) editable.setSpan(StyleSpan(item.style), ss, selectionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (se > selectionEnd) editable.setSpan(StyleSpan(item.style), selectionEnd, se, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (remainder != null) editable.setSpan(StyleSpan(remainder), maxOf(ss, selectionStart), minOf(se, selectionEnd), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return
            }
            editable.setSpan(StyleSpan(style), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Takes a snapshot, removes the list span held by the snapshot, deletes its start..end text if
     * non-empty, puts the caret at the start and cleans up markers, all as the editor's own
     * change.
     */
    fun restoreSnapshot(editable: Editable, snapshot: h_2) {
        recordHistory(editable)
        val wasIgnoring = ignoreTextChanges
        ignoreTextChanges = true
        try {
            val span = snapshot.e as ListBulletSpan; val start = snapshot.b
            editable.removeSpan(span)
            val end = snapshot.c
            if (end > start) editable.delete(start, end)
            editor.setSelection(start.coerceIn(0, editable.length))
            cleanupMarkers(editable)
        } finally {
            ignoreTextChanges = wasIgnoring
        }
        resetPendingStyle()
        onEdited?.invoke()
    }

    /** The text was loaded into the editor (before its watcher): lists are cleaned and numbered. */
    fun onTextLoaded(editable: Editable) {
        cleanupMarkers(editable)
    }

    /** The end of the line that starts at or after [from]: its own line break (a 换行 stays inside it), or the end of the text. */
    fun findNextBreak(editable: Editable, from: Int): Int {
        var index = from
        while (index < editable.length && !isBoundaryAt(editable, index)) index++
        return index
    }

    /** Numbers the ordered list items from 0 within each run of consecutive ordered items. */
    fun renumberOrderedLists(editable: Editable) {
        val spans = editable.getSpans(0, editable.length, ListBulletSpan::class.java).sortedBy { editable.getSpanStart(it) }
        var number = 0
        var lastEnd = -1
        for (span in spans) {
            val start = editable.getSpanStart(span)
            if (span.kind != ListKind.Ordered || start > lastEnd) number = 0
            if (span.kind == ListKind.Ordered) span.number = number++
            lastEnd = if (span.kind == ListKind.Ordered) editable.getSpanEnd(span) else -1
        }
    }

    /**
     * 回车 / 删除 in a list item: 回车 on an empty item ends the list, on another item starts the next item;
     * 删除 at the start of an item takes it out of the list. True when the key was handled here; a key on a
     * selection is left to the editor's own (it replaces the selection).
     */
    fun handleListKey(key: KeyAction): Boolean {
        // Returns false, letting the editor handle the key itself, when there is no text, there is
        // a selection, or the caret is not in a list paragraph.
        val editable = editor.text ?: return false
        if (editor.selectionStart != editor.selectionEnd) return false
        val caret = editor.selectionStart.coerceAtLeast(0)
        val span = findSpan(editable, caret, caret, ListBulletSpan::class.java) ?: return false
        val (lineStart, lineEnd) = expandToWord(editable, caret, caret)
        val textEnd = findNextBreak(editable, lineStart)
        // A line with no characters or only markers counts as empty.
        val empty = (lineStart until textEnd).all { editable[it] == LIST_MARKER_CHAR }
        when (key) {
            KeyAction.Enter -> {
                if (empty) {
                    // The empty item is split off into its own span, and restoreSnapshot receives
                    // that span with the item's range lineStart..textEnd.
                    restoreSnapshot(editable, h_2(splitOut(editable, span, lineStart, lineEnd), lineStart, textEnd))
                    return true
                }
                recordHistory(editable)
                val wasIgnoring = ignoreTextChanges
                ignoreTextChanges = true
                try {
                    // Offsets are read before the insert. Inserting two characters at caret (which
                    // is before end) moves the span's end to end + 2. For example, a span over
                    // 0..6 with the caret at 3 becomes 0..4, and the new item starts at 4.
                    val start = editable.getSpanStart(span)
                    val end = editable.getSpanEnd(span)
                    editable.insert(caret, "\n" + LIST_MARKER_STR)
                    // the item ends at the new break; the new item takes the lines after it that the list had
                    editable.removeSpan(span)
                    editable.setSpan(span, start, caret + 1, Spanned.SPAN_PARAGRAPH)
                    val next = maxOf(expandToWord(editable, caret + 1, caret + 1).second, minOf(end + 2, editable.length))
                    editable.setSpan(ListBulletSpan(span.kind), caret + 1, next, Spanned.SPAN_PARAGRAPH)
                    // The caret lands after the new item's marker.
                    editor.setSelection(caret + 2)
                    cleanupMarkers(editable)
                } finally {
                    ignoreTextChanges = wasIgnoring
                }
            }
            KeyAction.Backspace -> {
                // Backspace is handled only when the caret is at the line start or just after its
                // leading marker. For example, with a line at 10 that starts with a marker, caret
                // 11 is handled and caret 12 goes to the editor.
                if (caret > lineStart + (if (lineStart < editable.length && editable[lineStart] == LIST_MARKER_CHAR) 1 else 0)) return false
                recordHistory(editable)
                val wasIgnoring = ignoreTextChanges
                ignoreTextChanges = true
                try {
                    // The line's own split-off span is removed, so the lines before and after stay
                    // in their lists.
                    editable.removeSpan(splitOut(editable, span, lineStart, lineEnd))
                    if (lineStart < editable.length && editable[lineStart] == LIST_MARKER_CHAR) editable.delete(lineStart, lineStart + 1)
                    cleanupMarkers(editable)
                } finally {
                    ignoreTextChanges = wasIgnoring
                }
            }
        }
        resetPendingStyle()
        onEdited?.invoke()
        return true
    }

    /** Gives the line [lineStart]..[lineEnd] a list span of its own; [span] keeps the lines before, a new one those after. */
    private fun splitOut(editable: Editable, span: ListBulletSpan, lineStart: Int, lineEnd: Int): ListBulletSpan {
        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)
        editable.removeSpan(span)
        if (start < lineStart) editable.setSpan(span, start, lineStart, Spanned.SPAN_PARAGRAPH)
        if (end > lineEnd) editable.setSpan(ListBulletSpan(span.kind), lineEnd, end, Spanned.SPAN_PARAGRAPH)
        // The middle span is always new, even when it covers the whole of the old span's range.
        return ListBulletSpan(span.kind).also { editable.setSpan(it, lineStart, lineEnd, Spanned.SPAN_PARAGRAPH) }
    }

    companion object {
        /**
         * Zero-width placeholder that keeps an empty list line non-empty; cleanupMarkers removes
         * it once the line has text.
         */
        private const val LIST_MARKER_CHAR = '\u200B'
        private const val LIST_MARKER_STR = "\u200B"

        /** True at a line break that ends a paragraph: a typed 换行 (NewLineSpan) stays inside it, as toHtml writes it. */
        @JvmStatic
        fun isBoundaryAt(editable: Spanned, index: Int): Boolean = RichTextHelper.isHardBreak(editable, index)

        /**
         * Widens start..end to whole paragraphs: back to just after the previous boundary, and
         * forward past the next boundary when one exists. For example, in a five-character text
         * with a boundary at index 2, caret 1 gives 0..3 and caret 4 gives 3..5. Caret 5 in a
         * five-character text ending in a boundary gives 5..5.
         */
        @JvmStatic
        fun expandToWord(editable: Editable, start: Int, end: Int): Pair<Int, Int> {
            var rangeStart = start
            while (rangeStart > 0 && !isBoundaryAt(editable, rangeStart - 1)) rangeStart--
            var rangeEnd = end
            while (rangeEnd < editable.length && !isBoundaryAt(editable, rangeEnd)) rangeEnd++
            val stop = if (rangeEnd < editable.length) rangeEnd + 1 else rangeEnd
            return Pair(rangeStart, stop)
        }

        /**
         * Returns the first span of the type found in the paragraphs around start..end, or null
         * when that range is empty.
         */
        @JvmStatic
        fun <T> findSpan(editable: Editable, start: Int, end: Int, type: Class<T>): T? {
            val (rangeStart, rangeEnd) = expandToWord(editable, minOf(start, end), maxOf(start, end))
            if (rangeEnd > rangeStart) {
                val spans = editable.getSpans(rangeStart, rangeEnd, type)
                for (span in spans) {
                    if (editable.getSpanStart(span) < rangeEnd) {
                        return span
                    }
                }
            }
            return null
        }

        /**
         * Re-sets an attached image span over its current range with its current flags; a detached
         * span (start -1) is left alone.
         */
        @JvmStatic
        fun reattachSpan(editable: Editable, span: PhotoBlockSpan) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if (start >= 0 && end > start) {
                editable.setSpan(span, start, end, editable.getSpanFlags(span))
            }
        }
    }
}

/** Takes [span] off [start]..[end]: the parts it covered outside that range keep a copy of it ([copy]) with [flags]. */
private fun Editable.removeSpanWithin(span: Any, start: Int, end: Int, flags: Int, copy: () -> Any) {
    // For example, a span over 0..10 with a range of 3..6 leaves copies over 0..3 and 6..10; a
    // range that covers the whole span leaves no copy.
    val spanStart = getSpanStart(span); val spanEnd = getSpanEnd(span)
    removeSpan(span)
    if (spanStart < start) setSpan(copy(), spanStart, start, flags)
    if (spanEnd > end) setSpan(copy(), end, spanEnd, flags)
}
