/*
 * Supplies two Compose-style content lambdas chosen by kind. A nonzero kind renders one CardItem
 * for the Int index it receives. Kind 0 lays out a page inside a Box scope as two nested layout
 * nodes built with the same step sequence. Both variants fill in unset bits of their Int flags
 * argument, then either run their content or call W instead.
 */
package app.login

import app.feed.n0_2
import app.feed.v1_2
import cards.CardItems
import app.ui2.PageLayout
import ui.PageSizes
import w.d2_2

class ConstraintsContent(
    val expanded: Boolean,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        if (kind != 0) {
            val intValue = p1 as Int
            val composer3 = p2 as b1.o_2
            var intValue2 = p3 as Int
            // When the bits in 6 are clear, the value 4 or 2 is ORed in depending on e(intValue);
            // for example, flags 0 with e true become 4.
            if ((intValue2 and 6) == 0) {
                intValue2 = intValue2 or if ((composer3 as n0_2).e(intValue)) 4 else 2
            }
            val composerImpl3 = composer3 as n0_2
            // Content runs only when T accepts; flags whose bits in 19 equal 18 are the one case
            // that passes false as the second argument, and otherwise W alone is called.
            if (composerImpl3.T(intValue2 and 1, (intValue2 and 19) != 18)) {
                // The flags are shifted left by 3 and masked with 112: flags 4 give 32, and flags
                // 2 give 16.
                CardItems.CardItem(intValue, intValue2 shl 3 and 112, 4, composer3, null, expanded)
                return Unit
            }
            composerImpl3.W()
            return Unit
        }
        val `$this$Box` = p1 as w.v_2
        val composer4 = p2 as b1.o_2
        var intValue3 = p3 as Int
        // Same flag fill-in as the index branch, but keyed on g of the Box scope instead of an
        // index.
        if ((intValue3 and 6) == 0) {
            intValue3 = intValue3 or if ((composer4 as n0_2).g(`$this$Box`)) 4 else 2
        }
        val composerImpl4 = composer4 as n0_2
        if (composerImpl4.T(intValue3 and 1, (intValue3 and 19) != 18)) {
            val contentWidth = `$this$Box`.b()
            val modifierCompanion = s1.n_2.b
            val contentModifier = w.d_2.D(
                d2_2.h(q.o_2.r(d2_2.e(modifierCompanion, 1.0f), q.o_2.q(composer4), true), contentWidth, 0.0f, 2),
                0.0f,
                28,
                1,
            )
            val outerPolicy = w.w_2.a(w.k_2.d, s1.b_2.n, composer4, 54)
            val group = java.lang.Long.hashCode(composerImpl4.T)
            val localMap: v1_2 = composerImpl4.m()
            val materialized = s1.a_2.c(composer4, contentModifier)
            val constructor = s2.g_2.b
            // Each node follows one order: h0, then l(constructor) when S is true or r0 otherwise,
            // then measure policy, local map and key hash are set, F applies keyHashUpdate, and
            // the modifier is set last.
            composerImpl4.h0()
            if (composerImpl4.S) {
                composerImpl4.l(constructor)
            } else {
                composerImpl4.r0()
            }
            val setMeasurePolicy = s2.g_2.f
            b1.u_2.J(composer4, outerPolicy, setMeasurePolicy)
            val setLocalMap = s2.g_2.e
            b1.u_2.J(composer4, localMap, setLocalMap)
            val setKeyHash = s2.g_2.g
            b1.u_2.J(composer4, group, setKeyHash)
            val keyHashUpdate = s2.g_2.h
            b1.u_2.F(composer4, keyHashUpdate)
            val setModifier = s2.g_2.d
            b1.u_2.J(composer4, materialized, setModifier)

            // Inner column holding the two sections.
            val innerModifier = PageLayout.styled(
                PageLayout.sized(PageSizes.standard, 0, composer4, modifierCompanion),
                null,
                composer4,
                1,
            )
            // The inner node reuses constructor and the outer node's setter references, with its
            // own policy, hash, local map and modifier.
            val innerPolicy = w.w_2.a(w.k_2.g(18), s1.b_2.m, composer4, 6)
            val innerGroup = java.lang.Long.hashCode(composerImpl4.T)
            val innerLocalMap: v1_2 = composerImpl4.m()
            val innerMaterialized = s1.a_2.c(composer4, innerModifier)
            composerImpl4.h0()
            if (composerImpl4.S) {
                composerImpl4.l(constructor)
            } else {
                composerImpl4.r0()
            }
            b1.u_2.J(composer4, innerPolicy, setMeasurePolicy)
            b1.u_2.J(composer4, innerLocalMap, setLocalMap)
            b1.u_2.J(composer4, innerGroup, setKeyHash)
            b1.u_2.F(composer4, keyHashUpdate)
            b1.u_2.J(composer4, innerMaterialized, setModifier)
            // Only TopSection receives expanded; BottomSection takes just the composer and 0.
            MainScreens.TopSection(expanded, composer4, 0)
            MainScreens.BottomSection(composer4, 0)
            // The two q(true) calls match the two h0 calls; both sections are emitted between the
            // inner h0 and the first q(true), so they sit in the inner node.
            composerImpl4.q(true)
            composerImpl4.q(true)
        } else {
            composerImpl4.W()
        }
        return Unit
    }
}
