/*
 * Wraps an icon, an enabled flag and a callback as a two-argument composable function. Invoking it
 * with a composer and a boxed Integer unboxes and discards that integer. It then renders one icon
 * entry and returns kotlin.Unit.INSTANCE: MindmapKt.IconOption for kind 0, or
 * SettingsComposablesKt.IconPickerItem for any other kind.
 */
package app.mindmap;

public final class FlagActionBinding implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MindmapIcon target;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The int n is never stored; only kind decides which composable invoke calls.
     */
    public FlagActionBinding(final MindmapIcon target, final boolean enabled, final kotlin.jvm.functions.Function0 callback, final int n, final int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                ((Integer)o2).intValue();
                SettingsComposablesKt.IconPickerItem(this.target, this.enabled, this.callback, (b1.o_2)o, b1.u_2.L(1));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                ((Integer)o2).intValue();
                MindmapKt.IconOption(this.target, this.enabled, this.callback, (b1.o_2)o, b1.u_2.L(1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
