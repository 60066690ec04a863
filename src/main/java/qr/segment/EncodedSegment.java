/*
 * Builds a chain of QR segments in which each node holds the running bit total of itself and every
 * node before it. The charset index is inherited from previous unless the mode is BYTE or there is
 * no previous node. A header of 4 bits plus the version's count width is added when a new run
 * starts. Data bits are then added per mode ordinal.
 */
package qr.segment;

import app.coroutine.DatabaseConfig;
import qr.encode.EciCharsetTable;
import qr.model.Mode;
import qr.model.Version;

public final class EncodedSegment {
    public final int bitLength;
    public final int eciIndex;
    public final int length;
    public final Mode mode;
    public final EncodedSegment previous;
    public final int start;

    public EncodedSegment(DatabaseConfig databaseConfig, Mode mode, int start, int charsetIndex, int count, EncodedSegment previous, Version version) {
        this.mode = mode;
        this.start = start;
        this.eciIndex = (mode == Mode.BYTE || previous == null) ? charsetIndex : previous.eciIndex;
        this.length = count;
        this.previous = previous;
        int eciBits = 0;
        int bits = previous != null ? previous.bitLength : 0;
        // eciChanged is true for a first BYTE node with a nonzero index, or whenever the index
        // differs from the previous node's. It also forces a new header.
        boolean eciChanged = (mode == Mode.BYTE && previous == null && this.eciIndex != 0) || (previous != null && this.eciIndex != previous.eciIndex);
        if (previous == null || mode != previous.mode || eciChanged) {
            bits += mode.characterCountBits(version) + 4;
        }
        switch (mode.ordinal()) {
            case 1:
                // A count of 1 adds 4 bits, 2 adds 7, and any other count adds 10.
                bits += count != 1 ? count == 2 ? 7 : 10 : 4;
                break;
            case 2:
                bits += count != 1 ? 11 : 6;
                break;
            case 4:
                // 8 bits per encoded byte, plus an ECI header when the charset changes
                bits += ((String) databaseConfig.text).substring(start, count + start).getBytes(((EciCharsetTable) databaseConfig.charsetTable).entries[charsetIndex].charset()).length * 8;
                if (eciChanged) {
                    eciBits = 12;
                }
                bits += eciBits;
                break;
            case 6:
                bits += 13;
                break;
        }
        this.bitLength = bits;
    }
}
