/*
 * Re-invokes one of two button composables with arguments captured at construction. The caller
 * supplies the composer and an Integer.
 */
package app.ui2;

import app.ui.mistakes.Lists;

/** Recomposition lambda; {@code mode} selects which button composable is re-invoked. */
public final class DispatchAction implements kotlin.jvm.functions.Function2 { public final int mode; public final int width; public final String text; public final int height; public final kotlin.jvm.functions.Function0 action; public final Object payload; public final boolean flag; public final long timestamp;
    /**
     * Sets mode 1. invoke handles mode 1 in its default branch, calling Lists.ActionButton with
     * payload cast to f2.f_2 as the style.
     */
    public DispatchAction(int width, int height, long timestamp, f2.f_2 payload, String text, kotlin.jvm.functions.Function0 action, boolean flag) { this.mode = 1; this.text = text; this.action = action; this.payload = payload; this.flag = flag; this.timestamp = timestamp; this.width = width; this.height = height; }
    /**
     * Sets mode 0, which calls CardUiKt.RippleTextButton with payload cast to s1.q_2. Each
     * constructor fixes the payload type that its branch casts to.
     */
    public DispatchAction(String text, kotlin.jvm.functions.Function0 action, s1.q_2 payload, long timestamp, boolean flag, int width, int height) { this.mode = 0; this.text = text; this.action = action; this.payload = payload; this.timestamp = timestamp; this.flag = flag; this.width = width; this.height = height; }
    /**
     * In both branches width is or-ed with 1 before b1.u_2.L, and height is passed unchanged as
     * the last argument. The Integer argument is only dereferenced, so a null there throws.
     */
    @Override
    public final Object invoke(Object a1, Object a2) { switch (mode) { default: { f2.f_2 style = (f2.f_2) this.payload; b1.o_2 composer = (b1.o_2) a1; ((Integer) a2).getClass(); int num = b1.u_2.L(this.width | 1); Lists.ActionButton(this.text, this.action, style, this.flag, this.timestamp, composer, num, this.height); return kotlin.Unit.INSTANCE; } case 0: { s1.q_2 modifier = (s1.q_2) this.payload; b1.o_2 composer = (b1.o_2) a1; ((Integer) a2).getClass(); int num = b1.u_2.L(this.width | 1); CardUiKt.RippleTextButton(this.text, this.action, modifier, this.timestamp, this.flag, composer, num, this.height); return kotlin.Unit.INSTANCE; } } } }
