/*
 * Fills the table once at class initialisation: ordinals 0, 2, 3 and 1 receive branch numbers 1,
 * 2, 3 and 4, and any other slot keeps 0, which MistakeResetContinuation treats as unmatched.
 */
package app.login;

// Maps DeepLinkTarget ordinals to the branch numbers used by MistakeResetContinuation.
public abstract class DeepLinkTargetMappings {
    public static final int[] $SwitchMap$app$login$DeepLinkTarget;

    static {
        int[] mapping = new int[DeepLinkTarget.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError on one entry does not stop the
        // remaining assignments.
        try {
            DeepLinkTarget.Companion companion = DeepLinkTarget.Companion;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DeepLinkTarget.Companion companion = DeepLinkTarget.Companion;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DeepLinkTarget.Companion companion = DeepLinkTarget.Companion;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DeepLinkTarget.Companion companion = DeepLinkTarget.Companion;
            mapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$login$DeepLinkTarget = mapping;
    }
}
