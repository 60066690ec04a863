/*
 * Builds text and a list of ranges over it. Text goes into one StringBuilder. Ranges carried by
 * appended AnnotatedStrings are copied with their offsets moved by the length at that moment, push
 * calls open a range at the current length, and pop or popTo close the newest open ones there. An
 * open range sits in both spans and openSpans as one object, so closing it through the stack also
 * updates spans. toAnnotatedString then converts every range and returns them beside the final
 * string.
 */
package richtext;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public final class AnnotatedStringBuilder implements Appendable {
    public final StringBuilder text;
    public final ArrayList spans = new ArrayList();
    /**
     * Stack of ranges still open; pop always takes the last one.
     */
    public final ArrayList openSpans = new ArrayList();

    public AnnotatedStringBuilder() {
        StringBuilder builder = new StringBuilder(16);
        this.text = builder;
        // allocated and discarded
        new ArrayList();
    }

    public AnnotatedStringBuilder(AnnotatedString annotatedString) {
        this();
        this.appendAnnotatedString(annotatedString);
    }

    /**
     * The length read before appending shifts every copied range, e.g. with "abc" already built, a
     * range 0..2 is stored as 3..5. A null span list appends the text only.
     */
    public final void appendAnnotatedString(AnnotatedString annotatedString) {
        StringBuilder builder = this.text;
        int length = builder.length();
        builder.append(annotatedString.text);
        List rangeList = annotatedString.spans;
        if (rangeList != null) {
            List spans = (List) rangeList;
            int size = spans.size();
            int i = 0;
            while (i < size) {
                SourceHolder range = (SourceHolder) spans.get(i);
                CardForm mutableRange = new CardForm(range.tag, range.start + length, range.end + length, range.kind);
                this.spans.add(mutableRange);
                i++;
            }
        }
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        if (charSequence instanceof AnnotatedString) {
            this.appendAnnotatedString((AnnotatedString) charSequence);
            return this;
        }
        this.text.append(charSequence);
        return this;
    }


    public final void appendAnnotatedRange(AnnotatedString annotatedString, int i, int i2) {
        StringBuilder builder = this.text;
        int length = builder.length();
        builder.append(annotatedString.text, i, i2);
        // ColorRole.spansInRange supplies the ranges for i..i2, which are shifted by the prior
        // length as in appendAnnotatedString.
        List spansInRange = ColorRole.spansInRange(annotatedString, i, i2, null);
        if (spansInRange != null) {
            List spans = (List) spansInRange;
            int size = spans.size();
            int i3 = 0;
            while (i3 < size) {
                SourceHolder range = (SourceHolder) spans.get(i3);
                CardForm mutableRange = new CardForm(range.tag, range.start + length, range.end + length, range.kind);
                this.spans.add(mutableRange);
                i3++;
            }
        }
    }

    public final void appendText(String string) {
        this.text.append(string);
    }

    public final void pop() {
        boolean isEmpty = this.openSpans.isEmpty();
        if (isEmpty) {
            Logger.warn("Nothing to pop.");
        }
        ArrayList openSpans = this.openSpans;
        CardForm range = (CardForm) openSpans.remove(openSpans.size() - 1);
        // The range now covers all text appended since its push, e.g. pushed at length 4, then
        // "hi" appended, it ends at 6.
        range.end = this.text.length();
    }

    /**
     * Pops until exactly index ranges stay open, so with three open, popTo(1) closes two. An index
     * at or above the open count only warns, since the loop condition is then false at once.
     */
    public final void popTo(int index) {
        ArrayList arrayList = this.openSpans;
        if (index >= arrayList.size()) {
            Logger.warn(index + " should be less than " + arrayList.size());
        }
        while (arrayList.size() - 1 >= index) {
            this.pop();
        }
    }

    public final int pushStyleRange(SourceEventB style) {
        // End stays 0 until pop sets it; the returned stack index is the value popTo takes.
        CardForm range = new CardForm(style, this.text.length(), 0, 12);
        ArrayList openSpans = this.openSpans;
        openSpans.add(range);
        this.spans.add(range);
        return openSpans.size() - 1;
    }

    public final int pushTagRange(SpanStyle style) {
        CardForm range = new CardForm(style, this.text.length(), 0, 12);
        ArrayList openSpans = this.openSpans;
        openSpans.add(range);
        this.spans.add(range);
        return openSpans.size() - 1;
    }

    public final AnnotatedString toAnnotatedString() {
        StringBuilder builder = this.text;
        String string = builder.toString();
        List mutableSpans = this.spans;
        int size = mutableSpans.size();
        List spans = new ArrayList(size);
        int i = 0;
        while (i < size) {
            Object obj = mutableSpans.get(i);
            int end = builder.length();
            // close receives the full text length for each range, and the builder stays usable
            // afterwards.
            spans.add(((CardForm) obj).close(end));
            i++;
        }
        return new AnnotatedString(string, spans);
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) {
        if ((charSequence instanceof AnnotatedString)) {
            this.appendAnnotatedRange((AnnotatedString) charSequence, start, end);
        } else {
            this.text.append(charSequence, start, end);
        }
        return this;
    }

    @Override
    public final Appendable append(char c) {
        this.text.append(c);
        return this;
    }
}
