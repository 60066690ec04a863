/*
 * Builds the table that maps a MistakeCategory2 ordinal to the branch number FilterSyncSuspend
 * switches on. Ordinals 0 to 3 become 1 to 4, and any other slot stays 0. The array length equals
 * the number of constants. Each store sits in its own try, so a NoSuchFieldError skips only that
 * single entry.
 */
package app.mistake.ui2;

public abstract class WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[MistakeCategory2.values().length];
        try {
            MistakeCategory2.Companion companion = MistakeCategory2.Companion;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MistakeCategory2.Companion companion = MistakeCategory2.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MistakeCategory2.Companion companion = MistakeCategory2.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MistakeCategory2.Companion companion = MistakeCategory2.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
