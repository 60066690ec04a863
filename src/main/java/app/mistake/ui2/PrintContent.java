/*
 * Replays MistakeComposables2.showMistakeList with the captured list, count, callbacks, modifier,
 * print state and title when invoked with a composer. Both values of kind lead to the same call
 * with the same arguments.
 */
package app.mistake.ui2;

public final class PrintContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final java.util.ArrayList items;
    public final int count;
    public final kotlin.jvm.functions.Function0 mode;
    /**
     * The field names differ from the constructor's: mode holds onMode, paper holds action, source
     * holds onSource, query holds modifier and printer holds printState.
     */
    public final app.mistake.ui2.RateMistakeAction paper;
    public final kotlin.jvm.functions.Function1 source;
    public final s1.q_2 query;
    public final com.valvito.app.feature.print.PrintState printer;
    public final String title;

    public PrintContent(java.util.ArrayList arrayList, int count, kotlin.jvm.functions.Function0 onMode, app.mistake.ui2.RateMistakeAction action, kotlin.jvm.functions.Function1 onSource, s1.q_2 modifier, com.valvito.app.feature.print.PrintState printState, String title, int changed, int kind) {
        this.kind = kind;
        this.items = arrayList;
        this.count = count;
        this.mode = onMode;
        this.paper = action;
        this.source = onSource;
        this.query = modifier;
        this.printer = printState;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // The flags come from the constant 1, not from a stored value. The Integer
                // argument is only checked for null, through getClass.
                int flags = b1.u_2.L(1);
                app.mistake.ui2.MistakeComposables2.showMistakeList(items, count, mode, paper, source, query, printer, this.title, composer, flags);
                break;
            }
            default: {
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                int flags = b1.u_2.L(1);
                app.mistake.ui2.MistakeComposables2.showMistakeList(items, count, mode, paper, source, query, printer, this.title, composer, flags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
