/*
 * Pairs a shaded protobuf y_2 value, kept as Object, with an int.
 */
package k9;

import com.google.crypto.tink.shaded.protobuf.y_2;

public final class c_2 {
    public final Object a;
    public final int b;

    public c_2(y_2 a, int b) {
        this.a = a;
        this.b = b;
    }
}
