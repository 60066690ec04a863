/*
 * Replays one of two text-bearing UI calls. Kind 0 passes value as a String to
 * MistakeEditPage.TextBlock; any other kind passes it as a Mistake to
 * MistakeComposables2.renderMistakeCard.
 */
package app.mistake.ui2;

public final class TextContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final int count;
    public final int extra;

    /**
     * value must match kind, or the cast in invoke throws ClassCastException: a String for kind 0
     * and a Mistake otherwise.
     */
    public TextContent(Object value, boolean flag, int count, int extra, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        b1.o_2 composer = (b1.o_2) obj;
        switch (kind) {
            case 0: {
                String value = (String) this.value;
                ((Integer) obj2).getClass();
                // count with bit 0 set feeds the flags, so 2 becomes 3; extra is passed through as
                // the last argument.
                int flags = b1.u_2.L(count | 1);
                app.mistake.ui2.MistakeEditPage.TextBlock(value, flag, composer, flags, extra);
                break;
            }
            default: {
                com.valvito.app.core.model.Mistake mistake = (com.valvito.app.core.model.Mistake) value;
                ((Integer) obj2).getClass();
                int flags = b1.u_2.L(count | 1);
                app.mistake.ui2.MistakeComposables2.renderMistakeCard(mistake, flag, composer, flags, extra);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
