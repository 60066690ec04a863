/*
 * Immutable pair of an entry kind and the measurement request it carries.
 */
package app.coroutine;

public final class PrefetchEntry {
    public final int kind;
    public final MeasureUnit request;

    public PrefetchEntry(int index, MeasureUnit request) {
        this.kind = index;
        this.request = request;
    }
}
