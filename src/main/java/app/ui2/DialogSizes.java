package app.ui2;

/** Dialog size values and helpers that depend on the {@link PageLayout#pageLocal} flag. */
public abstract class DialogSizes {
    public static final float dialogWidthLarge = 720;
    public static final float dialogHeightLarge = 1100;
    public static final float dialogWidthMedium = 640;
    public static final float dialogHeightMedium = 460;
    public static final float dialogWidthSmall = 560;
    public static final float dialogMinSize = 320;

    public static z.c_2 minSizeConstraints(b1.o_2 composer) {
        b1.b3_2 local = PageLayout.pageLocal;
        // The result depends only on the pageLocal value read from the composer.
        if ((Boolean) ((b1.n0_2) composer).k(local)) {
            z.a_2 constraints = new z.a_2();
            // When this check fails, the message is reported but the same constraints object is
            // still returned.
            if (p3.f_2.a(dialogMinSize, 0) > 0) {
                return constraints;
            }
            // Reports a non-positive minimum size.
            v.a_2.a("Provided min size should be larger than zero.");
            return constraints;
        }
        // When not in page mode, z.b_2(1) is returned and no size check is made.
        return new z.b_2(1);
    }

    public static float iconSizeFor(b1.o_2 composer) {
        b1.b3_2 local = PageLayout.pageLocal;
        boolean isPage = ((Boolean) ((b1.n0_2) composer).k(local)).booleanValue();
        // The icon size is 32 in page mode and 20 otherwise.
        return isPage ? 32 : 20;
    }
}
