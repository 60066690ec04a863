/*
 * Packs the arguments of one of seven composable calls into generic fields and replays that call
 * when invoked with a composer. Each constructor fixes kind and places its values in first to
 * fourth, id and flags, in the layout that the matching branch of invoke casts back. The
 * constructor that takes an explicit kind serves kinds 2 and 3. Every branch except kind 5 passes
 * flags | 1 through b1.u_2.L as the last argument.
 */
package app.review.ui2;

import app.exam.StudyPlanRepository;
import app.memory.mascot.ReviewCardsKt;
import app.study.BoardDayCell;
import app.study.PlanPeriod;
import app.studyplan.ui.CalendarPageContent;
import app.studyplan.ui.StudyPlanScreensKt;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.StudyPlan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按 {@code kind} 分派的七种组合闭包；各构造函数把捕获值放进 first/second/third/fourth、id 与 flags。
 */
public final class CompositeAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object first;
    public final Object third;
    public final long id;
    public final int flags;
    public final Object second;
    public final Object fourth;

    /**
     * Kind 0 puts the card in first, the two Function0 values in second and third, and the
     * Function1 in fourth. invoke hands them to MemoryCardRow in the order first, id, second,
     * fourth, third.
     */
    public CompositeAction(MemoryCard card, long id, kotlin.jvm.functions.Function0 second, kotlin.jvm.functions.Function1 fourth, kotlin.jvm.functions.Function0 third, int flags) {
        this.kind = 0;
        this.first = card;
        this.id = id;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.flags = flags;
    }

    public CompositeAction(BoardDayCell cell, PlanPeriod period, String label, long id, s1.q_2 modifier, int flags) {
        this.kind = 1;
        this.first = cell;
        this.second = period;
        this.third = label;
        this.id = id;
        this.fourth = modifier;
        this.flags = flags;
    }

    /**
     * Kinds 2 and 3 cast the fields differently. Kind 2 expects a StudyPlan, an ArrayList and a
     * StudyPlanRepository in first, second and fourth, while kind 3 expects a CalendarPageContent,
     * a String and an m1.e_2. A mismatch between kind and these types fails with
     * ClassCastException in invoke.
     */
    public CompositeAction(Object first, Serializable second, long id, String third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.id = id;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Kind 4 stores onClick in second and style in third. invoke passes them back in the order
     * text, style, id, padding, onClick.
     */
    public CompositeAction(String text, f2.f_2 style, long id, w.i1_2 padding, kotlin.jvm.functions.Function0 onClick, int flags) {
        this.kind = 4;
        this.first = text;
        this.third = style;
        this.id = id;
        this.fourth = padding;
        this.second = onClick;
        this.flags = flags;
    }

    /**
     * Kind 6 is served by the default branch, so any kind outside 0 to 5 also lands there and
     * casts the fields as this constructor stored them.
     */
    public CompositeAction(kotlin.jvm.functions.Function0 onClick, long id, x0.j3_2 first, o.c_2 third, m1.e_2 content, int flags) {
        this.kind = 6;
        this.second = onClick;
        this.id = id;
        this.first = first;
        this.third = third;
        this.fourth = content;
        this.flags = flags;
    }

    /**
     * For kind 5, flags holds the plain int handed to a(...), not a value that gets or-ed with 1.
     */
    public CompositeAction(x0.q0_2 first, Long second, int flags, x0.v0_2 third, s1.q_2 modifier, long id, int changedFlags) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.third = third;
        this.fourth = modifier;
        this.id = id;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b1.o_2 composer;
        switch (this.kind) {
            case 0:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                // flags | 1 sets bit 0 before the L call: flags 6 becomes 7, and flags 1 stays 1.
                CardComposables.MemoryCardRow((MemoryCard) this.first, this.id, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function1) this.fourth, (kotlin.jvm.functions.Function0) this.third, composer, b1.u_2.L(this.flags | 1));
                break;
            case 1:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                StudyPlanScreensKt.renderDayHeader((BoardDayCell) this.first, (PlanPeriod) this.second, (String) this.third, this.id, (s1.q_2) this.fourth, composer, b1.u_2.L(this.flags | 1));
                break;
            case 2:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                StudyPlanScreensKt.StudyPlanItemList((StudyPlan) this.first, (ArrayList) this.second, this.id, (String) this.third, (StudyPlanRepository) this.fourth, composer, b1.u_2.L(this.flags | 1));
                break;
            case 3:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                ((CalendarPageContent) this.first).Section((String) this.second, this.id, (String) this.third, (m1.e_2) this.fourth, composer, b1.u_2.L(this.flags | 1));
                break;
            case 4:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                ReviewCardsKt.statusChip((String) this.first, (f2.f_2) this.third, this.id, (w.i1_2) this.fourth, (kotlin.jvm.functions.Function0) this.second, composer, b1.u_2.L(this.flags | 1));
                break;
            case 5:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                ((x0.q0_2) this.first).a((Long) this.second, this.flags, (x0.v0_2) this.third, (s1.q_2) this.fourth, this.id, composer, b1.u_2.L(199681));
                break;
            default:
                composer = (b1.o_2) composerObj;
                ((Number) changedObj).intValue();
                // Reached for kind 6 and for every other value not matched above.
                x0.d4_2.f((kotlin.jvm.functions.Function0) this.second, this.id, (x0.j3_2) this.first, (o.c_2) this.third, (m1.e_2) this.fourth, composer, b1.u_2.L(this.flags | 1));
        }

        return kotlin.Unit.INSTANCE;
    }
}
