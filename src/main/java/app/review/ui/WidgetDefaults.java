/*
 * Holds one shared m1.e_2 built at class load from DefaultLambda(1), false and a fixed integer.
 */
package app.review.ui;

import app.coroutine.DefaultLambda;

/**
 * 组件默认值 — 默认 Lambda
 */
public abstract class WidgetDefaults {
    public static final m1.e_2 defaultContent;

    static {
        DefaultLambda lambda = new DefaultLambda(1);
        defaultContent = new m1.e_2(lambda, false, 1508981961);
    }
}
