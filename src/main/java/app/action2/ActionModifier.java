/*
 * Pairs an Action with an int ripple override and prints both in toString. equals is not
 * overridden, so two instances holding the same values are still unequal.
 */
package app.action2;

import t4.v_2;

public final class ActionModifier implements v_2 {

    // 关联的动作对象
    public final Action action;

    // 波纹覆盖值
    public final int rippleOverride;

    public ActionModifier(Action action, int rippleOverride) {
        this.action = action;
        this.rippleOverride = rippleOverride;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionModifier(");
        sb.append("action=");
        sb.append(action);
        sb.append(", rippleOverride=");
        sb.append(rippleOverride);
        sb.append(')');
        return sb.toString();
    }
}
