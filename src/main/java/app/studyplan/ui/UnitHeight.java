package app.studyplan.ui;

/**
 * Height provider that always reports 1.0f.
 */
public final class UnitHeight implements HeightProvider {
    /**
     * This class holds no state, so the single shared INSTANCE serves every caller.
     */
    public static final UnitHeight INSTANCE = new UnitHeight();
    @Override
    public final float getHeight() {
        return 1.0f;
    }
}
