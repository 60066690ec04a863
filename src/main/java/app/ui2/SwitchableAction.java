/*
 * Re-invokes one of three composables with arguments captured at construction. Each constructor
 * fixes mode, which sets both the branch invoke takes and the casts it applies. The shared fields
 * carry different meanings in different modes, so the constructor that set them decides how they
 * are read back.
 */
package app.ui2;

import app.exam.ui.ChartConfig;
import app.exam.ui.ExamChartKt;
import app.exam.ui.ExamComposablesKt;
import java.util.List;

/** Recomposition lambda; {@code mode} selects which composable is re-invoked. */
public final class SwitchableAction implements kotlin.jvm.functions.Function2 { public final int mode; public final List items; public final Object first; public final Object second; public final Object third; public final float weight; public final boolean enabled; public final Object fourth; public final int changed; public final int defaultFlags;
    /**
     * This constructor sets mode 2, which the default branch handles. The second list is stored in
     * first and read back as the labels, the fourth list goes to second, and the ChartConfig goes
     * to fourth. invoke then restores ExamChart's argument order from these fields.
     */
    public SwitchableAction(List items, List second, s1.q_2 third, List fourth, float weight, ChartConfig fourthArg, boolean enabled, int changed, int defaultFlags) { mode = 2; this.items = items; this.first = second; this.third = third; this.second = fourth; this.weight = weight; this.fourth = fourthArg; this.enabled = enabled; this.changed = changed; this.defaultFlags = defaultFlags; }
    /**
     * This constructor sets mode 1 and keeps four m1.e_2 values in first to fourth. invoke passes
     * them in that order to ExamComposablesKt.ScoreSummary, after enabled, items and weight.
     */
    public SwitchableAction(boolean enabled, List items, float weight, m1.e_2 first, m1.e_2 second, m1.e_2 third, m1.e_2 fourth, int changed, int defaultFlags) { mode = 1; this.enabled = enabled; this.items = items; this.weight = weight; this.first = first; this.second = second; this.third = third; this.fourth = fourth; this.changed = changed; this.defaultFlags = defaultFlags; }
    /**
     * This constructor sets mode 0 and stores the selected String in first and the Function1 in
     * second, for StudyPlanCache.OptionSelector.
     */
    public SwitchableAction(List items, String first, kotlin.jvm.functions.Function1 second, s1.q_2 third, float weight, boolean enabled, kotlin.jvm.functions.Function2 fourth, int changed, int defaultFlags) { mode = 0; this.items = items; this.first = first; this.second = second; this.third = third; this.weight = weight; this.enabled = enabled; this.fourth = fourth; this.changed = changed; this.defaultFlags = defaultFlags; }
    /**
     * Every branch ors changed with 1 before b1.u_2.L and passes defaultFlags unchanged as the
     * last argument. A null Integer argument throws when dereferenced.
     */
    @Override
    public final Object invoke(Object a1, Object a2) { switch (mode) { default: { List values = this.items; List labels = (List) this.first; s1.q_2 c = (s1.q_2) this.third; List d = (List) this.second; ChartConfig f = (ChartConfig) this.fourth; b1.o_2 composer = (b1.o_2) a1; ((Integer) a2).getClass(); int num = b1.u_2.L(this.changed | 1); ExamChartKt.ExamChart(values, labels, c, d, (float) this.weight, f, this.enabled, composer, num, this.defaultFlags); return kotlin.Unit.INSTANCE; } case 1: { boolean enabled = this.enabled; List values = this.items; float c = (float) this.weight; m1.e_2 d = (m1.e_2) this.first; m1.e_2 f = (m1.e_2) this.second; m1.e_2 g = (m1.e_2) this.third; m1.e_2 h = (m1.e_2) this.fourth; b1.o_2 composer = (b1.o_2) a1; ((Integer) a2).getClass(); int num = b1.u_2.L(this.changed | 1); ExamComposablesKt.ScoreSummary(enabled, values, c, d, f, g, h, composer, num, this.defaultFlags); return kotlin.Unit.INSTANCE; } case 0: { List values = this.items; String selected = (String) this.first; kotlin.jvm.functions.Function1 c = (kotlin.jvm.functions.Function1) this.second; s1.q_2 d = (s1.q_2) this.third; float f = (float) this.weight; boolean g = ((boolean) this.enabled); kotlin.jvm.functions.Function2 h = (kotlin.jvm.functions.Function2) this.fourth; b1.o_2 composer = (b1.o_2) a1; ((Integer) a2).getClass(); int num = b1.u_2.L(this.changed | 1); StudyPlanCache.OptionSelector(values, selected, c, d, f, g, h, composer, num, this.defaultFlags); return kotlin.Unit.INSTANCE; } } } }
