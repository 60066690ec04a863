/*
 * Draws one part of a MemoryCard, chosen by mode. Modes 0, 1, 2, 6 and 7 each call a single
 * CardComposables function (header, summary, stats, body, content) with u_2.L(1) and no check.
 * Modes 3, 4, 5 and the default first pass bits of the int argument to n0_2.T and call W instead
 * when it returns false. Mode 3 draws a title plus the content, mode 4 a due-count title, display
 * name and word list, mode 5 the back side as HTML, and the default a due date only for cards
 * without items.
 */
package app.review.ui2;

import app.coroutine.CommonUtils;
import app.html.HtmlRenderKt;
import app.memory.mascot.ReviewCardsKt;
import app.study.StudyUtilsKt;
import app.ui2.AppThemeKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import app.feed.n0_2;
import app.feed.o_2;
import app.feed.u_2;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.MemoryCardItem;
import richtext.s0;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.n_2;
import app.mistakes.ui.b_2;
import w.d2_2;
import app.ui3.u5_2;
import kotlin.Unit;
import app.ui.mistakes.q_2;

// Composable callback; mode selects which part of a memory card is drawn.
public final class MemoryCardContentLambda implements Function2 {
    /**
     * The values 0 to 7 select a named branch; any other value runs the default branch.
     */
    public final int mode;

    public final MemoryCard card;

    public MemoryCardContentLambda(MemoryCard card, int i) {
        this.mode = i;
        this.card = card;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 composer2 = (o_2) composer;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardHeader(card, composer2, u_2.L(1));
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 composer3 = (o_2) composer;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardSummary(card, composer3, u_2.L(1));
                return Unit.INSTANCE;
            }
            case 2: {
                o_2 composer4 = (o_2) composer;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardStats(card, composer4, u_2.L(1));
                return Unit.INSTANCE;
            }
            case 3: {
                o_2 composer5 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                // z is false only when the argument's low two bits equal 2, e.g. 2 or 6. i is its
                // lowest bit.
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composerImpl = (n0_2) composer5;
                if (composerImpl.T(i, z)) {
                    final MemoryCard card = this.card;
                    // The number shown is reviewCount plus one, joined with the two fixed strings,
                    // e.g. a card reviewed 2 times gives 3.
                    CardComposables.MemoryCardTitle(card, CommonUtils.concatIntAndTwoStrings(card.reviewCount + 1, "第 ", " 轮"), composer5, 0);
                    CardComposables.MemoryCardContent(card, composer5, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                o_2 composer7 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composer8 = (n0_2) composer7;
                if (composer8.T(i, z)) {
                    final MemoryCard card = this.card;
                    List list2 = card.items;
                    // A null items list is replaced with q_2.a before counting.
                    if (list2 == null) {
                        list2 = q_2.a;
                    }
                    int count;
                    // An empty list gives 0 without iterating.
                    if (list2.isEmpty()) {
                        count = 0;
                    } else {
                        Iterator it = list2.iterator();
                        count = 0;
                        while (it.hasNext()) {
                            // count rises once per item for which isItemDue is true, e.g. three
                            // items with two due gives 2. If the increment wraps past
                            // Integer.MAX_VALUE to a negative number, b_2.H is called and throw
                            // null raises a NullPointerException.
                            if (StudyUtilsKt.isItemDue((MemoryCardItem) it.next()) && ++count < 0) {
                                b_2.H();
                                throw null;
                            }
                        }
                    }
                    // The title is the due count followed by a fixed suffix.
                    CardComposables.MemoryCardTitle(card, count + " 个词到期", composer7, 0);
                    String str = StudyUtilsKt.cardDisplayName(card);
                    // The style is 16-point text with SpecDefaults.pressedSpec, drawn below in the
                    // current theme's textColor.
                    s0 textStyle = TextStyles.textStyle(16.0f, SpecDefaults.pressedSpec);
                    // u5_2.b gets the display name, the theme textColor and this style. The other
                    // positional arguments are zeros, nulls and false, and 131066 is passed as is.
                    u5_2.b(str, null, AppThemeKt.currentAppTheme(composer7).textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer7, 0, 0, 131066);
                    List memoryCardItems2 = card.items;
                    // This reads card.items again rather than the q_2.a fallback, so a null list
                    // draws no WordList. Each branch calls d0 with its own number, and q(false)
                    // follows either one, keeping the calls paired.
                    if (memoryCardItems2 == null) {
                        composer8.d0(-1775828657);
                    } else {
                        composer8.d0(-1775828656);
                        WordScreenKt.WordList(memoryCardItems2, null, 0, composer7, 0);
                    }
                    composer8.q(false);
                } else {
                    composer8.W();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                o_2 composer9 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composer10 = (n0_2) composer9;
                if (composer10.T(i, z)) {
                    String str2 = this.card.back;
                    // The back field is rendered as HTML at 14 points in the theme textColor.
                    // d2_2.e(n_2.b, 1.0f) and 432 are passed as is.
                    HtmlRenderKt.RenderHtml(str2, d2_2.e(n_2.b, 1.0f), 14.0f, AppThemeKt.currentAppTheme(composer9).textColor, composer9, 432, 0);
                } else {
                    composer10.W();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                o_2 composer11 = (o_2) composer;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardBody(card, composer11, u_2.L(1));
                return Unit.INSTANCE;
            }
            case 7: {
                o_2 composer12 = (o_2) composer;
                ((Integer) obj2).getClass();
                CardComposables.MemoryCardContent(card, composer12, u_2.L(1));
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer13 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i2 = intValue & 1;
                n0_2 composer14 = (n0_2) composer13;
                if (composer14.T(i2, z)) {
                    final MemoryCard card = this.card;
                    // Only a card for which hasItems is false gets dueDateText for nextReviewAt; a
                    // card with items draws nothing here. Both branches call d0 with different
                    // numbers before the shared q(false).
                    if (!StudyUtilsKt.hasItems(card)) {
                        composer14.d0(-2083641973);
                        ReviewCardsKt.dueDateText(card.nextReviewAt, composer13, 0);
                    } else {
                        composer14.d0(-175433743);
                    }
                    composer14.q(false);
                } else {
                    composer14.W();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In this form the mode comes from the third argument.
     */
    public MemoryCardContentLambda(MemoryCard card, int i, int i2) {
        this.mode = i2;
        this.card = card;
    }
}
