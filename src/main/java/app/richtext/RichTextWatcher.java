/*
 * A TextWatcher that keeps a RichTextEditor in step with its Editable. beforeTextChanged records
 * where the edit starts and how many characters it inserts, and snapshots history unless the edit
 * only rewrites the IME's current composing text. afterTextChanged then applies any pending inline
 * style to the inserted range, drops object spans left on ordinary characters, clears image
 * selection, and publishes the text as HTML and the current style. The two callbacks share
 * pendingStart, pendingCount and the composing positions, so they rely on the platform calling
 * before and after for each edit in that order.
 */
package app.richtext;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.inputmethod.BaseInputConnection;
import kotlin.jvm.functions.Function1;

public final class RichTextWatcher implements TextWatcher {
    /**
     * The inserted length from the last beforeTextChanged. A deletion stores 0 here, so
     * afterTextChanged then styles nothing.
     */
    public int pendingCount;
    public int pendingStart;
    // Where the IME's composing text was after the last edit (-1 when none).
    public int composingStart = -1;
    public int composingEnd = -1;
    public final Function1 onClear;
    public final Function1 onState;
    public final Function1 onText;
    public final RichTextEditor state;

    public RichTextWatcher(RichTextEditor richTextEditor, Function1 function1, Function1 function12, Function1 function13) {
        this.state = richTextEditor;
        this.onClear = function1;
        this.onText = function12;
        this.onState = function13;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            // Refreshed on every change, even one the editor ignores, so that the next
            // beforeTextChanged compares against current positions. The getters return -1 when
            // there is no composing span.
            this.composingStart = BaseInputConnection.getComposingSpanStart(editable);
            this.composingEnd = BaseInputConnection.getComposingSpanEnd(editable);
        }
        if (editable != null && !this.state.ignoreTextChanges) {
            int count = this.pendingCount;
            // A pure deletion or a paused history leaves the pending style untouched, so it still
            // applies to the next inserted text.
            if (count > 0 && !this.state.historyPaused) {
                int start = this.pendingStart;
                // Clamped to the text length. For example, start 5, count 3 and length 7 give an
                // end of 7.
                int end = Math.min(start + count, editable.length());
                PendingStyle pendingStyle = this.state.pendingStyle;
                Boolean bold = pendingStyle.bold;
                Boolean italic = pendingStyle.italic;
                Boolean underline = pendingStyle.underline;
                Boolean strike = pendingStyle.strike;
                FontSize fontSize = pendingStyle.tier;
                ColorUpdate textColor = pendingStyle.textColor;
                ColorUpdate highlight = pendingStyle.highlight;
                // The pending style is reset only inside this block. With nothing pending, or with
                // an empty range, it stays as it is.
                if ((bold != null || italic != null || underline != null || strike != null || fontSize != null || textColor != null || highlight != null) && end > start) {
                    if (bold != null) {
                        // A false flag adds no span; it takes bold that an existing span extended
                        // onto the range back off it.
                        if (!bold.booleanValue()) {
                            for (StyleSpan styleSpan : editable.getSpans(start, end, StyleSpan.class)) {
                                int spanStart = editable.getSpanStart(styleSpan);
                                int spanEnd = editable.getSpanEnd(styleSpan);
                                int spanFlags = editable.getSpanFlags(styleSpan);
                                // Only plain BOLD spans that overlap the range are split. For
                                // example, a bold span over 2..10 with an insert at 5..7 is
                                // replaced by spans over 2..5 and 7..10, each with the old span's
                                // flags.
                                if (styleSpan.getStyle() == Typeface.BOLD && spanStart < end && spanEnd > start) {
                                    editable.removeSpan(styleSpan);
                                    if (spanStart < start) {
                                        editable.setSpan(new StyleSpan(Typeface.BOLD), spanStart, start, spanFlags);
                                    }
                                    if (spanEnd > end) {
                                        editable.setSpan(new StyleSpan(Typeface.BOLD), end, spanEnd, spanFlags);
                                    }
                                }
                            }
                            bold = null;
                        }
                        if (bold != null) {
                            // Being SPAN_EXCLUSIVE_INCLUSIVE, the span extends over text typed right
                            // after the range.
                            editable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (italic != null) {
                        // Unlike bold, a false italic, underline or strike removes nothing. An
                        // existing span that grew over the range keeps covering it.
                        if (!italic.booleanValue()) {
                            italic = null;
                        }
                        if (italic != null) {
                            editable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (underline != null) {
                        if (!underline.booleanValue()) {
                            underline = null;
                        }
                        if (underline != null) {
                            editable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (strike != null) {
                        if (!strike.booleanValue()) {
                            strike = null;
                        }
                        if (strike != null) {
                            editable.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    if (fontSize != null) {
                        // A size tier has no on/off form, so any non-null tier adds a span.
                        editable.setSpan(new TierSizeSpan(fontSize, 1.0625f), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // Only a SolidColor update produces a span; any other ColorUpdate kind adds
                    // nothing here, yet the pending style is still reset below.
                    if (textColor instanceof SolidColor) {
                        editable.setSpan(new ForegroundColorSpan(androidx.compose.ui.graphics.ColorHelpers.C(((SolidColor) textColor).color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    if (highlight instanceof SolidColor) {
                        editable.setSpan(new BackgroundColorSpan(androidx.compose.ui.graphics.ColorHelpers.C(((SolidColor) highlight).color)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    this.state.resetPendingStyle();
                }
            }
            // A span that covered the replaced text exactly stays on what replaced it: an object (formula,
            // picture, PDF) typed or pasted over goes with its character.
            for (ObjectSpan objectSpan : editable.getSpans(this.pendingStart, Math.min(this.pendingStart + count, editable.length()), ObjectSpan.class)) {
                // A span is dropped when the character at its start is not the object replacement
                // character U+FFFC, meaning it now sits on ordinary text.
                if (editable.charAt(editable.getSpanStart(objectSpan)) != '\uFFFC') {
                    editable.removeSpan(objectSpan);
                }
            }
            // Any edit clears a selected image and notifies onClear with null.
            if (this.state.selectedImageSpan != null) {
                this.state.selectImage(null);
                this.onClear.invoke(null);
            }
            RichTextEditor richTextEditor = this.state;
            // Markers are cleaned before serialising, so the HTML and style passed on reflect the
            // cleaned text. HTML is published first, then the style.
            richTextEditor.cleanupMarkers(editable);
            this.onText.invoke(RichTextHelper.toHtml(editable));
            this.onState.invoke(richTextEditor.getCurrentStyle());
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Editable editable;
        // Stored before the history check, so afterTextChanged sees every edit's range, including
        // ones that skip history.
        this.pendingStart = i;
        this.pendingCount = i3;
        if (charSequence instanceof Editable) {
            editable = (Editable) charSequence;
        } else {
            editable = null;
        }
        // The IME rewriting its composing text (the word's next letter, or the word committed) continues
        // the typing that began it, which took the snapshot.
        if (editable != null && !(i == this.composingStart && i + i2 == this.composingEnd)) {
            this.state.recordHistory(editable, new TextChange(i, i2, i3));
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
