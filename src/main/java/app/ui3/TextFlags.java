/*
 * Holds three fixed display flags with value equality. The only constructor sets the same values
 * every time, so any two instances are equal and share one hash code.
 */
package app.ui3;

import dialogs.InheritMode;
import navigation.ColumnMeasure;

public final class TextFlags {
  public final boolean flagB;
  public final boolean flagC;
  public final InheritMode inheritStyle;

  public TextFlags() {
    this.inheritStyle = InheritMode.Inherit;
    this.flagB = true;
    this.flagC = true;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof TextFlags && ((TextFlags)other).inheritStyle == this.inheritStyle && ((TextFlags)other).flagC == this.flagC && ((TextFlags)other).flagB == this.flagB ? true : false;
  }

  @Override
  public final int hashCode() {
    // The hash mixes all three fields that equals compares, so equal instances hash alike.
    return Boolean.hashCode(this.flagC) + ColumnMeasure.hashCombine(this.inheritStyle.hashCode() * 31, 29791, this.flagB);
  }
}
