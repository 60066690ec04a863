/*
 * Function object that holds eight values for SubjectScreensKt.subjectContent. When invoked with a
 * Composer, it makes that call with them in constructor order, followed by the composer and the
 * flags.
 */
package app.review.ui3;

import app.exam.ChildDashboard;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.plan.PlanStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShareAction implements Function2 {
   public final ChildDashboard $course;
   public final String $subjectName;
   public final String $subtitle;
   public final Function1 $onTap;
   public final boolean $isEnabled;
   public final boolean $isSelected;
   public final boolean $isExpanded;
   public final PlanStore $modifier;

   public ShareAction(ChildDashboard course, String subjectName, String subtitle, Function1 onTap, boolean isEnabled, boolean isSelected, boolean isExpanded, PlanStore modifier, int changed) {
      this.$course = course;
      this.$subjectName = subjectName;
      this.$subtitle = subtitle;
      this.$onTap = onTap;
      this.$isEnabled = isEnabled;
      this.$isSelected = isSelected;
      this.$isExpanded = isExpanded;
      this.$modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Always passes the fixed value 1 through updateChangedFlags, unlike ExportAction, which
      // first ORs its stored bits with 1. Every invocation therefore sends the same flags.
      int flags = ComposerOps.updateChangedFlags(1);
      // subjectContent receives the three booleans by position (enabled, selected, expanded), so
      // their constructor order must match that order.
      SubjectScreensKt.subjectContent(this.$course, this.$subjectName, this.$subtitle, this.$onTap, this.$isEnabled, this.$isSelected, this.$isExpanded, this.$modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
