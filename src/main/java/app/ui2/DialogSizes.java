/*
 * Supplies fixed dialog dimensions and two composition-time helpers. Both helpers read the boolean
 * PageLayout.pageLocal through the composer and pick page or non-page sizing from it.
 */
package app.ui2;

import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.InlineClassHelper;

/** Dialog size values and helpers that depend on the {@link PageLayout#pageLocal} flag. */
public abstract class DialogSizes {
    public static final float dialogWidthLarge = 720;
    public static final float dialogHeightLarge = 1100;
    public static final float dialogWidthMedium = 640;
    public static final float dialogHeightMedium = 460;
    public static final float dialogWidthSmall = 560;
    public static final float dialogMinSize = 320;

    /**
     * When pageLocal is true the grid is adaptive, with cells of at least dialogMinSize; otherwise
     * it is a single fixed column. The cast to ComposerImpl throws ClassCastException for a
     * composer of another type.
     */
    public static GridCells minSizeConstraints(Composer composer) {
        StaticProvidableCompositionLocal<Boolean> local = PageLayout.pageLocal;
        if ((Boolean) ((ComposerImpl) composer).k(local)) {
            GridCells constraints = GridCells.adaptive(dialogMinSize);
            // When this check fails, the message is thrown.
            if (Dp.a(dialogMinSize, 0) > 0) {
                return constraints;
            }
            // Reports a non-positive minimum size.
            InlineClassHelper.a("Provided min size should be larger than zero.");
            return constraints;
        }
        return new GridCells.Fixed(1);
    }

    /**
     * Returns 32 when pageLocal is true and 20 otherwise. Like minSizeConstraints, it reads the
     * local afresh on every call.
     */
    public static float iconSizeFor(Composer composer) {
        StaticProvidableCompositionLocal<Boolean> local = PageLayout.pageLocal;
        boolean isPage = ((Boolean) ((ComposerImpl) composer).k(local)).booleanValue();
        return isPage ? 32 : 20;
    }
}
