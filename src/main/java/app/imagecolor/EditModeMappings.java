package app.imagecolor;

/** Maps {@link EditMode} ordinals to the branch numbers used when switching on the mode. */
public abstract class EditModeMappings {
    public static final int[] $SwitchMap$app$imagecolor$EditMode;

    static {
        // Sized to the enum; slots never assigned stay 0, which no branch in PhotoEditContent
        // matches. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot
        // 0 instead of failing class setup.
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
