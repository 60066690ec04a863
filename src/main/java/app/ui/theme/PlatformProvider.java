/*
 * Interface extending j_2 whose getStyle returns ThemeStyle.DEFAULT unless an implementer
 * overrides it.
 */
package app.ui.theme;

import app.ui.render.j_2;

public interface PlatformProvider extends j_2 {
    default ThemeStyle getStyle() {
        return ThemeStyle.DEFAULT;
    }
}
