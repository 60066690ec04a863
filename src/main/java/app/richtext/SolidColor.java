/*
 * A ColorUpdate that sets one colour, held as a packed long. RichTextWatcher turns it into
 * foreground or background colour spans. Equality delegates to Color.c on the two packed values,
 * hashing uses Long.hashCode of the raw long, and toString labels it "Set".
 */
package app.richtext;


public final class SolidColor implements ColorUpdate {
    public final long color;

    public SolidColor(long j) {
        this.color = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.Color.c(this.color, ((SolidColor) obj).color)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Set(color=" + androidx.compose.ui.graphics.Color.i(this.color) + ")";
    }
}
