/*
 * A review widget fixed to WidgetBrand.White; loading the class also touches
 * SizeMode.Exact.INSTANCE.
 */
package app.review.ui;

import androidx.glance.appwidget.SizeMode;

public final class WhiteColorScheme extends ReviewAppWidget {
    static {
        SizeMode.Exact exact = SizeMode.Exact.INSTANCE;
    }

    public WhiteColorScheme() {
        super(WidgetBrand.White);
    }
}
