/*
 * Builds one label from a SubjectStat. Kind 0 shows the total as plain text; any other kind shows
 * the unmastered rate combined with "%" in the theme's emphasis color.
 */
package app.mistake.ui2;

public final class StatLabelContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final app.study.SubjectStat stats;

    public StatLabelContent(app.study.SubjectStat subjectStats, int kind) {
        this.kind = kind;
        this.stats = subjectStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) obj;
                int intValue = (Integer) obj2;
                // Example: intValue 2 makes paramsChanged false, and intValue 3 makes it true;
                // only bit 0 is passed as i.
                boolean paramsChanged = (intValue & 3) != 2;
                int i = intValue & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(i, paramsChanged)) {
                    // A total of 12 becomes "12" here; 0L sits where the other branch passes the
                    // emphasis color.
                    app.mistake.ui2.ReviewComposables.LabelText(0, 2, 0L, composer, String.valueOf(stats.total));
                } else {
                    impl.W();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                b1.o_2 composer = (b1.o_2) obj;
                int intValue = (Integer) obj2;
                boolean paramsChanged = (intValue & 3) != 2;
                int i = intValue & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(i, paramsChanged)) {
                    // The text comes from t1.a_2.d applied to the rate and "%", and the color is
                    // read from the current app theme through the composer.
                    String text = t1.a_2.d(stats.unmasteredRate, "%");
                    app.mistake.ui2.ReviewComposables.LabelText(0, 0, app.ui2.AppThemeKt.currentAppTheme(composer).emphasisColor, composer, text);
                } else {
                    impl.W();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
