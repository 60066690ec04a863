/*
 * Home screen composables, each written against the composer n0_2 in the same pattern. Each one
 * opens a group with a fixed key and asks T whether to run its body, calling W instead when T
 * returns false. To emit a layout node it calls h0, then creates the node with l or reuses it with
 * r0, then writes the measure policy, local map, key hash and modifier into it, and closes it with
 * q(true). At the end each one stores a restart lambda in the scope returned by u(). HomeContent
 * builds a column: BrandHeader, a spacer, a tagline, AppLogoFragment, StepList, a second spacer
 * and a footer line. StepList turns the shared features list into numbered steps separated by
 * Divider lines.
 */
package app.forms;

import app.common.RestartLambda;

import app.ui2.AppTheme;
import app.ui2.AppThemeKt;
import app.ui2.FontWeights;
import app.ui2.ModifierRestartLambda;
import app.ui2.ThemeColors;

import app.feed.c2_2;
import app.feed.n0_2;
import app.feed.v1_2;

import com.valvito.app.R;

import richtext.s0;

import w.d2_2;
import w.w1_2;
import w.x_2;
import w.y1_2;
import w.y_2;

import app.ui3.u5_2;

import z1.a0_2;

import java.util.Iterator;
import java.util.List;

public abstract class HomeScreen {
    /**
     * Four pairs, each with the step title first and its description second. StepList numbers them
     * from 1 in list order, so adding a pair adds a step and a divider.
     */
    public static final List features = z9.k_2.t(new kotlin.Pair[]{new kotlin.Pair("拍照记录", "拍下题目，自动识别文字，连同答案与解析存入错题本。"), new kotlin.Pair("找出原因", "在错题上标注出错原因，同一原因的题目可集中查看与复习。"), new kotlin.Pair("按时复习", "每天只推送到期的错题，翻卡作答后评分，自动安排下一次复习。"), new kotlin.Pair("再练一遍", "多选错题排成不含答案的重做卷，打印后重新作答，检验是否已经改正。")});
    /**
     * Made from z1.s_2.c through z1.s_2.b with factor 0.18, the same call used for the faded text
     * colours below. Divider is its only user.
     */
    public static final long borderColor = z1.s_2.b(0.18F, z1.s_2.c);
    /**
     * Used only for the second headline line in AppLogoFragment.
     */
    public static final long accentColor = ThemeColors.opaqueColor(12578531L);

    public static final void HomeContent(s1.q_2 modifier, b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(-1672329818);
        // Adds 4 when the composer reports that modifier changed, and 2 otherwise. With changed 0
        // and an unchanged modifier, dirty is 2, so T gets false and the body can be skipped
        // through W.
        int dirty = changed | (composerImpl.g(modifier) ? 4 : 2);
        if (composerImpl.T(dirty & 1, (dirty & 3) != 2)) {
            // The caller's modifier is extended with d2_2.c, given the theme background colour,
            // passed through w1.g_2.c, and finished with w.d_2.B and the value 48.
            s1.q_2 columnModifier = w.d_2.B(w1.g_2.c(q.o_2.f(modifier.a(d2_2.c), AppTheme.colors(composerImpl).background, a0_2.b)), 48);
            x_2 columnPolicy = w.w_2.a(w.k_2.c, s1.b_2.m, composerImpl, 0);
            // The key hash, local map and materialized modifier are gathered before the node
            // exists and then written into it by the J calls below.
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.q_2 materialized = s1.a_2.c(composerImpl, columnModifier);
            s2.f_2 nodeFactory = s2.g_2.b;
            // Emit the layout node: create it on first composition, reuse it afterwards.
            composerImpl.h0();
            // S is true while content is being inserted, so l builds the node from nodeFactory.
            // Otherwise r0 reuses the existing node.
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            // These setters must run after the node is created or reused above, because they write
            // into the current node. Each s2.g_2 member selects the property being set.
            b1.u_2.J(composerImpl, columnPolicy, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap, s2.g_2.e);
            b1.u_2.J(composerImpl, keyHash, s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, materialized, s2.g_2.d);
            // BrandHeader gets flags 0, so its own T check decides whether to skip.
            BrandHeader(composerImpl, 0);
            s1.n_2 base = s1.n_2.b;
            // The spacer before the footer is built with the same y_2.a(base, 1.0F) call, and both
            // spacers get edgeSpace 32 through d2_2.h.
            s1.q_2 spacerModifier = y_2.a(base, 1.0F);
            float edgeSpace = 32;
            w.d_2.g(composerImpl, d2_2.h(spacerModifier, edgeSpace, 0.0F, 2));
            s0 taglineStyle = AppThemeKt.bodyStyle(13.0F, FontWeights.medium);
            long contentColor = z1.s_2.c;
            u5_2.b("小学至高中 · 家长与孩子共同使用", null,
                    z1.s_2.b(0.78F, contentColor), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, taglineStyle, composerImpl, 390, 0, 131066);
            // w.d_2.F sets a top offset of 14 for the headline and 36 for the step list,
            // separating them from the tagline above each.
            AppLogoFragment(w.d_2.F(base, 0.0F, 14, 0.0F, 0.0F, 13), composerImpl, 6);
            StepList(w.d_2.F(base, 0.0F, 36, 0.0F, 0.0F, 13), composerImpl, 6);
            w.d_2.g(composerImpl, d2_2.h(y_2.a(base, 1.0F), edgeSpace, 0.0F, 2));
            s0 footerStyle = AppThemeKt.bodyStyle(12.0F, h3.s_2.f);
            u5_2.b("Copyright © 2026 学习小站 study-station.example", null, z1.s_2.b(0.55F, contentColor), null,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, footerStyle, composerImpl, 390, 0, 131066);
            // Closes the column node opened by h0.
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        // u() may return null, in which case no restart lambda is stored. The second argument to
        // the lambda differs per function: 3 here, 4 in StepList and 5 in AppLogoFragment.
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ModifierRestartLambda(changed, 3, modifier);
        }
    }

    /**
     * BrandHeader takes no modifier, so its skip test uses only changed != 0 rather than masking
     * against a parameter bit.
     */
    public static final void BrandHeader(b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(2093771169);
        if (composerImpl.T(changed & 1, changed != 0)) {
            s1.h_2 verticalAlignment = s1.b_2.k;
            // A row with spacing 10 and alignment s1.b_2.k, holding the logo image and the brand
            // name.
            y1_2 rowPolicy = w1_2.a(w.k_2.g(10), verticalAlignment, composerImpl, 54);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.n_2 base = s1.n_2.b;
            s1.q_2 materialized = s1.a_2.c(composerImpl, base);
            s2.f_2 nodeFactory = s2.g_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, rowPolicy, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap, s2.g_2.e);
            b1.u_2.J(composerImpl, keyHash, s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, materialized, s2.g_2.d);
            // Draws the brand_logo_light drawable at size 36 through d2_2.m, with no content
            // description.
            q.o_2.b(z9.k_2.Z(R.drawable.brand_logo_light, composerImpl, 0), null, d2_2.m(base, 36), null, null, 0.0F, null, composerImpl,
                    440, 120);
            s0 brandStyle = AppThemeKt.serifStyle(20.0F);
            u5_2.b("学习小站", null, z1.s_2.c, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, brandStyle, composerImpl,
                    390, 0, 131066);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new RestartLambda(changed, 3);
        }
    }

    public static final void StepList(s1.q_2 modifier, b1.o_2 composer, int changed) {
        // The same s1.b_2.m alignment serves the outer column and every item column in the loop.
        s1.g_2 start = s1.b_2.m;
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(-1396978943);
        if (composerImpl.T(changed & 1, (changed & 3) != 2)) {
            s1.q_2 fullWidth = d2_2.e(modifier, 1.0F);
            x_2 columnPolicy = w.w_2.a(w.k_2.c, start, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.q_2 materialized = s1.a_2.c(composerImpl, fullWidth);
            s2.f_2 nodeFactory = s2.g_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, columnPolicy, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap, s2.g_2.e);
            b1.u_2.J(composerImpl, keyHash, s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, materialized, s2.g_2.d);
            // Opens a group around the loop. It is closed by q(false) after the loop, unlike the
            // q(true) calls that close nodes.
            composerImpl.d0(-1276994205);
            Iterator iterator = features.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Steps are numbered from 1, so the first pair is shown as step 1.
                int stepNumber = index + 1;
                // index starts at 0 and only grows by one per item, so this branch runs only if
                // the count passes Integer.MAX_VALUE; then v0.b_2.I is called and the method
                // throws.
                if (index < 0) {
                    v0.b_2.I();
                    throw null;
                }
                kotlin.Pair feature = (kotlin.Pair) next;
                String title = (String) feature.a;
                String description = (String) feature.b;
                // A divider is drawn above each item and one more after the loop, so four features
                // give five dividers.
                Divider(composerImpl, 0);
                // Each item is full width, with padding 14 applied through w.d_2.D, and holds a
                // column with spacing 4.
                s1.q_2 itemModifier = w.d_2.D(d2_2.e(s1.n_2.b, 1.0F), 0.0F, 14, 1);
                x_2 itemPolicy = w.w_2.a(w.k_2.g(4), start, composerImpl, 6);
                int itemKeyHash = Long.hashCode(composerImpl.T);
                v1_2 itemLocalMap = composerImpl.m();
                s1.q_2 itemMaterialized = s1.a_2.c(composerImpl, itemModifier);
                s2.f_2 itemNodeFactory = s2.g_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.l(itemNodeFactory);
                } else {
                    composerImpl.r0();
                }
                b1.u_2.J(composerImpl, itemPolicy, s2.g_2.f);
                b1.u_2.J(composerImpl, itemLocalMap, s2.g_2.e);
                b1.u_2.J(composerImpl, itemKeyHash, s2.g_2.g);
                b1.u_2.F(composerImpl, s2.g_2.h);
                b1.u_2.J(composerImpl, itemMaterialized, s2.g_2.d);
                // For the third pair, stepNumber is 3 and the label reads "第 3 步".
                String stepLabel = "第 " + stepNumber + " 步";
                s0 stepStyle = AppThemeKt.bodyStyle(12.0F, FontWeights.medium);
                long contentColor = z1.s_2.c;
                u5_2.b(stepLabel, null, z1.s_2.b(0.78F, contentColor), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, stepStyle, composerImpl, 384, 0,
                        131066);
                u5_2.b(title, null, contentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, AppThemeKt.bodyStyle(17.0F, FontWeights.semiBold), composerImpl, 384, 0,
                        131066);
                // A copy of the 13-point body style made through s0.a, with a.a_2.h0(19) as its
                // only non-default argument.
                s0 descriptionStyle = s0.a(AppThemeKt.bodyStyle(13.0F, h3.s_2.f), 0L, 0L, null, null, null, 0L, null, 0, a.a_2.h0(19), null, null,
                        16646143);
                u5_2.b(description, null, z1.s_2.b(0.72F, contentColor), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composerImpl, 384, 0,
                        131066);
                // Closes this item's column node before the next pass of the loop.
                composerImpl.q(true);
                index = stepNumber;
            }
            composerImpl.q(false);
            // The trailing divider, drawn after the group is closed and inside the outer column.
            Divider(composerImpl, 0);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ModifierRestartLambda(changed, 4, modifier);
        }
    }

    /**
     * A full-width line, as tall as AppTheme.hairline and filled with borderColor, emitted through
     * w.q_2.a. It takes no parameters besides its flags.
     */
    public static final void Divider(b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(1793103896);
        if (composerImpl.T(changed & 1, changed != 0)) {
            w.q_2.a(q.o_2.f(d2_2.f(d2_2.e(s1.n_2.b, 1.0F), AppTheme.hairline), borderColor, a0_2.b), composerImpl, 6);
        } else {
            composerImpl.W();
        }
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new RestartLambda(changed, 2);
        }
    }

    /**
     * A two-line headline in a column with spacing 6. Both lines use serifStyle(40): the first in
     * z1.s_2.c and the second in accentColor.
     */
    public static final void AppLogoFragment(s1.q_2 modifier, b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(-697417609);
        // Bit 1 is read from changed, so callers that pass 6 still let T decide based on the
        // composer's own state.
        if (composerImpl.T(changed & 1, (changed & 3) != 2)) {
            x_2 columnPolicy = w.w_2.a(w.k_2.g(6), s1.b_2.m, composerImpl, 6);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.q_2 materialized = s1.a_2.c(composerImpl, modifier);
            s2.f_2 nodeFactory = s2.g_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, columnPolicy, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap, s2.g_2.e);
            b1.u_2.J(composerImpl, keyHash, s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, materialized, s2.g_2.d);
            s0 headlineStyle = AppThemeKt.serifStyle(40.0F);
            u5_2.b("错题管起来", null, z1.s_2.c, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, headlineStyle,
                    composerImpl, 390, 0, 131066);
            s0 accentStyle = AppThemeKt.serifStyle(40.0F);
            u5_2.b("成绩看得见", null, accentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, accentStyle, composerImpl,
                    390, 0, 131066);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            // Stores the modifier so the restart can pass the same layout arguments to this
            // function again.
            scope.d = new ModifierRestartLambda(changed, 5, modifier);
        }
    }

}
