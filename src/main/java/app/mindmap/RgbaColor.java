/*
 * Immutable value holding integer red, green and blue channels and a float alpha, with equality,
 * hashing and text form all based on those four fields.
 */
package app.mindmap;

public final class RgbaColor {
    public final int red;
    public final int green;
    public final int blue;
    public final float alpha;

    public RgbaColor(int r, int g, int b, float a) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RgbaColor rgba)) {
            return false;
        }
        if (this.red != rgba.red) {
            return false;
        }
        if (this.green != rgba.green) {
            return false;
        }
        if (this.blue != rgba.blue) {
            return false;
        }
        // Float.compare treats two NaN alphas as equal and treats 0.0 as different from -0.0,
        // which matches Float.hashCode.
        return Float.compare(this.alpha, rgba.alpha) == 0;
    }

    @Override
    public int hashCode() {
        // Combines as ((r*31 + g)*31 + b)*31 + alphaHash; for r=1, g=2, b=3 and a=0f that gives
        // 31806.
        int hash = Integer.hashCode(this.red) * 31;
        hash = (hash + Integer.hashCode(this.green)) * 31;
        hash = (hash + Integer.hashCode(this.blue)) * 31;
        return Float.hashCode(this.alpha) + hash;
    }

    @Override
    public String toString() {
        // The label reads CssRgba rather than the class name, for example CssRgba(r=1, g=2, b=3,
        // a=0.5).
        StringBuilder sb = new StringBuilder("CssRgba(r=");
        sb.append(this.red);
        sb.append(", g=");
        sb.append(this.green);
        sb.append(", b=");
        sb.append(this.blue);
        sb.append(", a=");
        sb.append(this.alpha);
        sb.append(")");
        return sb.toString();
    }
}
