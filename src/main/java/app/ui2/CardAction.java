/*
 * Packages one of eleven numbered card-style composable calls, or a default bitmap card call, as a
 * Function2 so the call can be run again with a composer. Each instance holds a kind, two untyped
 * arguments (item and extra), an enabled flag and the caller's changed bits. invoke switches on
 * kind, casts item and extra to the types that branch expects, and calls the matching function
 * with changedBits having its lowest bit set. Constructors either take kind directly or fix it to
 * one value.
 */
package app.ui2;

import app.explore.ArticleListKt;
import app.explore.Subject2;
import app.forms.InputComponentsKt;
import app.mindmap.ColorHolder;
import app.mindmap.MindMapKt;
import app.mistake.ui2.MistakeComposables2;
import app.mistakes.ui.WeakPointComposables;
import app.review.ui2.CardComposables;
import app.study.BitmapRequest;
import app.study.FlashFace;
import app.study.MonthSummary;
import app.study.WeakPointView;
import app.study.ui.StudyCardsKt;
import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.Composer;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.Mistake;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CardAction implements Function2 {
    /**
     * Branch selector for invoke: values 0 to 10 pick a specific call, and any other value falls
     * through to the bitmap card branch.
     */
    public final int kind;
    /**
     * First untyped argument. Its runtime type must match the branch chosen by kind, or the cast
     * in invoke throws ClassCastException; the same holds for extra.
     */
    public final Object item;
    public final Object extra;
    public final boolean enabled;
    /**
     * Passed on with bit 0 forced on, so 4 becomes 5 and 5 stays 5.
     */
    public final int changedBits;

    /**
     * Fixes kind 7: item is the memory card and extra is the Function2 content passed to
     * CardComposables.MemoryCardItem.
     */
    public CardAction(MemoryCard item, Function2 extra, boolean enabled, int changedBits) {
        this.kind = 7;
        this.item = item;
        this.extra = extra;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The first argument must be a Composer; the second argument is never read.
        Composer composer = (Composer) o;
        // kind selects which composable is re-invoked on recomposition
        switch (kind) {
            case 0: {
                SubjectTag tag = (SubjectTag) item;
                s1.q_2 modifier = (s1.q_2) extra;
                CardUiKt.SubjectTagItem(tag, enabled, modifier, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 1: {
                Subject2 subject = (Subject2) item;
                Function0 onClick = (Function0) extra;
                ArticleListKt.ArticleList(subject, enabled, onClick, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 2: {
                s1.q_2 modifier = (s1.q_2) extra;
                m1.e_2 content = (m1.e_2) item;
                InputComponentsKt.InputSection(enabled, modifier, content, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 3: {
                ColorHolder holder = (ColorHolder) item;
                s1.q_2 modifier = (s1.q_2) extra;
                MindMapKt.MindMapNode(holder, enabled, modifier, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 4: {
                s1.q_2 modifier = (s1.q_2) extra;
                Function0 onClick = (Function0) item;
                // This call takes the changed value and the composer first and enabled last,
                // unlike the other branches.
                r0.a1_2.e(b1.u_2.L(changedBits | 1), composer, onClick, modifier, enabled);
                break;
            }
            case 5: {
                o3.j_2 value = (o3.j_2) item;
                r0.q1_2 colors = (r0.q1_2) extra;
                r0.a1_2.g(enabled, value, colors, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 6: {
                FlashFace face = (FlashFace) item;
                s1.q_2 modifier = (s1.q_2) extra;
                CardComposables.FlashFaceCard(face, enabled, modifier, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 7: {
                MemoryCard card = (MemoryCard) item;
                Function2 content = (Function2) extra;
                // Unlike most branches, enabled comes after the content argument here.
                CardComposables.MemoryCardItem(card, content, enabled, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 8: {
                Mistake mistake = (Mistake) item;
                s1.q_2 modifier = (s1.q_2) extra;
                MistakeComposables2.MistakeItem(mistake, enabled, modifier, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 9: {
                MonthSummary summary = (MonthSummary) item;
                Integer count = (Integer) extra;
                // Here extra is an Integer count rather than a modifier or a callback.
                StudyPlanScreensKt.MonthSummaryRow(summary, count, enabled, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            case 10: {
                WeakPointView view = (WeakPointView) item;
                Function1 onSelect = (Function1) extra;
                WeakPointComposables.WeakPointPanel(view, enabled, onSelect, composer, b1.u_2.L(changedBits | 1));
                break;
            }
            // Reached for any kind outside 0 to 10, including negative values; item must then be a
            // BitmapRequest and extra a Function0.
            default: {
                BitmapRequest request = (BitmapRequest) item;
                Function0 onClick = (Function0) extra;
                StudyCardsKt.BitmapCard(request, enabled, onClick, composer, b1.u_2.L(changedBits | 1));
                break;
            }
        }
        // Always returns Unit; nothing from the called composable is passed back.
        return Unit.INSTANCE;
    }

    /**
     * General constructor: the caller supplies kind, so nothing checks that item and extra suit
     * the chosen branch until invoke casts them.
     */
    public CardAction(Object item, boolean enabled, Object extra, int changedBits, int kind) {
        this.kind = kind;
        this.item = item;
        this.enabled = enabled;
        this.extra = extra;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind 4: item is an onClick Function0 and extra is a modifier, the reverse of the
     * parameter order.
     */
    public CardAction(s1.q_2 extra, Function0 item, boolean enabled, int changedBits) {
        this.kind = 4;
        this.extra = extra;
        this.item = item;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind 9: item is the month summary and extra the Integer count.
     */
    public CardAction(MonthSummary item, Integer extra, boolean enabled, int changedBits) {
        this.kind = 9;
        this.item = item;
        this.extra = extra;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind 5: item is the value and extra the colors argument.
     */
    public CardAction(boolean enabled, o3.j_2 item, r0.q1_2 extra, int changedBits) {
        this.kind = 5;
        this.enabled = enabled;
        this.item = item;
        this.extra = extra;
        this.changedBits = changedBits;
    }

    /**
     * Fixes kind 2: item is the content and extra the modifier.
     */
    public CardAction(boolean enabled, s1.q_2 extra, m1.e_2 item, int changedBits) {
        this.kind = 2;
        this.enabled = enabled;
        this.extra = extra;
        this.item = item;
        this.changedBits = changedBits;
    }
}
