/*
 * A text element built on s_2 that adds its own modifier, starting at u_2.a, beside the text,
 * style and maxLines reached through inherited accessors.
 */
package app.glance.text;

import t4.m_2;
import t4.s_2;
import t4.u_2;
import t4.w_2;

public final class EmittableText extends s_2 {
    public w_2 modifier;

    public EmittableText() {
        this.modifier = u_2.a;
    }

    @Override
    public final m_2 copy() {
        // Moves modifier, text, style and maxLines into a fresh instance, and the modifier
        // reference is shared with the original.
        EmittableText emittableText = new EmittableText();
        emittableText.modifier = this.modifier;
        emittableText.setText(getText());
        emittableText.setStyle(getStyle());
        emittableText.setMaxLines(getMaxLines());
        return emittableText;
    }

    @Override
    public final w_2 getModifier() {
        return this.modifier;
    }

    @Override
    public final void setModifier(w_2 modifier) {
        this.modifier = modifier;
    }

    @Override
    public final String toString() {
        return "EmittableText(" + getText() + ", style=" + getStyle() + ", modifier=" + this.modifier + ", maxLines=" + getMaxLines() + ')';
    }
}
