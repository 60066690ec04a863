/*
 * Builds at class load a table from GradeLevel index to case numbers, where indexes 0, 1 and 2 map
 * to 1, 2 and 3.
 */
package app.study;

// GradeLevel 的 switch 序号表
public abstract class WeekdayOrdinals {

    public static final int[] $SwitchMap$study$GradeLevel;

    static {
        int[] ordinals = new int[GradeLevel.values().length];
        // Only NoSuchFieldError is caught, so GradeLevel needs at least three constants. Any
        // further slots stay 0.
        try {
            GradeLevel.Companion finder = GradeLevel.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GradeLevel.Companion finder = GradeLevel.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GradeLevel.Companion finder = GradeLevel.Companion;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$study$GradeLevel = ordinals;
    }
}
