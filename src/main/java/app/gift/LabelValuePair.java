/*
 * Holds two strings, a label and a value, fixed at construction.
 */
package app.gift;

public final class LabelValuePair {
    public final String label;
    public final String value;

    public LabelValuePair(String str, String str2) {
        this.label = str;
        this.value = str2;
    }
}
