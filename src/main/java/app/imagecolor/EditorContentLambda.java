/*
 * Composable body whose shape is chosen by the constructor. The form with three Function0
 * callbacks sets mode 0 and renders the ActionBar. The form with a Function1, a modifier and a
 * PanelState sets mode 1 and renders the ToolPanel. The fields are loosely typed so one class can
 * hold either set, and invoke casts them back according to mode.
 */
package app.imagecolor;

import app.common.FunctionType;
import app.common.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function1;
import app.function.Function2;
import app.ui.modifier.Modifier2;
import app.ui3.PanelState;
import app.ui3.ToolPanelKt;

public final class EditorContentLambda implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final FunctionType content;
    public final Object state;
    public final boolean active;
    public final Object extra;
    public final int changed;

    /**
     * The first boolean becomes enabled and the fourth becomes active. content, state and extra
     * hold the Function1, Modifier2 and PanelState that the ToolPanel branch casts back.
     */
    public EditorContentLambda(boolean enabled, Function1 content, Modifier2 state, boolean z, PanelState extra, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.content = content;
        this.state = state;
        this.active = z;
        this.extra = extra;
        this.changed = flags;
    }

    /**
     * Position matters here: the three Function0 values land in content, state and extra, and
     * invoke passes them to ActionBar in that order.
     */
    public EditorContentLambda(boolean enabled, boolean z, Function0 content, Function0 state, Function0 extra, int flags) {
        this.mode = 0;
        this.enabled = enabled;
        this.active = z;
        this.content = content;
        this.state = state;
        this.extra = extra;
        this.changed = flags;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Function0 content = (Function0) this.content;
                Function0 state = (Function0) this.state;
                Function0 extra = (Function0) this.extra;
                Composer c = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // changed is ORed with 1 before updateChangedFlags, the same way in both branches,
                // so the callee always sees that low bit set.
                PrintScreenKt.ActionBar(this.enabled, this.active, content, state, extra, c, ComposerOps.updateChangedFlags(this.changed | 1));
                break;
            default:
                Function1 content2 = (Function1) this.content;
                Modifier2 modifier2 = (Modifier2) this.state;
                PanelState state2 = (PanelState) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ToolPanelKt.ToolPanel(this.enabled, content2, modifier2, this.active, state2, composer, ComposerOps.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
