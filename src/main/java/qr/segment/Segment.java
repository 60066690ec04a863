/*
 * A QR input segment: a mode, plus a start offset and length into the source text. It also holds
 * an index into the charset table, which, like the text, is reached through input.data. byteLength
 * gives the encoded byte count for BYTE segments and the character length for any other mode.
 * toString shows the mode followed, in parentheses, by the charset's display name for ECI segments
 * or by the covered text otherwise.
 */
package qr.segment;

import app.coroutine.DatabaseConfig;
import app.ui.render.TextHelper;
import qr.encode.EciCharsetTable;
import qr.model.Mode;

public final class Segment {
    public final int eciIndex;
    public final TextHelper input;
    public final int length;
    public final Mode mode;
    public final int start;

    public Segment(TextHelper input, Mode mode, int start, int eciIndex, int length) {
        this.input = input;
        this.mode = mode;
        this.start = start;
        this.eciIndex = eciIndex;
        this.length = length;
    }

    public final int byteLength() {
        // The substring is encoded again on every call. In UTF-8, a one-character substring such
        // as é yields 2 rather than 1.
        return this.mode == Mode.BYTE ? ((String) ((DatabaseConfig) this.input.data).text).substring(this.start, this.length + this.start).getBytes(((EciCharsetTable) ((DatabaseConfig) this.input.data).charsetTable).entries[this.eciIndex].charset()).length : this.length;
    }

    @Override
    public final String toString() {
        DatabaseConfig config = (DatabaseConfig) this.input.data;
        StringBuilder sb = new StringBuilder();
        sb.append(this.mode);
        sb.append('(');
        if (this.mode == Mode.ECI) {
            sb.append(((EciCharsetTable) config.charsetTable).entries[this.eciIndex].charset().displayName());
        } else {
            String text = ((String) config.text).substring(this.start, this.length + this.start);
            StringBuilder sb2 = new StringBuilder();
            for (int index = 0; index < text.length(); index++) {
                // printable ASCII as is, anything else as a dot
                if (text.charAt(index) >= ' ' && text.charAt(index) <= '~') {
                    sb2.append(text.charAt(index));
                } else {
                    sb2.append('.');
                }
            }
            sb.append(sb2.toString());
        }
        sb.append(')');
        return sb.toString();
    }
}
