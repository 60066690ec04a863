package app.imagecolor;

/** Maps {@link EditMode} ordinals to the branch numbers used when switching on the mode. */
public abstract class EditToolMappings {
    public static final int[] $SwitchMap$app$imagecolor$EditMode;

    static {
        // Same table as EditModeMappings: sized to the enum, slots 0 to 2 set to 1 to 3, and the
        // rest left 0. NoSuchFieldError is caught, so a missing constant leaves its slot at 0.
        int[] modes = new int[EditMode.values().length];
        try {
            EditMode mode = EditMode.Brightness;
            modes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EditMode mode = EditMode.Brightness;
            modes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EditMode mode = EditMode.Brightness;
            modes[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$imagecolor$EditMode = modes;
    }
}
