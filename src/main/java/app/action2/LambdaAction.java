/*
 * Wraps a named Kotlin no-argument callback as an Action.
 */
package app.action2;

public final class LambdaAction implements Action {

    // 动作名称
    public final String name;

    // 要执行的回调
    public final kotlin.jvm.functions.Function0 function;

    public LambdaAction(String name, kotlin.jvm.functions.Function0 function) {
        this.name = name;
        this.function = function;
    }

    /**
     * Prints the callback's hashCode rather than the callback itself, so the text depends on the
     * callback instance.
     */
    public String toString() {
        return "LambdaAction(" + name + ", " + function.hashCode() + ")";
    }
}
