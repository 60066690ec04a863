/*
 * Sets up shared defaults once, when the class is first loaded: a dynamic and a static providable
 * around default values, plus a FilterStyle key backed by a lazy supplier. A local is also created
 * from supplier 23 but its result is not kept.
 */
package app.ui3;

import app.feed.FilterStyle;
import app.study2.LazySerializerSupplier;
import layout.DynamicProvidable;
import layout.StaticProvidable;
import app.mistakes.ui.ComposeHelpersKt;

public abstract class PickerDefaults {
  public static final DynamicProvidable defaultTypography;
  public static final StaticProvidable defaultShape;
  public static final FilterStyle defaultCompositionKey;

  static {
    defaultTypography = new DynamicProvidable(TypographyDefaults.Default);
    defaultShape = new StaticProvidable(QuizState.Default);
    ComposeHelpersKt.createLocal(new LazySerializerSupplier(23));
    defaultCompositionKey = new FilterStyle(
            new LazySerializerSupplier(24));
  }
}
