package app.ui3;

import kotlin.jvm.functions.Function0;
import units.Density;

// Converts a dp value to a float pixel value using a Density provider.
public final class DpToPxProvider implements Function0 {

  public DpToPxProvider(Density density, float dpValue, int kind) {
    this.kind = kind;
    this.density = density;
    this.dpValue = dpValue;
  }

  @Override
  public final Object invoke() {
    // Both branches convert the same way, so kind never changes the result. The float is returned
    // boxed as an Object.
    switch(this.kind) {
      case 0:
        return this.density.toPx(this.dpValue);

      default:
        return this.density.toPx(this.dpValue);
    }
  }

  public final float dpValue;

  public final Density density;

  public final int kind;
}
