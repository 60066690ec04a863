/*
 * Holds every argument of one ViewMode.Content call so the call can be repeated later with
 * whatever composer is supplied at that time. invoke ignores the flags it is passed and rebuilds
 * them from the stored ones, passing flagsB through untouched.
 */
package app.ui3;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import dialogs.TextStyleBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import graphics.Brush;
import lambdas.ComposableLambda;
import kotlin.Unit;
import scopes.BoxScope;

// Restart lambda that calls ViewMode.Content again with the captured arguments.
public final class DatePickerContent implements Function2 {
  /**
   * Parameters are stored as given, none checked for null, and invoke replays them to
   * ViewMode.Content in the same order.
   */
  public DatePickerContent(boolean enabled, Function0 onDismiss, Modifier2 state, long timeMillis, BoxScope colors, TextStyleBuilder textStyle, Brush shape, long elevation, float width, float height, ComposableLambda dialogProperties, int flagsA, int flagsB) {
    this.enabled = enabled;
    this.onDismiss = onDismiss;
    this.state = state;
    this.timeMillis = timeMillis;
    this.colors = colors;
    this.textStyle = textStyle;
    this.shape = shape;
    this.elevation = elevation;
    this.width = width;
    this.height = height;
    this.dialogProperties = dialogProperties;
    this.flagsA = flagsA;
    this.flagsB = flagsB;
  }

  @Override
  public final Object invoke(Object composer, Object changedFlags) {
    // The lowest bit of flagsA is forced on before updateChangedFlags; for flagsA 6 the input
    // becomes 7, and for 7 it stays 7.
    int flags = ComposerOps.updateChangedFlags(this.flagsA | 1);
    ViewMode.Content(this.enabled, this.onDismiss, this.state, this.timeMillis, this.colors, this.textStyle, this.shape, this.elevation, this.width, this.height, this.dialogProperties, (Composer) composer, flags, this.flagsB);
    return Unit.INSTANCE;
  }

  public final BoxScope colors;
  public final float height;
  public final ComposableLambda dialogProperties;
  public final Brush shape;
  public final long elevation;
  public final Modifier2 state;
  public final TextStyleBuilder textStyle;
  public final boolean enabled;
  public final int flagsB;
  public final int flagsA;
  public final Function0 onDismiss;
  public final long timeMillis;

  public final float width;
}
