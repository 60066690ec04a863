/*
 * A review widget fixed to WidgetBrand.Panda; loading the class also touches
 * SizeMode.Exact.INSTANCE.
 */
package app.review.ui;

import androidx.glance.appwidget.SizeMode;

public final class PandaColorScheme extends ReviewAppWidget {
    static {
        SizeMode.Exact exact = SizeMode.Exact.INSTANCE;
    }

    public PandaColorScheme() {
        super(WidgetBrand.Panda);
    }
}
