/*
 * A no-argument callback that reports a planning message through the sink function, with its
 * behaviour chosen by kind. Kinds 0 and 1 pass the text to the sink and then run fallback. Any
 * other kind, which the three-argument constructor always sets to 2, runs fallback when it is
 * present and otherwise sends the sink a toast built from the text.
 */
package app.mindmap;

import app.coroutine.CommonUtils;
import app.ui2.AppIcons;
import app.ui2.ToastMessage;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import strings.StringExt;
import strings.StringRangeExt;

public final class PlanMessageLambda implements Function0 {
    public final int kind;
    public final Function0 fallback;
    public final String text;
    public final Function1 sink;

    public PlanMessageLambda(String text, Function0 fallback, Function1 sink) {
        this.kind = 2;
        this.fallback = fallback;
        this.text = text;
        this.sink = sink;
    }

    public PlanMessageLambda(Function1 sink, String text, Function0 fallback, int kind) {
        this.kind = kind;
        this.sink = sink;
        this.text = text;
        this.fallback = fallback;
    }

    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.sink.invoke(this.text);
                this.fallback.invoke();
                break;
            case 1:
                this.sink.invoke(this.text);
                this.fallback.invoke();
                break;
            default:
                Function0 fallbackOption = this.fallback;
                if (fallbackOption != null) {
                    fallbackOption.invoke();
                } else {
                    // When fallback is null, the toast is put together from three literal
                    // fragments. A prefix check on the text picks one of two position words, and a
                    // contains check picks one of two unit words.
                    boolean isFirst = StringExt.startsWith(this.text, "\u4e0a", false);
                    String position = isFirst ? "第一" : "最后一";
                    boolean isWeekly = StringRangeExt.contains(this.text, "\u5468", false);
                    String unit = isWeekly ? "周" : "个月";
                    this.sink.invoke(new ToastMessage(CommonUtils.concat("已经是规划的", position, unit), AppIcons.NOTICE, null, 12));
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
