package app.ui2;

import app.feed.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Recomposition callback for two label composables. icon holds an f2.f_2 for kind 0 and an m1.e_2
 * for kind 1.
 */
public final class LayoutLambda implements Function2 {
    public final int kind;
    public final Object icon;
    public final s1.q_2 address;
    public final long channel;
    public final float thickness;
    public final float radius;
    public final int changed;
    public final int defaults;

    /**
     * Fixes kind 0. This is the only constructor that accepts an f2.f_2 icon.
     */
    public LayoutLambda(f2.f_2 icon, s1.q_2 address, long channel, float thickness, float radius, int changed, int defaults) {
        this.kind = 0;
        this.icon = icon;
        this.address = address;
        this.channel = channel;
        this.thickness = thickness;
        this.radius = radius;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        switch (kind) {
            case 0: {
                f2.f_2 text = (f2.f_2) icon;
                // The two targets take channel and thickness in opposite orders. defaults is
                // forwarded as is, while changed gets its low bit set.
                CardUiKt.drawFlightLabel(text, address, channel, thickness, radius, composer, b1.u_2.L(changed | 1), defaults);
                break;
            }
            default: {
                m1.e_2 content = (m1.e_2) icon;
                CardUiKt.IconLabelRow(address, thickness, channel, radius, content, composer, b1.u_2.L(changed | 1), defaults);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind 1, so the default branch can cast icon to m1.e_2.
     */
    public LayoutLambda(s1.q_2 address, float thickness, long channel, float radius, m1.e_2 icon, int changed, int defaults) {
        this.kind = 1;
        this.address = address;
        this.thickness = thickness;
        this.channel = channel;
        this.radius = radius;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }
}
