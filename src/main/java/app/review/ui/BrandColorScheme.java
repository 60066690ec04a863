/*
 * A review widget fixed to WidgetBrand.Brand that also publishes two packed DpSize values and a
 * BrandCompanion.
 */
package app.review.ui;

import androidx.glance.appwidget.SizeMode;

public final class BrandColorScheme extends ReviewAppWidget {
    public static final long largeSize;
    public static final long smallSize;
    public static final BrandCompanion Companion = new BrandCompanion();

    static {
        SizeMode.Exact exact = SizeMode.Exact.INSTANCE;
        float dp = 160;
        // smallSize packs 160 and 160 dp into one long, and largeSize packs 300 and 160 dp.
        smallSize = androidx.compose.ui.unit.DpSize.pack(dp, dp);
        largeSize = androidx.compose.ui.unit.DpSize.pack(300, dp);
    }

    public BrandColorScheme() {
        super(WidgetBrand.Brand);
    }
}
