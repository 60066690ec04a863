/*
 * Builds the editor's two fixed colour palettes and a default background colour once, at class
 * initialisation. It also formats an ARGB int as a #rrggbb label. Each palette is an ArrayList of
 * twelve Compose Color objects made from 24-bit integers.
 */
package app.richtext;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class EditorColors {
    public static final long DEFAULT_BACKGROUND;
    public static final ArrayList PALETTE_DARK;
    public static final ArrayList PALETTE_LIGHT;

    static {
        DEFAULT_BACKGROUND = androidx.compose.ui.graphics.ColorHelpers.c(-14736600);
        // The dark palette, as twelve 24-bit values that are turned into colours in list order, so
        // a swatch's position matches its index here.
        Iterable elements = CollectionsKt.listOf(new Integer[]{2040616, 6713477, 14232864, 14444547, 13272324, 235605, 955268, 1405167, 4476135, 8018680, 12199125, 14883668});
        // Presized to the list's size; collectionSizeOrDefault falls back to 10 only for an
        // Iterable that is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(elements, 10));
        for (Number number : (Iterable<Number>) elements) {
            // 4278190080L is 0xFF000000, so the OR sets the top byte above the 24 colour bits:
            // 0x123456 becomes 0xFF123456. The int is widened to long first, so no sign bits
            // spread.
            arrayList.add(new androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.ColorHelpers.d(number.intValue() | 4278190080L)));
        }
        PALETTE_DARK = arrayList;
        Iterable elements2 = CollectionsKt.listOf(new Integer[]{16773258, 16704691, 16638927, 16698826, 13891807, 13103334, 13756927, 14739455, 15524095, 16574454, 15922423, 15396080});
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(elements2, 10));
        for (Number number : (Iterable<Number>) elements2) {
            arrayList2.add(new androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.ColorHelpers.d(number.intValue() | 4278190080L)));
        }
        PALETTE_LIGHT = arrayList2;
    }

    /** The format panel's text colours (the dark palette) and highlight colours (the light one). */
    public static final List<androidx.compose.ui.graphics.Color> TextColors = PALETTE_DARK;
    /**
     * These aliases come after the static block, and static initialisers run in textual order, so
     * the palettes already exist. Both refer to the same ArrayList objects, not copies.
     */
    public static final List<androidx.compose.ui.graphics.Color> HighlightColors = PALETTE_LIGHT;

    /** The check mark's tint on a light swatch. */
    public static final androidx.compose.ui.graphics.Color CheckOnLight = new androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.ColorHelpers.d(0xFF1F2328L));

    /** A swatch's label: its colour as #rrggbb. */
    public static String colorName(int argb) {
        // Only the red, green and blue bytes appear in the label; alpha is dropped.
        return toHexString(argb);
    }

    public static String toHexString(int i) {
        // Each byte is shifted down and masked to 0–255, so a negative int works too. For example,
        // 0x12AB34CD gives 0xAB, 0x34 and 0xCD, which print as "#ab34cd".
        return String.format("#%02x%02x%02x", Arrays.copyOf(new Object[]{Integer.valueOf((i >> 16) & 255), Integer.valueOf((i >> 8) & 255), Integer.valueOf(i & 255)}, 3));
    }
}
