/*
 * Stores the arguments for one of seven composable calls and replays that call when Compose
 * invokes it. The calls range from action buttons and empty-state icons to roadmap items,
 * weak-point sections and modifier application. Each typed constructor fixes a kind and spreads
 * its arguments over the shared first, second and modifier fields, while the general constructor
 * takes any kind and any objects. invoke casts those fields back to the types its branch expects,
 * so a mismatch shows up as a ClassCastException at draw time, not at construction. Every branch
 * sets the lowest bit of flags0 to get the changed value and passes flags as given.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.feed.roadmap.StudyPlanScreensKt;
import app.layout.LayoutModifiers;
import app.membership.ui.UpgradeComposablesKt;
import app.memory.mascot.ReviewCardsKt;
import app.plan.PlanStore;
import app.review.ui3.SubjectReviewKt;
import app.review.ui3.WeakPointState;
import app.study.GoalNode;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierLambda implements Function2 {
    private final int kind;

    private final int flags0;

    private final int flags;
    private final boolean enabled;
    private final Object modifier;
    private final Object first;
    private final Object second;

    public ModifierLambda(String text,
                          Function0<Unit> onClick,
                          Modifier2 modifier,
                          boolean enabled,
                          int flags0,
                          int flags) {
        this.kind = 0;
        this.first = text;
        this.second = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags0 = flags0;
        this.flags = flags;
    }

    /**
     * General constructor. It is the only way to build kind 2 or to reach the weak-point branch,
     * which is taken for any kind outside 0 to 5. The objects are stored without type checks.
     */
    public ModifierLambda(Object first,
                          Object second,
                          boolean enabled,
                          Object modifier,
                          int flags0,
                          int flags,
                          int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags0 = flags0;
        this.flags = flags;
    }

    public ModifierLambda(Modifier2 modifier,
                          boolean enabled,
                          Function2 first,
                          m1.e_2 second,
                          int flags0,
                          int flags) {
        this.kind = 5;
        this.modifier = modifier;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.flags0 = flags0;
        this.flags = flags;
    }

    /**
     * The empty-state variant goes into second, not modifier, and the kind 1 branch of invoke
     * reads it back from there.
     */
    public ModifierLambda(f2.f_2 title,
                          Modifier2 modifier,
                          EmptyStateVariant emptyStateVariant,
                          boolean enabled,
                          int flags0,
                          int flags) {
        this.kind = 1;
        this.first = title;
        this.modifier = modifier;
        this.second = emptyStateVariant;
        this.enabled = enabled;
        this.flags0 = flags0;
        this.flags = flags;
    }

    public ModifierLambda(Modifier2 modifier,
                          ModifierNode title,
                          boolean enabled,
                          m1.e_2 content,
                          int flags0,
                          int flags) {
        this.kind = 4;
        this.modifier = modifier;
        this.first = title;
        this.enabled = enabled;
        this.second = content;
        this.flags0 = flags0;
        this.flags = flags;
    }

    /**
     * The GoalNode goes into first and onClick into second; the kind 3 branch passes enabled
     * between them.
     */
    public ModifierLambda(GoalNode title,
                          boolean enabled,
                          Function2 onClick,
                          Modifier2 modifier,
                          int flags0,
                          int flags) {
        this.kind = 3;
        this.first = title;
        this.enabled = enabled;
        this.second = onClick;
        this.modifier = modifier;
        this.flags0 = flags0;
        this.flags = flags;
    }

    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                var text = (String) this.first;
                var onClick = (Function0<Unit>) this.second;
                var modifier = (Modifier2) this.modifier;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For example, flags0 = 2 gives updateChangedFlags(3), and flags stays the
                // trailing argument.
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                CardUiKt.ActionButton(text, onClick, modifier, this.enabled, composer, $changed, this.flags);
            }
            case 1 -> {
                var title = (f2.f_2) this.first;
                var modifier3 = (Modifier2) this.modifier;
                var emptyStateVariant = (EmptyStateVariant) this.second;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                CardUiKt.EmptyStateIcon(title, modifier3, emptyStateVariant, this.enabled, composer, $changed, this.flags);
            }
            // All three object fields are read as Strings, modifier included, so a kind 2 instance
            // must carry a String there. InfoRow receives it after enabled.
            case 2 -> {
                var text = (String) this.first;
                var value = (String) this.second;
                var modifier3 = (String) this.modifier;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                UpgradeComposablesKt.InfoRow(text, value, this.enabled, modifier3, composer, $changed, this.flags);
            }
            case 3 -> {
                var title = (GoalNode) this.first;
                var onClick = (Function2) this.second;
                var modifier2 = (Modifier2) this.modifier;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                StudyPlanScreensKt.showRoadmapItem(title, this.enabled, onClick, modifier2, composer, $changed, this.flags);
            }
            // Reached for any kind other than 0 to 5. The locals hold, in order, the Modifier2
            // field, the WeakPointState from first and the PlanStore from second.
            // weakPointsSection receives them as state, store, enabled, then modifier.
            default -> {
                var weakPoints = (Modifier2) this.modifier;
                var modifier2 = (WeakPointState) this.first;
                var originalFlags = (PlanStore) this.second;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                SubjectReviewKt.weakPointsSection(modifier2, originalFlags, enabled, weakPoints, composer, $changed, flags);
            }
            // Putting default before this case does not change matching. An arrow switch picks the
            // case equal to kind, so kinds 4 and 5 still reach their own branches.
            case 4 -> {
                var modifier2 = (Modifier2) this.modifier;
                var title = (ModifierNode) this.first;
                var modifier3 = (m1.e_2) this.second;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                LayoutModifiers.applyModifier(modifier2, title, this.enabled, modifier3, composer, $changed, this.flags);
            }
            // Matches the Function2 and m1.e_2 constructor, and passes modifier and enabled ahead
            // of the two stored functions.
            case 5 -> {
                var modifier = (Modifier2) this.modifier;
                var modifier2 = (Function2) this.first;
                var modifier3 = (m1.e_2) this.second;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
                ReviewCardsKt.actionButton(modifier, this.enabled, modifier2, modifier3, composer, $changed, this.flags);
            }
        }
        return Unit.INSTANCE;
    }
}
