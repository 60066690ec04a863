/*
 * Builds, once at class load, a table from Frequency index to case numbers 1 to 4.
 */
package app.study;

// Frequency 的 switch 序号表
public abstract class FrequencyOrdinals {

    public static final int[] $SwitchMap$study$Frequency;

    static {
        int[] ordinals = new int[Frequency.values().length];
        // Index 0 maps to 1, 3 to 2, 1 to 3 and 2 to 4, and unfilled slots stay 0. Only
        // NoSuchFieldError is caught, so Frequency needs at least four constants or a write throws
        // ArrayIndexOutOfBoundsException.
        try {
            Frequency frequency = Frequency.Daily;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Frequency frequency = Frequency.Daily;
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Frequency frequency = Frequency.Daily;
            ordinals[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Frequency frequency = Frequency.Daily;
            ordinals[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$study$Frequency = ordinals;
    }
}
