/*
 * Replays one CourseTreeView.drawTreeNode call, using the arguments stored at construction and the
 * Composer given to invoke.
 */
package app.feature.roadmap;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.study.ChildSelection;
import app.study.RoadmapTree;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsSectionContent implements Function2 {
    public final int $$changed;
    public final int $$changed$1;
    public final Function1 $actions;
    public final boolean $checked;
    public final Function1 $enabled;
    public final RoadmapTree $labelId;
    public final int $leadingIcon;
    public final String $node;
    public final ChildSelection $onCheckedChange;
    public final Function2 $session;
    public final Function1 $shown;

    /**
     * Field names do not match parameter names: session goes to $onCheckedChange and
     * onCheckedChange goes to $actions. invoke still passes all values in constructor parameter
     * order.
     */
    public SettingsSectionContent(ChildSelection session, RoadmapTree _labelId, int _leadingIcon, String _node, int _$changed, boolean _checked, Function1 onCheckedChange, Function1 _shown, Function2 _session, Function1 _enabled, int _$$changed) {
        this.$onCheckedChange = session;
        this.$labelId = _labelId;
        this.$leadingIcon = _leadingIcon;
        this.$node = _node;
        this.$$changed = _$changed;
        this.$checked = _checked;
        this.$actions = onCheckedChange;
        this.$shown = _shown;
        this.$session = _session;
        this.$enabled = _enabled;
        this.$$changed$1 = _$$changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // Unboxing the changed argument throws NullPointerException on null, and its value is
        // discarded. Only $$changed$1 serves as the change mask, with bit 0 set, while $$changed
        // is passed untouched as the fifth argument.
        int $changed = ComposerOps.updateChangedFlags(this.$$changed$1 | 1);
        CourseTreeView.drawTreeNode(this.$onCheckedChange, this.$labelId, this.$leadingIcon, this.$node, this.$$changed, this.$checked, this.$actions, this.$shown, this.$session, this.$enabled, composer2, $changed);
        return Unit.INSTANCE;
    }
}
