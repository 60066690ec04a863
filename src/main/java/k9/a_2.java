/*
 * Holds an r9.a_2 and an a2.d_2 value, both set once at construction.
 */
package k9;

public final class a_2 {
    public final a2.d_2 b;
    public final r9.a_2 a;

    public a_2(r9.a_2 a, a2.d_2 b) {
        this.b = b;
        this.a = a;
    }
}
