/*
 * Renders a captured string through SchoolDataCache.Text inside a composition, choosing one of
 * three branches by kind each time it is invoked with a composer and change flags. Each branch
 * first derives changed and force from the flags and lets shouldExecute decide whether to draw or
 * skip the group. Only kind 0 builds and remembers a click-properties lambda for its modifier;
 * kind 1 and every other kind make the same call with no modifier.
 */
package app.ui3;

import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.studyplan.ui.UiActionLambda;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import semantics.ClickModifiers;

// Composable lambda that shows a text; kind 0 also attaches a semantics modifier.
public final class ContentLambda implements Function2 {
  /**
   * Read on each invoke to pick a branch: 0 adds the clickable modifier, while 1 and any other
   * value take identical plain-text paths.
   */
  public final int kind;
  public final String text;

  public ContentLambda(String text, int kind) {
    this.kind = kind;
    this.text = text;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedFlags) {
    switch(this.kind) {
      case 0: {
        Composer composer = (Composer) composerObject;
        int flags = ((Number) changedFlags).intValue();
        // For flags 2, flags & 3 is 2, so changed is false and force is 0; for flags 3, changed is
        // true and force is 1.
        boolean changed = (flags & 3) != 2;
        int force = flags & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, changed)) {
          Object remembered = impl.rememberedValue();
          // The properties lambda is built only when the slot holds the Empty marker and is then
          // stored, so later runs reuse the same instance.
          if (remembered == ComposerCompanion.Empty) {
            remembered = new UiActionLambda(17);
            impl.updateRememberedValue(remembered);
          }
          Function1 properties = (Function1) remembered;
          Modifier2 modifier = ClickModifiers.clickable(ModifierCompanion.Instance, properties);
          // This call and the plain-text calls below differ only in the modifier argument and the
          // last integer.
          SchoolDataCache.Text(this.text, modifier, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
        } else {
          impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      case 1: {
        Composer composer = (Composer) composerObject;
        int flags = ((Number) changedFlags).intValue();
        boolean changed = (flags & 3) != 2;
        int force = flags & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, changed)) {
          SchoolDataCache.Text(this.text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) composerObject;
        int flags = ((Number) changedFlags).intValue();
        boolean changed = (flags & 3) != 2;
        int force = flags & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(force, changed)) {
          SchoolDataCache.Text(this.text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
          impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
