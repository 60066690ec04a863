/*
 * Draws the loading placeholders of the review screen: a list of skeleton cards, single
 * placeholder segments, a row of step cells and a stats card. Each method opens with
 * composerImpl.f0 and builds a dirty flag int from its arguments. It draws only when
 * composerImpl.T accepts those flags and calls W() otherwise. Finally it gives the scope object
 * from composerImpl.u(), when non-null, a function that repeats the same call. Layout nodes are
 * emitted with a fixed sequence: h0, then l or r0 depending on S, then the setters; q(true) closes
 * each node.
 */
package app.memory.mascot;

import app.gift.SpacerLambdaWrapper;
import app.imagecolor.EditorLambda;
import app.mistake.ui2.ReviewContentLambda;
import app.studyplan.ui.UiActionLambda;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import app.ui2.Dimens;
import app.ui2.LambdaDispatcher;
import app.ui2.LoadingIndicatorKt;
import app.ui2.PageLayout;
import app.ui2.ToolbarActionDispatcher;

import app.feed.c2_2;
import app.feed.n0_2;
import app.feed.v1_2;

import java.util.List;

import q2.r0_2;

import w.d2_2;
import w.i1_2;
import w.w1_2;
import w.y1_2;

public abstract class ReviewComposables {
    /**
     * Shape for the 4-unit-high bar at the bottom of showStatsCard.
     */
    public static final f0.d_2 defaultShape = f0.e_2.a(2);

    /**
     * Shows one placeholder card whose text-line widths are picked by index and whose loading
     * state comes from isLoading.
     */
    public static final void showSegment(int index, boolean isLoading, b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(524917996);
        int $dirty;
        // Each argument gets two bits: 2/4 for index, 16/32 for isLoading and 128/256 for a
        // constant false. A pair is filled only when the caller left it at zero.
        if ((changed & 6) == 0) {
            $dirty = (composerImpl.e(index) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= composerImpl.h(isLoading) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= composerImpl.h(false) ? 256 : 128;
        }
        // The 0x93 mask keeps bits 1, 2, 16 and 128; the value 146 leads to W() instead of
        // drawing.
        if (composerImpl.T($dirty & 1, ($dirty & 0x93) != 146)) {
            // Relative line widths for the placeholder, cycling through four layouts
            List visibility = (List) z9.k_2.t(new List[]{z9.k_2.t(new Float[]{0.94F, 0.7F}),
                    z9.k_2.t(new Float[]{0.88F, 0.92F, 0.4F}), z9.k_2.t(new Float[]{0.8F, 0.55F}),
                    z9.k_2.t(new Float[]{0.9F, 0.76F, 0.3F})}).get(index % 4);
            // The stagger uses index + 1, so index 0 gets 1. visibility comes from index % 4; for
            // example, index 5 picks {0.88, 0.92, 0.4}, and a negative index gives a negative
            // remainder that List.get rejects. Only the isLoading bits ($dirty & 0x70) are
            // forwarded, combined with 0xd80.
            ReviewCardsKt.placeholderCard(LoadingIndicatorKt.staggerAnimation(s1.n_2.b, index + 1), isLoading,
                    m1.f_2.e(1794655825, new EditorLambda(21), composerImpl),
                    m1.f_2.e(108871840, new ReviewContentLambda(2, visibility), composerImpl), composerImpl,
                    $dirty & 0x70 | 0xd80, 0);
        } else {
            composerImpl.W();
        }
        // The stored HighlightedSectionContent calls showSegment again with the same index and
        // isLoading and with the original changed flags, not $dirty.
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new HighlightedSectionContent(index, changed, isLoading);
        }
    }

    /**
     * Fills a cardList with placeholder entries, using Dimens.screenPadding as the horizontal
     * padding and passing the modifier through LoadingIndicatorKt.withLabel.
     */
    public static final void showLoadingHint(s1.q_2 modifier, b1.o_2 composer, int changed) {
        float padding = Dimens.screenPadding;
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(-1154386990);
        // The modifier's pair is 16/32, and 0x180 is OR-ed in without any check.
        int $dirty = (composerImpl.g(modifier) ? 32 : 16) | changed | 0x180;
        if (composerImpl.T($dirty & 1, ($dirty & 0x93) != 146)) {
            // The bound handed to qb.l_2.Q is 6 when the Boolean read from PageLayout.pageLocal is
            // true and 4 otherwise; z9.l_2.A0 turns the result into the list given to cardList.
            List placeholders = z9.l_2.A0(qb.l_2.Q(0, ((Boolean) composerImpl.k(PageLayout.pageLocal)).booleanValue() ? 6 : 4));
            // When Q() returns b1.n_2.a, a new UiActionLambda(11) is created and passed to o0;
            // otherwise the object Q() returned is used as the item callback.
            Object itemAction = composerImpl.Q();
            if (itemAction == b1.n_2.a) {
                itemAction = new UiActionLambda(11);
                composerImpl.o0(itemAction);
            }
            ReviewCardsKt.cardList(placeholders, (kotlin.jvm.functions.Function1) itemAction, padding,
                    LoadingIndicatorKt.withLabel(modifier.a(d2_2.c), "正在加载今日复习"), ReviewScreens.emptyHeader,
                    m1.f_2.e(-177104309, new LambdaDispatcher(10), composerImpl), composerImpl, 221616);
        } else {
            composerImpl.W();
        }
        // The scope object gets a ToolbarActionDispatcher built from the same modifier and changed
        // flags.
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ToolbarActionDispatcher(modifier, changed);
        }
    }

    /**
     * Draws a full-width row of height 44 split into count cells, each holding a skeleton block,
     * with a vertical divider before every cell but the first.
     */
    public static final void showStepRow(int count, b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(-130088463);
        // Only the count pair (2/4) is computed here, and drawing is skipped when the masked
        // result is exactly 2.
        int $dirty = (composerImpl.e(count) ? 4 : 2) | changed;
        if (composerImpl.T($dirty & 1, ($dirty & 3) != 2)) {
            s1.n_2 modifierCompanion = s1.n_2.b;
            s1.q_2 rowModifier = d2_2.f(d2_2.e(modifierCompanion, 1.0F), 44);
            y1_2 rowPolicy = w1_2.a(w.k_2.a, s1.b_2.j, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.q_2 rowMaterialized = s1.a_2.c(composerImpl, rowModifier);
            s2.f_2 nodeFactory = s2.g_2.b;
            // Node emission: h0 starts the node, and l builds it with nodeFactory when S is true,
            // while r0 is used otherwise. The J and F calls then set the measure policy, locals,
            // key hash and modifier, in that order.
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, rowPolicy, s2.g_2.f);
            b1.u_2.J(composerImpl, localMap, s2.g_2.e);
            b1.u_2.J(composerImpl, Integer.valueOf(keyHash), s2.g_2.g);
            b1.u_2.F(composerImpl, s2.g_2.h);
            b1.u_2.J(composerImpl, rowMaterialized, s2.g_2.d);
            composerImpl.d0(-1659010379);
            // A count of 0 or less leaves the row empty; a count of 3 gives three cells and two
            // dividers.
            for (int step = 0; step < count; step++) {
                // Vertical divider between neighbouring steps
                if (step > 0) {
                    composerImpl.d0(-87244316);
                    w.q_2.a(q.o_2.f(d2_2.c(d2_2.q(modifierCompanion, AppThemeKt.dividerThickness), 1.0F),
                            AppThemeKt.currentAppTheme(composerImpl).dividerColor, z1.a0_2.b), composerImpl, 0);
                } else {
                    composerImpl.d0(1586372957);
                }
                // Closes the group opened by whichever of the two d0 calls ran above.
                composerImpl.q(false);
                if (!(1.0F > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero");
                }
                s1.q_2 cellModifier = d2_2.c(new i1_2(1.0F, true), 1.0F);
                r0_2 boxPolicy = w.q_2.d(s1.b_2.e, false);
                int cellKeyHash = Long.hashCode(composerImpl.T);
                v1_2 cellLocalMap = composerImpl.m();
                s1.q_2 cellMaterialized = s1.a_2.c(composerImpl, cellModifier);
                s2.f_2 cellFactory = s2.g_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.l(cellFactory);
                } else {
                    composerImpl.r0();
                }
                b1.u_2.J(composerImpl, boxPolicy, s2.g_2.f);
                b1.u_2.J(composerImpl, cellLocalMap, s2.g_2.e);
                b1.u_2.J(composerImpl, Integer.valueOf(cellKeyHash), s2.g_2.g);
                b1.u_2.F(composerImpl, s2.g_2.h);
                b1.u_2.J(composerImpl, cellMaterialized, s2.g_2.d);
                // The block is 64 wide for a single step and 40 otherwise, and the q(true) right
                // after closes the cell node.
                LoadingIndicatorKt.SkeletonBlock(count == 1 ? 64 : 40, 10, null, composerImpl, 48, 4);
                composerImpl.q(true);
            }
            // q(false) ends the d0 group opened before the loop, and q(true) then closes the row
            // node.
            composerImpl.q(false);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new SpacerLambdaWrapper(count, changed, 5);
        }
    }

    /**
     * Draws a placeholder stats card: a column holding a row with two scaled text lines and a
     * DotItem, followed by a thin full-width bar.
     */
    public static final void showStatsCard(b1.o_2 composer, int changed) {
        n0_2 composerImpl = (n0_2) composer;
        composerImpl.f0(913876678);
        // No per-argument flags are built; changed is tested directly, so with changed == 0 the
        // second argument to T is false.
        if (composerImpl.T(changed & 1, changed != 0)) {
            s1.n_2 modifierCompanion = s1.n_2.b;
            s1.q_2 cardModifier = LoadingIndicatorKt.staggerAnimation(
                    CardUiKt.brandCard(modifierCompanion, 0.0F, 0L, 0.0F, false, composerImpl, 31), 0);
            w.h_2 cardSpacing = w.k_2.g(12);
            s1.g_2 startAlignment = s1.b_2.m;
            // The outer column has spacing 12 and start alignment, and its node gets the same
            // setter sequence as in showStepRow.
            w.x_2 columnPolicy = w.w_2.a(cardSpacing, startAlignment, composerImpl, 6);
            int keyHash = Long.hashCode(composerImpl.T);
            v1_2 localMap = composerImpl.m();
            s1.q_2 cardMaterialized = s1.a_2.c(composerImpl, cardModifier);
            s2.f_2 nodeFactory = s2.g_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            s2.e_2 setMeasurePolicy = s2.g_2.f;
            b1.u_2.J(composerImpl, columnPolicy, setMeasurePolicy);
            s2.e_2 setLocalMap = s2.g_2.e;
            b1.u_2.J(composerImpl, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            s2.e_2 setKeyHash = s2.g_2.g;
            b1.u_2.J(composerImpl, boxedKeyHash, setKeyHash);
            s2.d_2 applyKeyHash = s2.g_2.h;
            b1.u_2.F(composerImpl, applyKeyHash);
            s2.e_2 setModifier = s2.g_2.d;
            b1.u_2.J(composerImpl, cardMaterialized, setModifier);
            s1.h_2 centerVertically = s1.b_2.k;
            // The row is nested in the card column; i5.r_2.v receives the row key hash together
            // with the same setKeyHash and applyKeyHash used for the outer node.
            y1_2 rowPolicy = w1_2.a(w.k_2.a, centerVertically, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            v1_2 rowLocalMap = composerImpl.m();
            s1.q_2 rowMaterialized = s1.a_2.c(composerImpl, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, rowPolicy, setMeasurePolicy);
            b1.u_2.J(composerImpl, rowLocalMap, setLocalMap);
            i5.r_2.v(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
            b1.u_2.J(composerImpl, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            // The inner text column uses weightModifier and spacing 2; two ScaledText calls with
            // 0.28/12 and 0.36/28 fill it before q(true) closes it.
            i1_2 weightModifier = new i1_2(1.0F, true);
            w.x_2 textColumnPolicy = w.w_2.a(w.k_2.g(2), startAlignment, composerImpl, 6);
            int textKeyHash = Long.hashCode(composerImpl.T);
            v1_2 textLocalMap = composerImpl.m();
            s1.q_2 textMaterialized = s1.a_2.c(composerImpl, weightModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composerImpl, textColumnPolicy, setMeasurePolicy);
            b1.u_2.J(composerImpl, textLocalMap, setLocalMap);
            i5.r_2.v(textKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
            b1.u_2.J(composerImpl, textMaterialized, setModifier);
            LoadingIndicatorKt.ScaledText(0.28F, 12.0F, null, composerImpl, 54, 4);
            LoadingIndicatorKt.ScaledText(0.36F, 28.0F, null, composerImpl, 54, 4);
            composerImpl.q(true);
            // DotItem is the row's last child, and the q(true) below closes the row.
            LoadingIndicatorKt.DotItem(42, null, new p3.f_2(104), 0.0F, composerImpl, 390, 10);
            composerImpl.q(true);
            // The bar is full width and 4 high, colored with the theme dividerColor and shaped by
            // defaultShape. The last q(true) closes the card column, so the three q(true) calls
            // close the text column, the row and the card, in that order.
            w.q_2.a(q.o_2.f(d2_2.f(d2_2.e(modifierCompanion, 1.0F), 4),
                    AppThemeKt.currentAppTheme(composerImpl).dividerColor, defaultShape), composerImpl, 0);
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        // The scope object gets EditorLambda(changed, 22).
        c2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new EditorLambda(changed, 22);
        }
    }
}
