/*
 * e2.b_2 drawn by a t6.j_2 view. g reports the view's size packed into a long, and i scales the
 * canvas by frame size over view size before letting the view draw into it.
 */
package app.canvas;

import app.coroutine.b2_2;

import app.ui.render.i0_2;

public final class ViewDrawable extends e2.b_2 {

    public final t6.j_2 view;

    public ViewDrawable(t6.j_2 view) {
        this.view = view;
    }

    // 宽高打包为一个 long，非正值记为 NaN
    @Override
    public long g() {
        t6.j_2 view = this.view;
        int width = view.getWidth();
        float w = width > 0 ? width : Float.NaN;
        int height = view.getHeight();
        float h = height > 0 ? height : Float.NaN;
        // Width goes in the high 32 bits and height in the low 32. The 0xffffffffL mask stops the
        // sign bits of a negative int from overwriting the width half. For example, width 100 and
        // height 0 put the bits of 100.0f on top and NaN's bits below.
        return (long) Float.floatToRawIntBits(w) << 32 | Float.floatToRawIntBits(h) & 0xffffffffL;
    }

    @Override
    public void i(i0_2 scope) {
        b2.b_2 drawFrame = scope.a;
        t6.j_2 view = this.view;
        int width = view.getWidth();
        float scaleX;
        if (width > 0) {
            // Frame width over view width, so a frame of 300 and a view of 150 give scale 2. A
            // non-positive view size falls back to 1 to avoid dividing by zero.
            scaleX = Float.intBitsToFloat((int) (drawFrame.e() >> 32)) / width;
        } else {
            scaleX = 1.0F;
        }
        int height = view.getHeight();
        float scaleY;
        if (height > 0) {
            scaleY = Float.intBitsToFloat((int) (drawFrame.e() & 4294967295L)) / height;
        } else {
            scaleY = 1.0F;
        }
        b2_2 canvas = drawFrame.b;
        long id = canvas.F();
        canvas.v().f();
        // id is taken before the try so that the finally always passes it to i5.r_2.x, even if
        // scaling or view.b throws.
        try {
            ((a3.m_2) canvas.b).J(scaleX, scaleY, 0L);
            view.b(z1.c_2.a(drawFrame.b.v()));
        } finally {
            i5.r_2.x(canvas, id);
        }
    }
}
