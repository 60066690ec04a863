package text;

/** String joining as the decompiled code calls it. */
public final class StringFormat {
    private StringFormat() {
    }

    /** The prefix followed by the value's text ("null" for null), as Kotlin's string templates join them. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
