/*
 * Maps an IconStyle to a Brush using the SyncCache that the composer provides under
 * ICON_CACHE_KEY. Most styles return a cached colour scheme directly; some return it copied with
 * CardMode.squareCorner in chosen positions, and a few return fixed constants that don't use the
 * cache.
 */
package app.ui3;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.FilterStyle;
import app.study2.LazySerializerSupplier;
import graphics.Brush;
import graphics.ColorConverter;
import shapes.Color;
import shapes.ColorScheme;
import shapes.ColorSchemes;
import tokens.IconStyle;

public abstract class PickerIcons {
  public static final FilterStyle ICON_CACHE_KEY;

  static {
    ICON_CACHE_KEY = new FilterStyle(new LazySerializerSupplier(29));
  }

  public static final Brush iconFor(IconStyle style, Composer composer) {
    // The cache is read before the switch, also for the styles that return constants.
    SyncCache cache = (SyncCache)((ComposerImpl)composer).consume(ICON_CACHE_KEY);
    Color corner;
    switch(style.ordinal()) {
      default:
        // Only ordinals 0 to 14 are handled; any other ordinal throws.
        throw new kotlin.NoWhenBranchMatchedException();
      case 14:
        return cache.outline;
      case 13:
        return ColorConverter.Default;
      case 12:
        return cache.tertiary;
      case 11:
        return withDefaultPadding(cache.onSurface);
      case 10:
        corner = CardMode.squareCorner;
        return ColorScheme.copy(cache.onSurface, null, corner, corner, null, 9);
      case 9:
        return cache.surface;
      case 8:
        corner = CardMode.squareCorner;
        return ColorScheme.copy(cache.onSurface, corner, null, null, corner, 6);
      case 7:
        return cache.onSurface;
      case 6:
        return ColorSchemes.Unspecified;
      case 5:
        return withDefaultPadding(cache.primary);
      case 4:
        return cache.primary;
      case 3:
        return withDefaultPadding(cache.secondary);
      case 2:
        return cache.error;
      case 1:
        return cache.secondary;
      case 0:
        return cache.background;
    }
  }

  public static ColorScheme withDefaultPadding(ColorScheme scheme) {
    Color corner = CardMode.squareCorner;
    // Puts squareCorner in the third and fourth positions and leaves the others null; cases 3, 5
    // and 11 use this, while case 8 fills the first and fourth and case 10 the second and third.
    return ColorScheme.copy(scheme, null, null, corner, corner, 3);
  }
}
