/*
 * An immutable record of one text edit in the order TextWatcher.beforeTextChanged reports it: the
 * start offset, the number of characters replaced and the number inserted. RichTextWatcher builds
 * one for each history snapshot.
 */
package app.richtext;


public final class TextChange {
    public final int inserted;
    public final int removed;
    public final int start;

    public TextChange(int i, int i2, int i3) {
        this.start = i;
        this.removed = i2;
        this.inserted = i3;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextChange)) {
            return false;
        }
        TextChange textChange = (TextChange) obj;
        if (this.start != textChange.start || this.removed != textChange.removed || this.inserted != textChange.inserted) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash folds the fields as (start·31 + removed)·31 + inserted. For example, start 4,
        // removed 0 and inserted 1 give 124·31 + 1 = 3845.
        return Integer.hashCode(this.inserted) + (Integer.hashCode(this.removed) + Integer.hashCode(this.start) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Change(start=" + this.start + ", removed=" + this.removed + ", inserted=" + this.inserted + ")";
    }
}
