/*
 * Holds defaultStyle, built from s_2.b; class loading also wraps it in a TextStyle.
 */
package app.glance.text;

import b5.i_2;

import z1.s_2;

public final class TextDefaults {

    public static final i_2 defaultStyle = new i_2(s_2.b);

    static {
        new TextStyle(defaultStyle, null, null);
    }
}
