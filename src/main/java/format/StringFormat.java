package format;

/**
 * A hash step of the data classes' hashCode: the running hash plus the next int field, times the
 * multiplier.
 */
public final class StringFormat {
    private StringFormat() {
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
