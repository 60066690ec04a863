/*
 * Draws one icon button per run, picking its icon, description and click callback by the stored
 * mode. Both icons are vector paths built lazily on first use and kept in static fields of
 * StoreRunner, so every instance and later run reuses them. The click callback is a PresetCallback
 * wrapping onToggle, remembered in the composer and rebuilt only when onToggle changes or nothing
 * is stored yet.
 */
package app.ui3;

import com.valvito.app.R;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerEmpty;
import app.feed.ComposerImpl;
import app.studyplan.ui.PresetCallback;
import app.ui.modifier.Modifier2;
import dates.StoreRunner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import graphics.ColorValue;
import graphics.SolidColor;
import kotlin.Unit;
import navigation.ColumnMeasure;
import vectors.IconBuilder;
import vectors.IconDefaults;
import vectors.PathBuilder;
import vectors.TextStyle;

// Mode-toggle button lambda — shows an icon button that toggles between two modes.
// Mode 0 shows the edit icon (switch to input mode), otherwise the date range icon (switch to calendar mode).
public final class ModeToggleContent implements Function2 {
  /**
   * All three values are kept for the lifetime of the lambda; onToggle is what each remembered
   * PresetCallback wraps, and pickerModifier is passed straight to IconButton.
   */
  public ModeToggleContent(int mode, Function1 onToggle, Modifier2 pickerModifier) {
    this.mode = mode;
    this.onToggle = onToggle;
    this.pickerModifier = pickerModifier;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedFlags) {
    Composer composer = (Composer)composerObject;
    int flags = ((Number)changedFlags).intValue();
    // changed is false only when the two low flag bits equal 2, for example with flags 6; force
    // keeps only the lowest bit.
    boolean changed = (flags & 3) != 2;
    int force = flags & 1;
    ComposerImpl impl = (ComposerImpl)composer;
    if (impl.shouldExecute(force, changed)) {
      int mode = this.mode;
      ComposerEmpty empty = ComposerCompanion.Empty;
      Function1 onToggle = this.onToggle;
      // Only mode 0 takes the edit branch; any other mode, including negative values or values
      // above 1, shows the date range icon.
      if (mode == 0) {
        // Each branch opens a replace group with its own key and closes it with
        // endReplaceGroup(false) before leaving, so the two branches keep separate group contents
        // when mode switches.
        impl.startReplaceGroup(-101264927);
        TextStyle editIcon = StoreRunner.cachedEditIcon;
        // A null field means the icon has not been built yet; the build runs once and its result
        // is stored for reuse by every instance.
        if (editIcon == null) {
          IconBuilder builder = new IconBuilder("Filled.Edit", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
          int defaultTint = IconDefaults.DefaultTint;
          SolidColor fill = new SolidColor(ColorValue.Black);
          PathBuilder path = new PathBuilder(0);
          path.moveTo(3.0F, 17.25F);
          path.horizontalLineTo(21.0F);
          path.relativeVerticalLineTo(3.75F);
          path.lineTo(17.81F, 9.94F);
          path.relativeLineTo(-3.75F, -3.75F);
          path.lineTo(3.0F, 17.25F);
          path.close();
          path.moveTo(20.71F, 7.04F);
          path.curveTo(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
          path.relativeLineTo(-2.34F, -2.34F);
          path.curveTo(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
          path.relativeLineTo(-1.83F, 1.83F);
          path.relativeLineTo(3.75F, 3.75F);
          path.relativeLineTo(1.83F, -1.83F);
          path.close();
          // The finished path is added with a solid black fill before build produces the icon.
          IconBuilder.addPath(builder, path.nodes, 0, fill);
          editIcon = builder.build();
          StoreRunner.cachedEditIcon = editIcon;
        }

        String description = StoreRunner.stringResource(composer, R.string.m3c_date_picker_switch_to_input_mode);
        // onToggle is checked before the slot is read, so a new toggle callback replaces the
        // remembered PresetCallback even when one is already stored.
        boolean toggleChanged = impl.changed(onToggle);
        Object remembered = impl.rememberedValue();
        if (toggleChanged || remembered == empty) {
          // Kind 6 is used here and kind 7 in the other branch; both wrap the same onToggle.
          remembered = new PresetCallback(onToggle, 6);
          impl.updateRememberedValue(remembered);
        }

        // The remembered callback is passed as the click action, together with the description
        // read from the string resource above.
        IconButtonKt.IconButton((Function0)remembered, editIcon, description, pickerModifier, false, composer, 0, 16);
        impl.endReplaceGroup(false);
      } else {
        impl.startReplaceGroup(-100967048);
        TextStyle dateRangeIcon = StoreRunner.cachedDateRangeIcon;
        // Same lazy one-time build as the edit icon, kept in its own static field.
        if (dateRangeIcon == null) {
          IconBuilder builder = new IconBuilder("Filled.DateRange", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
          int defaultTint = IconDefaults.DefaultTint;
          SolidColor fill = new SolidColor(ColorValue.Black);
          PathBuilder path = new PathBuilder(0);
          path.moveTo(9.0F, 11.0F);
          path.lineTo(7.0F, 11.0F);
          path.relativeHorizontalLineTo(2.0F);
          path.relativeVerticalLineTo(2.0F);
          path.relativeHorizontalLineTo(-2.0F);
          path.close();
          path.moveTo(13.0F, 11.0F);
          path.relativeVerticalLineTo(-2.0F);
          path.relativeHorizontalLineTo(2.0F);
          path.relativeVerticalLineTo(2.0F);
          path.relativeHorizontalLineTo(-2.0F);
          path.close();
          path.moveTo(17.0F, 11.0F);
          path.relativeVerticalLineTo(-2.0F);
          path.relativeHorizontalLineTo(2.0F);
          path.relativeVerticalLineTo(2.0F);
          path.relativeHorizontalLineTo(-2.0F);
          path.close();
          path.moveTo(19.0F, 4.0F);
          path.relativeVerticalLineTo(-1.0F);
          path.lineTo(18.0F, 2.0F);
          path.relativeVerticalLineTo(-2.0F);
          path.relativeHorizontalLineTo(2.0F);
          path.lineTo(8.0F, 4.0F);
          path.lineTo(8.0F, 2.0F);
          path.lineTo(6.0F, 2.0F);
          path.relativeHorizontalLineTo(2.0F);
          path.lineTo(5.0F, 4.0F);
          path.curveTo(-1.11F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
          path.lineTo(3.0F, 20.0F);
          path.curveTo(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
          path.relativeVerticalLineTo(14.0F);
          path.curveTo(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
          path.lineTo(21.0F, 6.0F);
          path.curveTo(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
          ColumnMeasure.arcTo(path, 19.0F, 20.0F, 5.0F, 20.0F);
          path.lineTo(5.0F, 9.0F);
          path.relativeVerticalLineTo(14.0F);
          path.relativeHorizontalLineTo(11.0F);
          path.close();
          IconBuilder.addPath(builder, path.nodes, 0, fill);
          dateRangeIcon = builder.build();
          StoreRunner.cachedDateRangeIcon = dateRangeIcon;
        }

        String description = StoreRunner.stringResource(composer, R.string.m3c_date_picker_switch_to_calendar_mode);
        boolean toggleChanged = impl.changed(onToggle);
        Object remembered = impl.rememberedValue();
        if (toggleChanged || remembered == empty) {
          remembered = new PresetCallback(onToggle, 7);
          impl.updateRememberedValue(remembered);
        }

        IconButtonKt.IconButton((Function0)remembered, dateRangeIcon, description, pickerModifier, false, composer, 0, 16);
        impl.endReplaceGroup(false);
      }
    } else {
      // When shouldExecute returns false the group is skipped, leaving icons, strings and the
      // remembered callback untouched.
      impl.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }

  public final int mode;

  public final Function1 onToggle;

  public final Modifier2 pickerModifier;
}
