package app.coroutine;

/**
 * Holds one shared float constant, a scale of exactly 1.
 */
public abstract class FloatDefaults {
    public static final float DEFAULT_SCALE = 1.0f;
}
