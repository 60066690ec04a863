/*
 * A ScrollCheck whose canScroll answers false on every call.
 */
package app.coroutine;

import q2.ScrollCheck;

public final class ConstantFalse implements ScrollCheck {
    @Override
    public final boolean canScroll() {
        return false;
    }
}
