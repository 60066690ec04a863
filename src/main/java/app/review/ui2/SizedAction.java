/*
 * Replays a size-and-target composable call as a Function2 of a Composer and an Integer: a
 * read-aloud button, a mascot, an avatar box or a mind-map icon. target is held as Object and cast
 * back per variant, to a Modifier for variants 0 to 2 and to a MindmapIcon otherwise. The two
 * typed constructors fix variants 1 and 0. The general constructor takes the variant from the
 * caller and is the only way to reach 2 or the icon branch.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function2;
import app.membership.ui2.ScreenComposablesKt;
import app.memory.mascot.MascotKt;
import app.mindmap.MindMapKt;
import app.mindmap.MindmapIcon;
import app.ui.modifier.Modifier;

public final class SizedAction implements Function2 {
    public final int variant;
    public final float size;
    public final Object target;
    public final int changed;
    public final int defaults;

    public SizedAction(int changed, float size, Modifier target, int defaults) {
        this.variant = 1;
        this.changed = changed;
        this.size = size;
        this.target = target;
        this.defaults = defaults;
    }

    /**
     * Accepts any target object, so the caller must pair variant 0, 1 or 2 with a Modifier and any
     * other variant with a MindmapIcon.
     */
    public SizedAction(Object target, float size, int changed, int defaults, int variant) {
        this.variant = variant;
        this.target = target;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    public SizedAction(float size, Modifier target, int changed, int defaults) {
        this.variant = 0;
        this.size = size;
        this.target = target;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Modifier modifier = (Modifier) this.target;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CardComposables.showReadAloudButton(this.size, ComposerOps.changedFlags(this.changed | 1), this.defaults, composer, modifier);
                return Unit.INSTANCE;
            case 1:
                Modifier modifier2 = (Modifier) this.target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // For the mascot, changed is passed raw and defaults is the value that gets its
                // lowest bit set, unlike the other three branches.
                MascotKt.MemoryMascot(this.size, this.changed, ComposerOps.changedFlags(this.defaults | 1), composer2, modifier2);
                return Unit.INSTANCE;
            case 2:
                Modifier modifier3 = (Modifier) this.target;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreenComposablesKt.avatarBox(this.size, ComposerOps.changedFlags(this.changed | 1), this.defaults, composer3, modifier3);
                return Unit.INSTANCE;
            default:
                // Throws ClassCastException if target is not a MindmapIcon, for example a Modifier
                // stored with variant 3.
                MindmapIcon mindmapIcon = (MindmapIcon) this.target;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                MindMapKt.IconView(mindmapIcon, this.size, composer4, ComposerOps.changedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
