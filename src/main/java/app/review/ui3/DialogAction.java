/*
 * Function object that, when invoked with a Composer and a changed-flags integer, calls either
 * SubjectScreensKt.subjectRoute or MistakeComposablesKt.mistakeRoute with the same four captured
 * values. The variant fixed at construction picks which route runs, and the five-argument
 * constructor always sets it to 0.
 */
package app.review.ui3;

import androidx.navigation.NavHostController;
import app.exam.WeakPointRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.mistakes.MistakeComposablesKt;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogAction implements Function2 {
   // Selects which route composable is rendered: 0 = subject route, otherwise mistake route.
   public final int $variant;
   public final String $label;
   public final WeakPointRepository $icon;
   public final NavHostController $shape;
   public final Modifier2 $textStyle;

   /**
    * Takes the variant explicitly, so callers choose the mistake route by passing 1 or any other
    * non-zero value.
    */
   public DialogAction(String label, WeakPointRepository icon, NavHostController shape, Modifier2 textStyle, int changed, int variant) {
      this.$variant = variant;
      this.$label = label;
      this.$icon = icon;
      this.$shape = shape;
      this.$textStyle = textStyle;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // Case 1 and the default branch make the same call, so a variant of 2 or -1 behaves exactly
      // like 1.
      switch (this.$variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            // The arguments follow a different order than the fields: flags, composer, then
            // $shape, $label, $textStyle and $icon. Both route calls use this same order.
            SubjectScreensKt.subjectRoute(ComposerOps.updateChangedFlags(1), composer, this.$shape, this.$label, this.$textStyle, this.$icon);
            break;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            MistakeComposablesKt.mistakeRoute(ComposerOps.updateChangedFlags(1), composer, this.$shape, this.$label, this.$textStyle, this.$icon);
            break;
         }
         default: {
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).intValue();
            MistakeComposablesKt.mistakeRoute(ComposerOps.updateChangedFlags(1), composer, this.$shape, this.$label, this.$textStyle, this.$icon);
            break;
         }
      }
      return Unit.INSTANCE;
   }

   /**
    * Its parameter order differs from the other constructor's, and it has no variant argument.
    */
   public DialogAction(WeakPointRepository icon, NavHostController shape, String label, Modifier2 textStyle, int changed) {
      this.$variant = 0;
      this.$icon = icon;
      this.$shape = shape;
      this.$label = label;
      this.$textStyle = textStyle;
   }
}
