/*
 * Packs many small callbacks into one Function2 class. invoke switches on kind, and each case
 * casts primary and secondary to the two captured values it needs. Most cases take a composer in
 * p1 and an int of change bits in p2. They either forward to a named screen function or guard
 * their own drawing behind composerImpl.T. Case 5 takes a scope and constraints and builds a kind
 * 6 instance to run its content, so those two cases work as a pair. Case 19 takes a density and
 * constraints and returns sizes and positions, and case 16 takes an hour and a minute. Any kind
 * outside 0 to 22 falls to the default subject header.
 */
package app.studyplan.ui;

import android.content.Context;

import app.content.blocks.LegalDocument;
import app.exam.StudyRoadmapRepository;
import app.feature.roadmap.ActionLambda3;
import app.feature.roadmap.StudyPlanScreensKt;
import app.membership.ui2.MemoryCardsKt;
import app.membership.ui2.ReviewReminderScreenKt;
import app.membership.ui2.ReviewWidgetUi;
import app.membership.ui2.ScreenComposablesKt;
import app.memory.mascot.MascotKt;
import app.memory.mascot.ReviewCardsKt;
import app.review.ui.ComposeLambda;
import app.review.ui3.SubjectScreensKt;
import app.review.ui3.SubjectSummary;
import app.study.AnswerResult;
import app.study.Priority;
import app.study.PriorityState;
import app.study.Tally;
import app.study.TimeStatus;
import app.ui.mistakes.Lists;
import app.ui.mistakes.MistakeComposablesKt;
import app.ui2.AppThemeKt;
import app.ui2.Dimens;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;

import com.valvito.app.core.model.StudyRoadmap;
import com.valvito.app.core.model.Subject;
import com.valvito.app.core.model.WeakPoint;
import com.valvito.app.core.notification.ReviewDuePlan;
import com.valvito.app.core.notification.ReviewReminderSettings;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;

import java.time.Instant;
import java.util.ArrayList;

import app.ui3.u5_2;

/**
 * Composable and layout lambdas sharing one class; {@code kind} selects the body and
 * {@code primary} / {@code secondary} hold the captured values.
 */
public final class ReviewLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 22 each have their own case, and every other value, including negatives, runs
     * the default branch.
     */
    public final int kind;
    /**
     * For kind 21 this holds the selection callback, not the list; the list is kept in secondary.
     */
    public final Object primary;
    public final Object secondary;

    public ReviewLambda(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * p1 and p2 mean different things per case. Case 5 and case 19 return computed results, and
     * every other case returns Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // noMark is the suffix used by cases 1 and 2 for a row that is not selected. notSkipped is
        // the fallback value of shouldRun in the default case.
        String noMark = "";
        boolean notSkipped = false;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (kind) {
            // Passes the list, PlanUiDefaults.rowHeight and a ComposeLambda of kind 19 built on
            // the same section into section.dayState.items.
            case 0: {
                DayListSection section = (DayListSection) primary;
                ArrayList list = (ArrayList) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                // shouldRun is false only when the low two bits of changed equal 2. For example,
                // changed 2 or 6 gives false, while 0, 1 or 3 gives true. Every guarded case
                // repeats this test. Its body runs only when composerImpl.T, given the lowest bit
                // and this result, returns true; otherwise W is called.
                boolean shouldRun = (changed & 3) != 2;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(changed & 1, shouldRun)) {
                    section.dayState.items(list, PlanUiDefaults.rowHeight, m1.f_2.e(472056439, new ComposeLambda(section, 19), composer), composer, 432, 0);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            case 1: {
                Priority priority = (Priority) primary;
                PriorityState state = (PriorityState) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(changed & 1, shouldRun)) {
                    // " ✓" is appended only for the priority that equals state.status(), so
                    // exactly one listed priority can show the mark.
                    String text = a0.a0_2.j("优先级", priority.label, priority == state.status() ? " ✓" : noMark);
                    h3.l_2 baseFont = TextStyles.baseFont;
                    d3.s0 style = TextStyles.textStyle(15.0F, h3.s_2.f);
                    u5_2.b(text, null, AppThemeKt.currentAppTheme(composer).bodyText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            case 2: {
                Priority priority = (Priority) primary;
                Priority selected = (Priority) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(changed & 1, shouldRun)) {
                    // Same as case 1, except that the mark is compared with a priority captured
                    // directly rather than read from a state.
                    String text = a0.a0_2.j("优先级", priority.label, priority == selected ? " ✓" : noMark);
                    h3.l_2 baseFont = TextStyles.baseFont;
                    d3.s0 style = TextStyles.textStyle(15.0F, h3.s_2.f);
                    u5_2.b(text, null, AppThemeKt.currentAppTheme(composer).bodyText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            case 3: {
                StudyRoadmapRepository repository = (StudyRoadmapRepository) primary;
                b1.h1_2 state = (b1.h1_2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(changed & 1, shouldRun)) {
                    // Without a current roadmap, nothing is drawn, but a group with its own key is
                    // still opened and closed.
                    StudyRoadmap roadmap = repository.currentRoadmap();
                    if (roadmap == null) {
                        composerImpl.d0(953804884);
                        composerImpl.q(false);
                    } else {
                        composerImpl.d0(953804885);
                        int stage = roadmap.currentStage;
                        // The object returned by Q is reused unless it is the sentinel b1.n_2.a.
                        // In that case a new ActionLambda3 over state is made and handed to o0, so
                        // later passes pick up the stored callback instead of building another.
                        Object callback = composerImpl.Q();
                        if (callback == b1.n_2.a) {
                            callback = new ActionLambda3(state, 9);
                            composerImpl.o0(callback);
                        }
                        StudyPlanScreensKt.RoadmapStage(stage, (kotlin.jvm.functions.Function0) callback, composer, 48);
                        composerImpl.q(false);
                    }
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            case 4: {
                TimeStatus status = (TimeStatus) primary;
                Tally tally = (Tally) secondary;
                int total = tally.total;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(skipFlag, shouldRun)) {
                    s1.h_2 vertical = s1.b_2.k;
                    w.y1_2 rowPolicy = w.w1_2.a(w.k_2.g(5), vertical, composer, 54);
                    int hashCode = Long.hashCode(composerImpl.T);
                    b1.v1_2 locals = composerImpl.m();
                    s1.n_2 modifier = s1.n_2.b;
                    s1.q_2 materialized = s1.a_2.c(composer, modifier);
                    s2.h_2.O.getClass();
                    s2.f_2 nodeFactory = s2.g_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    b1.u_2.J(composer, rowPolicy, s2.g_2.f);
                    b1.u_2.J(composer, locals, s2.g_2.e);
                    b1.u_2.J(composer, hashCode, s2.g_2.g);
                    b1.u_2.F(composer, s2.g_2.h);
                    b1.u_2.J(composer, materialized, s2.g_2.d);
                    // The "本学期" badge appears only when status is TimeStatus.Now.
                    if (status == TimeStatus.Now) {
                        composerImpl.d0(1911228529);
                        d3.s0 style = TextStyles.textStyle(10.0F, SpecDefaults.badgeWeight);
                        long color = AppThemeKt.currentAppTheme(composer).primary;
                        u5_2.b("本学期",
                                w.d_2.C(q.o_2.f(modifier, AppThemeKt.currentAppTheme(composer).primaryContainer, f0.e_2.a(Dimens.smallRadius)), 6, 2), color, null, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064);
                    } else {
                        composerImpl.d0(1897985763);
                    }
                    composerImpl.q(false);
                    // The count appears only when tally.total is above zero. For example, 3 done
                    // of 10 shows "3 / 10".
                    if (total > 0) {
                        composerImpl.d0(1911590764);
                        String text = tally.done + " / " + total;
                        h3.l_2 baseFont = TextStyles.baseFont;
                        d3.s0 style = TextStyles.textStyle(11.0F, h3.s_2.f);
                        u5_2.b(text, null, AppThemeKt.currentAppTheme(composer).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0,
                                0, 131066);
                    } else {
                        composerImpl.d0(1897985763);
                    }
                    composerImpl.q(false);
                    // Each if calls d0 on both sides, so exactly one d0 precedes each q(false)
                    // whatever the status or total. The closing q(true) follows the children added
                    // after h0.
                    composerImpl.q(true);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            // Used as a layout block. It wraps the captured content in a kind 6 ReviewLambda
            // together with a w.v_2 made from this scope and constraints.a. It then returns
            // whatever measurePolicy.a gives for that wrapped content under the same constraints.
            case 5: {
                q2.r0_2 measurePolicy = (q2.r0_2) primary;
                m1.e_2 content = (m1.e_2) secondary;
                q2.s1_2 scope = (q2.s1_2) p1;
                p3.a_2 constraints = (p3.a_2) p2;
                w.v_2 boxScope = new w.v_2(scope, constraints.a);
                ReviewLambda inner = new ReviewLambda(6, content, boxScope);
                return measurePolicy.a(scope, scope.j0(unit, new m1.e_2(inner, true, -431986394)), constraints.a);
            }
            case 6: {
                // The inner half of case 5: it runs the captured content with the w.v_2 built
                // there, the composer and a 0 argument.
                m1.e_2 content = (m1.e_2) primary;
                w.v_2 boxScope = (w.v_2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(skipFlag, shouldRun)) {
                    content.invoke(boxScope, composer, Integer.valueOf(0));
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            // Cases 7 to 15, 17, 18, 21, 22 only forward their two captured values and the
            // composer to a named screen function. The last argument is b1.u_2.L applied to a
            // number that differs by call site.
            case 7: {
                f2.f_2 image = (f2.f_2) primary;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ReviewCardsKt.ReviewCard(image, onClick, composer, b1.u_2.L(55));
                return unit;
            }
            case 8: {
                AnswerResult result = (AnswerResult) primary;
                s1.q_2 modifier = (s1.q_2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                MascotKt.Mascot(result, modifier, composer, b1.u_2.L(1));
                return unit;
            }
            case 9: {
                x0.x1_2 target = (x0.x1_2) primary;
                m6.i_2 state = (m6.i_2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                target.a(state, composer, b1.u_2.L(1));
                return unit;
            }
            case 10: {
                kotlin.jvm.functions.Function1 firstAction = (kotlin.jvm.functions.Function1) primary;
                kotlin.jvm.functions.Function1 secondAction = (kotlin.jvm.functions.Function1) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ScreenComposablesKt.ActionRow(firstAction, secondAction, composer, b1.u_2.L(49));
                return unit;
            }
            case 11: {
                String label = (String) primary;
                Instant instant = (Instant) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ScreenComposablesKt.UpdatedAtLine(label, instant, composer, b1.u_2.L(1));
                return unit;
            }
            case 12: {
                LegalDocument document = (LegalDocument) primary;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ScreenComposablesKt.LegalDocumentItem(document, onClick, composer, b1.u_2.L(1));
                return unit;
            }
            case 13: {
                ReviewReminderSettings settings = (ReviewReminderSettings) primary;
                ReviewDuePlan plan = (ReviewDuePlan) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ReviewReminderScreenKt.DuePlanSection(settings, plan, composer, b1.u_2.L(1));
                return unit;
            }
            case 14: {
                ReviewReminderSettings settings = (ReviewReminderSettings) primary;
                kotlin.jvm.functions.Function2 onTimeChange = (kotlin.jvm.functions.Function2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ReviewReminderScreenKt.ReminderTimeRow(settings, onTimeChange, composer, b1.u_2.L(1));
                return unit;
            }
            case 15: {
                ReviewDuePlan.Day day = (ReviewDuePlan.Day) primary;
                String label = (String) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ReviewReminderScreenKt.DueDayRow(day, label, composer, b1.u_2.L(1));
                return unit;
            }
            // p1 and p2 are the chosen hour and minute here, not a composer. The current settings
            // are copied from settingsState with the new time and applied through applySettings
            // with the captured Context.
            case 16: {
                b1.h1_2 settingsState = (b1.h1_2) primary;
                Context context = (Context) secondary;
                int hour = (Integer) p1;
                int minute = (Integer) p2;
                ReviewReminderScreenKt.applySettings(context, settingsState,
                        ReviewReminderSettings.copy((ReviewReminderSettings) settingsState.getValue(), false, hour,
                        minute, false, 9));
                return unit;
            }
            case 17: {
                i5.a0_2 navController = (i5.a0_2) primary;
                s1.q_2 modifier = (s1.q_2) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                MemoryCardsKt.MemoryCardsScreen(navController, modifier, composer, b1.u_2.L(1));
                return unit;
            }
            case 18: {
                ReviewWidgetSnapshot snapshot = (ReviewWidgetSnapshot) primary;
                kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                ReviewWidgetUi.styleSection(snapshot, onChange, composer, b1.u_2.L(1));
                return unit;
            }
            // Works out column widths and x offsets for a grid from the available width, returning
            // both arrays in a b0.y_2.
            case 19: {
                z.c_2 cells = (z.c_2) primary;
                w.g_2 arrangement = (w.g_2) secondary;
                p3.c_2 density = (p3.c_2) p1;
                p3.a_2 constraints = (p3.a_2) p2;
                // An unbounded width, signalled by Integer.MAX_VALUE, triggers the
                // "LazyVerticalGrid" message through v.a_2.a before the same width is read again
                // below.
                if (p3.a_2.h(constraints.a) == Integer.MAX_VALUE) {
                    v.a_2.a("LazyVerticalGrid's width should be bound by parent.");
                }
                int width = p3.a_2.h(constraints.a);
                // Sizes come from cells.a given the density, the width and the arrangement spacing
                // converted through density.q0.
                int[] sizes = z9.l_2.z0(cells.a(density, width, density.q0(arrangement.a())));
                int[] positions = new int[sizes.length];
                // positions has one slot per size and is filled by arrangement.c, laid out in the
                // Ltr direction.
                arrangement.c(density, width, sizes, p3.m_2.Ltr, positions);
                return new b0.y_2(sizes, positions);
            }
            case 20: {
                // Guarded by the change-bit test, unlike case 21, and it passes summary.items with
                // a fixed 0 as the last argument.
                SubjectSummary summary = (SubjectSummary) primary;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                boolean shouldRun = (changed & 3) != 2;
                int skipFlag = changed & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(skipFlag, shouldRun)) {
                    SubjectScreensKt.SubjectList(summary.items, onSelect, composer, 0);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
            case 21: {
                // The list sits in secondary and the callback in primary, matching the
                // three-argument constructor.
                ArrayList list = (ArrayList) secondary;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) primary;
                b1.o_2 composer = (b1.o_2) p1;
                SubjectScreensKt.SubjectList(list, onSelect, composer, b1.u_2.L(1));
                return unit;
            }
            case 22: {
                WeakPoint point = (WeakPoint) primary;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                MistakeComposablesKt.WeakPointRow(point, onClick, composer, b1.u_2.L(1));
                return unit;
            }
            // Treats any unlisted kind as a subject section header that uses subject.name and
            // "全部专题" for its title.
            default: {
                Subject subject = (Subject) primary;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) secondary;
                b1.o_2 composer = (b1.o_2) p1;
                int changed = (Integer) p2;
                // Gives the same result as the test in the other guarded cases, falling back to
                // notSkipped.
                boolean shouldRun = (changed & 3) != 2 ? true : notSkipped;
                int skipFlag = changed & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                if (composerImpl.T(skipFlag, shouldRun)) {
                    Lists.SectionHeader(t1.a_2.m(subject.name, "全部专题"), onClick, null, 0L, false, false, composer, 0);
                } else {
                    composerImpl.W();
                }
                return unit;
            }
        }
    }

    /**
     * flags is ignored; only the argument order differs from the first constructor.
     */
    public ReviewLambda(Object primary, int flags, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Always builds kind 21 and stores the list in secondary and onSelect in primary; flags is
     * ignored.
     */
    public ReviewLambda(ArrayList subjects, kotlin.jvm.functions.Function1 onSelect, int flags) {
        this.kind = 21;
        this.secondary = subjects;
        this.primary = onSelect;
    }
}
