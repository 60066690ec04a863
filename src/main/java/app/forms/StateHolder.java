package app.forms;

import runtime.IntState;

/**
 * 保存两个整数输入状态的类。
 */
public final class StateHolder {
    /**
     * Two independent integer states, both starting at 0.
     */
    public final IntState questionState = new IntState(0);
    public final IntState answerState = new IntState(0);
}
