/*
 * Holds the arguments for one of two page composables in a single set of fields, chosen by which
 * constructor ran. Mode 0 comes from the StudyPlan constructor and renders the week page content.
 * Mode 1 comes from the constructor taking functions and renders the page scaffold. Because the
 * Object fields hold different types in each mode, invoke casts them back by mode, and a field's
 * name describes only its mode-0 meaning.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.layout.StaggerLayoutSpec;
import app.ui3.PageLayout;
import app.ui3.PageScaffold;
import com.valvito.app.core.model.StudyPlan;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function1;

public final class PlanPageCallback implements Function2 {
    public final int mode;
    /**
     * In mode 0 this is the StudyPlan; in mode 1 it is the block function.
     */
    public final Object plan;
    /**
     * In mode 0 this is the title String; in mode 1 it is the zero-argument content function.
     */
    public final Object title;
    /**
     * In mode 0 this is the item List; in mode 1 it is the second content function.
     */
    public final Object items;
    /**
     * In mode 0 this is the second List; in mode 1 it is the PageLayout.
     */
    public final Object store;
    /**
     * In mode 0 this is the subtitle String; in mode 1 it is the page selector function.
     */
    public final Object subtitle;
    public final boolean enabled;
    /**
     * In mode 0 this is the Function1 callback; in mode 1 it is the StaggerLayoutSpec.
     */
    public final Object callback;
    public final Modifier2 modifier;
    public final int flags;

    public PlanPageCallback(StudyPlan plan, String title, List items, List store, String subtitle, boolean enabled, Function1 callback, Modifier2 modifier, int flags) {
        this.mode = 0;
        this.plan = plan;
        this.title = title;
        this.items = items;
        this.store = store;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        switch (this.mode) {
            case 0: {
                StudyPlan plan = (StudyPlan) this.plan;
                String title = (String) this.title;
                List items = (List) this.items;
                List store = (List) this.store;
                String subtitle = (String) this.subtitle;
                Function1 callback = (Function1) this.callback;
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                // Bit 0 is forced on in both branches; for example, flags 6 becomes 7.
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                WeekCardsKt.renderPageContent(plan, title, items, store, subtitle, this.enabled, callback, this.modifier, composer, changed);
                break;
            }
            default: {
                // Each cast here must match the field assignments in the second constructor, or a
                // ClassCastException is thrown at render time.
                Function2 block = (Function2) this.plan;
                Function0 content = (Function0) this.title;
                Function2 pageSelector = (Function2) this.subtitle;
                Function2 content2 = (Function2) this.items;
                PageLayout content3 = (PageLayout) this.store;
                StaggerLayoutSpec spec = (StaggerLayoutSpec) this.callback;
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                // The modifier and enabled fields are typed, so both branches read them without a
                // cast.
                PageScaffold.render(block, content, this.modifier, pageSelector, content2, this.enabled, content3, spec, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor sets mode 1, and it stores each argument in the field whose cast at 431–436
     * reads it back.
     */
    public PlanPageCallback(Function2 block, Function0 content, Modifier2 modifier, Function2 pageSelector, Function2 content2, boolean enabled, PageLayout content3, StaggerLayoutSpec spec, int flags) {
        this.mode = 1;
        this.plan = block;
        this.title = content;
        this.modifier = modifier;
        this.subtitle = pageSelector;
        this.items = content2;
        this.enabled = enabled;
        this.store = content3;
        this.callback = spec;
        this.flags = flags;
    }
}
