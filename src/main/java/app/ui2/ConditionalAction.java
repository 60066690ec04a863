/*
 * Wraps a Function0 so that it runs or is skipped according to one captured boolean, and mode
 * chooses which value of the boolean lets it run. The guard is checked at each invoke, not at
 * construction. invoke returns Unit whether or not the action ran, and it discards the action's
 * own result.
 */
package app.ui2;

/** Runs {@code action} depending on {@code condition}; {@code mode} decides whether it runs when the condition is true or false. */
public final class ConditionalAction implements kotlin.jvm.functions.Function0 { public final int mode; public final boolean condition; public final kotlin.jvm.functions.Function0 action;
    /**
     * mode is stored without checks; any value outside 0 to 11, negatives included, falls to the
     * default branch.
     */
    public ConditionalAction(boolean condition, kotlin.jvm.functions.Function0 action, int mode) { this.mode = mode; this.condition = condition; this.action = action; }

    /**
     * Modes 0, 1, 9, 10 and 11 run action when condition is true, while modes 2 through 8 and the
     * default run it when condition is false. For example, mode 4 with condition false calls
     * action once, but mode 9 with the same false condition does nothing.
     */
    @Override
    public final Object invoke() { switch (mode) { case 0: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 1: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 2: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 3: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 4: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 5: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 6: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 7: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 8: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 9: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 10: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (y) { a.invoke(); } return kotlin.Unit.INSTANCE; } case 11: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (y) { a.invoke(); } return kotlin.Unit.INSTANCE; } default: { boolean y = this.condition; kotlin.jvm.functions.Function0 a = this.action; if (!y) { a.invoke(); } return kotlin.Unit.INSTANCE; } } } }
