/*
 * Writes byte, short, int and long values as unsigned decimal text, either as JSON strings or as
 * raw tokens depending on the quoted flag fixed at construction.
 */
package app.codec;

import app.io.JsonWriter;
import app.json.JsonOutput;

public final class UnsignedWriter extends JsonWriter {
    public final boolean quoted;

    public UnsignedWriter(JsonOutput output, boolean z) {
        super(output);
        this.quoted = z;
    }

    @Override
    public final void writeByte(byte b) {
        // The mask widens without sign extension, so byte -1 becomes 255 rather than -1.
        int i = b & 255;
        if (this.quoted) {
            writeString(String.valueOf(i));
        } else {
            writeRaw(String.valueOf(i));
        }
    }

    @Override
    public final void writeInt(int i) {
        // For example, -1 prints as 4294967295, and Long.toUnsignedString likewise turns -1L into
        // 18446744073709551615.
        String unsignedString = Integer.toUnsignedString(i);
        if (this.quoted) {
            writeString(unsignedString);
        } else {
            writeRaw(unsignedString);
        }
    }

    @Override
    public final void writeLong(long j) {
        String unsignedString = Long.toUnsignedString(j);
        if (this.quoted) {
            writeString(unsignedString);
        } else {
            writeRaw(unsignedString);
        }
    }

    @Override
    public final void writeShort(short s) {
        // After the mask, short -1 becomes 65535.
        int i = s & 65535;
        if (this.quoted) {
            writeString(String.valueOf(i));
        } else {
            writeRaw(String.valueOf(i));
        }
    }
}
