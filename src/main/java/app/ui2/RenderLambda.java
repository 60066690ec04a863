/*
 * Packs the arguments of one of two composables into shared Object fields and restores their types
 * in invoke by kind. Kind 0 is set only by the first constructor and calls EmptyStateWithAction.
 * Kind 1 is set only by the second and calls AsyncContent.render. The fields are untyped, so each
 * cast in invoke holds only while a constructor and its branch agree on which field carries which
 * argument.
 */
package app.ui2;

import app.compose.state.AsyncContent;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.layout.ViewModelHolder;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import graphics.VectorImage;
import kotlin.Unit;
import state.SessionState;

// Composable content lambda: kind 0 renders an empty state, any other kind renders async content.
public final class RenderLambda implements Function2
{
    public final int kind;
    public final Object target;
    public final String label;
    /**
     * title, subtitle, extra and params change meaning with kind: two strings, a Function0 and an
     * EmptyStateVariant for kind 0, and two Function1, a ModifierNode and a SessionState for kind
     * 1.
     */
    public final Object title;
    public final Object subtitle;
    public final Object extra;
    public final Modifier2 modifier;
    public final Object params;
    public final int changed;
    public final int forceChanged;

    public RenderLambda(VectorImage target, String label, String title, String subtitle,
                         Function0 extra, Modifier2 modifier, EmptyStateVariant params,
                         int changed, int forceChanged)
    {
        this.kind = 0;
        this.target = target;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.modifier = modifier;
        this.params = params;
        this.changed = changed;
        this.forceChanged = forceChanged;
    }

    public RenderLambda(ViewModelHolder target, String label, Modifier2 modifier, Function1 title,
                         Function1 subtitle, ModifierNode extra, SessionState params,
                         int changed, int forceChanged)
    {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.params = params;
        this.changed = changed;
        this.forceChanged = forceChanged;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj)
    {
        Object unit = Unit.INSTANCE;
        int kindd = this.kind;
        // kind is only ever 0 or 1, since each constructor fixes it.
        if (kindd == 0)
        {
            VectorImage image = (VectorImage) target;
            // The names shift by one: the title field is passed as the subtitle argument and the
            // subtitle field as the description.
            String subtitle = (String) this.title;
            String description = (String) this.subtitle;
            Function0 action = (Function0) this.extra;
            EmptyStateVariant callback = (EmptyStateVariant) this.params;
            Composer composer = (Composer) composerObj;
            ((Integer) changedObj).intValue();
            // The empty state receives forceChanged exactly as stored, whereas the async branch
            // below also runs it through updateChangedFlags.
            int p3 = ComposerOps.updateChangedFlags(changed | 1);
            CardUiKt.EmptyStateWithAction(image, label, subtitle, description, action, modifier, callback, composer, p3, forceChanged);
        }
        else
        {
            ViewModelHolder value = (ViewModelHolder) target;
            Function1 supplier0 = (Function1) this.title;
            Function1 supplier1 = (Function1) this.subtitle;
            ModifierNode action = (ModifierNode) this.extra;
            SessionState vm = (SessionState) this.params;
            Composer composer = (Composer) composerObj;
            ((Integer) changedObj).intValue();
            int p4 = ComposerOps.updateChangedFlags(changed | 1);
            // Unlike changed, forceChanged gets no OR with 1: a stored forceChanged of 2 goes in
            // as 2, while a changed of 2 goes in as 3.
            int p5 = ComposerOps.updateChangedFlags(forceChanged);
            AsyncContent.render(value, label, modifier, supplier0, supplier1, action, vm, composer, p4, p5);
        }
        return unit;
    }
}
