/*
 * Deferred call to SubjectScreensKt.archiveSection. The constructor captures three display
 * switches, a title, two callbacks, a ToastState, a Modifier2, a ComposableLambda and a
 * changed-bits value. invoke then replays them with the Composer it is handed.
 */
package app.review.ui3;

import androidx.compose.runtime.internal.ComposableLambda;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import app.ui2.ToastState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExportAction implements Function2 {
   public final boolean $showAnswers;
   public final boolean $showScores;
   public final boolean $showMistakes;
   public final String $title;
   public final Function0 $onDismiss;
   public final Function0 $onConfirm;
   public final ToastState $resultFormat;
   public final Modifier2 $styleSpec;
   public final ComposableLambda $theme;
   /**
    * Stored so that invoke can derive the flags it forwards from the bits given at construction
    * rather than from a fixed value.
    */
   public final int $$changedBits;

   public ExportAction(boolean showAnswers, boolean showScores, boolean showMistakes, String title, Function0 onDismiss, Function0 onConfirm, ToastState resultFormat, Modifier2 styleSpec, ComposableLambda theme, int changedBits) {
      this.$showAnswers = showAnswers;
      this.$showScores = showScores;
      this.$showMistakes = showMistakes;
      this.$title = title;
      this.$onDismiss = onDismiss;
      this.$onConfirm = onConfirm;
      this.$resultFormat = resultFormat;
      this.$styleSpec = styleSpec;
      this.$theme = theme;
      this.$$changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Sets the lowest bit before passing the value through updateChangedFlags, so stored bits of
      // 6 become 7 while 7 stays 7.
      int flags = ComposerOps.updateChangedFlags(this.$$changedBits | 1);
      // The nine captured values go first, in the order the constructor received them, and the
      // composer and flags come last.
      SubjectScreensKt.archiveSection(this.$showAnswers, this.$showScores, this.$showMistakes, this.$title, this.$onDismiss, this.$onConfirm, this.$resultFormat, this.$styleSpec, this.$theme, composer, flags);
      return Unit.INSTANCE;
   }
}
