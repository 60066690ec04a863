package app.richtext;

import android.text.SpannableStringBuilder;

/**
 * Pairs a SpannableStringBuilder with a cursor offset. It stores the given reference as is, and
 * equality is identity.
 */
public final class SpannedText {
    public final int cursor;
    public final SpannableStringBuilder text;

    public SpannedText(SpannableStringBuilder spannableStringBuilder, int i) {
        this.text = spannableStringBuilder;
        this.cursor = i;
    }
}
