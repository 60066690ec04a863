/*
 * Draws a subject chip: a box sized by PlanUiDefaults.iconSize with a fill and a border in one
 * shape, and the label text inside. Four flags choose the fill colour, border colour, border
 * width, text style and text colour. Each colour comes from a chain of checks in which selected is
 * tested before pressed and disabled. When the composer check at the top fails, only W runs and
 * nothing is drawn.
 */
package app.studyplan.ui;

import app.ui2.AppThemeKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import app.ui3.u5_2;

/**
 * 学科标签：按选中、按下、禁用、高亮状态决定背景、边框和文字的颜色。
 */
public final class SubjectLabelContent implements kotlin.jvm.functions.Function2 {
    public final boolean isSelected;
    public final boolean isPressed;
    public final boolean isDisabled;
    public final boolean isHighlighted;
    public final String text;

    public SubjectLabelContent(boolean isSelected, boolean isPressed, boolean isDisabled, boolean isHighlighted, String str) {
        this.isSelected = isSelected;
        this.isPressed = isPressed;
        this.isDisabled = isDisabled;
        this.isHighlighted = isHighlighted;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.o_2 composer = (b1.o_2) obj;
        int changedFlags = (Integer) obj2;
        // shouldRun is false only when the low two bits equal 2. For example, flags 6 (binary 110)
        // give 2 and false, while flags 7 give 3 and true.
        boolean shouldRun = (changedFlags & 3) != 2;
        int forceFlag = changedFlags & 1;
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        if (composerImpl.T(forceFlag, shouldRun)) {
            boolean selected = this.isSelected;
            boolean pressed = this.isPressed;
            boolean disabled = this.isDisabled;
            // Fill colour: selected and disabled both use textPrimary, pressed uses accent, and
            // the rest use z1.s_2.f. Selected is tested first, so a chip that is both selected and
            // pressed still gets textPrimary.
            long color;
            if (selected) {
                composerImpl.d0(-2012743288);
                color = AppThemeKt.currentAppTheme(composer).textPrimary;
                composerImpl.q(false);
            } else if (pressed) {
                composerImpl.d0(-2012741756);
                color = AppThemeKt.currentAppTheme(composer).accent;
                composerImpl.q(false);
            } else if (disabled) {
                composerImpl.d0(-2012740376);
                color = AppThemeKt.currentAppTheme(composer).textPrimary;
                composerImpl.q(false);
            } else {
                composerImpl.d0(-2012738966);
                composerImpl.q(false);
                color = z1.s_2.f;
            }
            // Border colour: selected uses accent. Neither pressed nor disabled uses z1.s_2.b with
            // 0.3F and the theme outline. Pressed or disabled without selection uses z1.s_2.f.
            long color2;
            if (selected) {
                composerImpl.d0(-2012735740);
                color2 = AppThemeKt.currentAppTheme(composer).accent;
                composerImpl.q(false);
            } else if (!pressed && !disabled) {
                composerImpl.d0(-2012732207);
                color2 = z1.s_2.b(0.3F, AppThemeKt.currentAppTheme(composer).outline);
                composerImpl.q(false);
            } else {
                composerImpl.d0(-2012733974);
                composerImpl.q(false);
                color2 = z1.s_2.f;
            }
            s1.q_2 modifierPadding = w.d2_2.m(s1.n_2.b, PlanUiDefaults.iconSize);
            f0.d_2 shape = f0.e_2.a;
            s1.q_2 modifierBackground = q.o_2.f(modifierPadding, color, shape);
            // The border is 1.5 wide when selected and 1 otherwise; the fill and border share the
            // same shape.
            float f = selected ? (float) 1.5 : 1;
            s1.q_2 modifierBorder = q.o_2.g(modifierBackground, f, color2, shape);
            q2.r0_2 policy = w.q_2.d(s1.b_2.e, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            b1.v1_2 localMap = composerImpl.m();
            s1.q_2 modifierMaterialize = s1.a_2.c(composer, modifierBorder);
            s2.h_2.O.getClass();
            s2.f_2 constructor = s2.g_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(constructor);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composer, policy, s2.g_2.f);
            b1.u_2.J(composer, localMap, s2.g_2.e);
            b1.u_2.J(composer, compositeKeyHash, s2.g_2.g);
            b1.u_2.F(composer, s2.g_2.h);
            b1.u_2.J(composer, modifierMaterialize, s2.g_2.d);
            boolean highlighted = this.isHighlighted;
            // The size-14 style uses defaultSpec only when pressed, highlighted and disabled are
            // all false; selection alone keeps defaultSpec.
            d3.s0 textStyle = TextStyles.textStyle(14.0f, (!pressed && !highlighted && !disabled) ? SpecDefaults.defaultSpec : SpecDefaults.pressedSpec);
            // Text colour: pressed but not selected uses z1.s_2.c; none of highlighted, disabled
            // or selected uses surfaceVariant; every other case uses textSecondary. For example,
            // selected and pressed together gives textSecondary.
            long color3;
            if (pressed && !selected) {
                composerImpl.d0(2072815198);
                composerImpl.q(false);
                color3 = z1.s_2.c;
            } else if (!highlighted && !disabled && !selected) {
                composerImpl.d0(2072819196);
                color3 = AppThemeKt.currentAppTheme(composer).surfaceVariant;
                composerImpl.q(false);
            } else {
                composerImpl.d0(2072817538);
                color3 = AppThemeKt.currentAppTheme(composer).textSecondary;
                composerImpl.q(false);
            }
            String str = this.text;
            // Only the text, its colour and the style are set; the long mask argument decides
            // which of the other positions count.
            u5_2.b(str, null, color3, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
