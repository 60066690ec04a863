/*
 * Wraps a byte array as a value: the constructor copies the input, equals and hashCode compare
 * contents rather than array identity, and toString puts the text from ic.a_2.x inside
 * "Bytes(...)".
 */
package app.bytes;

import java.util.Arrays;

public final class Bytes {
    public final byte[] data;

    public Bytes(int length, byte[] bytes) {
        this.data = new byte[length];
        // Copies the first length bytes into a new array, so later writes to the caller's array do
        // not reach data; a length above bytes.length makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(bytes, 0, this.data, 0, length);
    }

    public static Bytes of(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("data must be non-null");
        }
        int length = bytes.length;
        return new Bytes(length, bytes);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Bytes) && Arrays.equals(((Bytes) obj).data, this.data);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    public final String toString() {
        return "Bytes(" + ic.a_2.x(this.data) + ")";
    }
}
