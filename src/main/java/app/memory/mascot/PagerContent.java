/*
 * Draws one page of a pager: the page number selects a sublist of pages, which is shown either as
 * a single item or as a group of cards. invoke takes a padding value, the page number, the
 * composer and change flags; only the page number and the flags affect what is drawn. When
 * cardsPerPage is 1, the page goes straight to itemContent; any other value wraps the sublist in
 * ItemListContent inside ReviewCardsKt.gestureArea.
 */
package app.memory.mascot;

import androidx.compose.runtime.ComposerImpl;

import java.util.List;

public final class PagerContent implements kotlin.jvm.functions.Function4 {
    public final List pages;
    public final int cardsPerPage;
    public final m1.e_2 itemContent;

    public PagerContent(List pages, int cardsPerPage, m1.e_2 itemContent) {
        this.pages = pages;
        this.cardsPerPage = cardsPerPage;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        final y.c_2 contentPadding = (y.c_2) p1;
        final int safePage = ((Number) p2).intValue();
        final b1.o_2 composer = (b1.o_2) p3;
        int $changed = ((Number) p4).intValue();
        int changedBit;
        // Bits 2 and 4 describe contentPadding and are filled from composerImpl.g only when the
        // caller left both clear.
        if ((6 & $changed) == 0) {
            if (((ComposerImpl) composer).g(contentPadding)) {
                changedBit = 4;
            } else {
                changedBit = 2;
            }
            $changed |= changedBit;
        }
        // Bits 16 and 32 do the same for the page number, using composerImpl.e.
        if ((48 & $changed) == 0) {
            if (((ComposerImpl) composer).e(safePage)) {
                changedBit = 32;
            } else {
                changedBit = 16;
            }
            $changed |= changedBit;
        }
        final ComposerImpl composerImpl = (ComposerImpl) composer;
        // Under the 0x93 mask, the value 146 means bits 2, 16 and 128 are set and bit 1 is clear;
        // only then does W() run and the page is skipped.
        if (composerImpl.T(1 & $changed, ($changed & 0x93) != 146)) {
            // safePage must lie within pages, or List.get throws IndexOutOfBoundsException, and
            // each element of pages must itself be a List.
            final List items = (List) this.pages.get(safePage);
            // Each d0 here is closed by a q(false) in the same branch, so both cardsPerPage paths
            // leave the calls balanced.
            composerImpl.d0(1617974248);
            final m1.e_2 pagerItem = this.itemContent;
            final int cardsPerPage = this.cardsPerPage;
            if (cardsPerPage == 1) {
                composerImpl.d0(1617985376);
                // The single-card path passes Boolean.FALSE as the second argument and 48 as the
                // flags.
                pagerItem.invoke(z9.l_2.X(items), Boolean.FALSE, composer, Integer.valueOf(48));
                composerImpl.q(false);
            } else {
                composerImpl.d0(1618058815);
                // For any cardsPerPage other than 1, including 0 or negative values, the whole
                // sublist goes to ItemListContent, which invokes pagerItem once per element.
                ReviewCardsKt.gestureArea(cardsPerPage, ReviewCardsKt.chipSpacing, m1.f_2.e(-2052075870, new ItemListContent(items, pagerItem), composer), composer, 432);
                composerImpl.q(false);
            }
            composerImpl.q(false);
        } else {
            composerImpl.W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
