package measure;

/**
 * The hash steps that the data classes' hashCode is built from: the running hash plus the next
 * field's hash, times the multiplier.
 */
public final class ColumnMeasure {
    private ColumnMeasure() {
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
