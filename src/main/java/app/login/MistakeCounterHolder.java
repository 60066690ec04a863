package app.login;

import app.feed.o1_2;

public final class MistakeCounterHolder {
    /**
     * Each holder gets its own counter, starting at 0.
     */
    public final o1_2 mistakeCounter = new o1_2(0);
}
