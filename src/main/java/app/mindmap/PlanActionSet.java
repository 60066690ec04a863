/*
 * Packs up to eight untyped values into one two-argument composable function, and kind picks what
 * it renders. When invoked with a composer and a boxed flags Integer, it casts the slots back and
 * calls one screen piece: subject content, an x0.l0_2 component, a plan picker sheet, plan
 * actions, a mistake action bar, extra mistake actions, a knowledge picker sheet or the style
 * settings panel. Each constructor fills the slots in its own order, and each branch reads them
 * back in that order, so a slot means something different for each kind. The default and kind-3
 * branches first build their callbacks through the composer's cache.
 */
package app.mindmap;

import app.async.QuotaStateHolder;
import app.exam.ChildDashboard;
import app.exam.ChildRepository;
import app.exam.KnowledgePointCardCache;
import app.home.DeferredAction;
import app.login.NavigationAction;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.PrintToggleAction;
import app.mistake.ui2.RouteNavigationLambda;
import app.mistake.ui2.StateUpdater;
import app.review.ui2.KnowledgeCardsKt;
import app.review.ui2.KnowledgePointViewModel;
import app.review.ui3.SubjectScreensKt;
import app.study.Grade;
import app.study.KeyLookupKt;
import app.studyplan.ui.StateSetterLambda;
import app.studyplan.ui.StudyPlanScreensKt;
import app.studyplan.ui.StudyPlanUiKt;
import app.tag.model.Labeled;
import app.tag.model.PendingLogin;
import com.valvito.app.core.model.Child;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.feature.print.PrintState;
import java.util.List;

// Composable content holder; kind selects which screen content is rendered.
public final class PlanActionSet implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the branch in invoke. Kinds 0 through 6 each have their own case, and any other
     * value falls through to the default subject-content branch.
     */
    public final int kind;
    /**
     * The slots have no static type, so their meaning is fixed only by kind. A slot that holds the
     * wrong type for its kind only fails at invoke time, with a ClassCastException from the
     * branch's cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;

    /**
     * Stores the caller's kind as given and drops n. The source goes into second, o2 through o6 go
     * into fourth through eighth, and the last argument o7 lands in third, not in seventh.
     */
    public PlanActionSet(final Object o, final y9.e_2 source, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object o7, final int n, final int kind) {
        this.kind = kind;
        this.first = o;
        this.second = source;
        this.fourth = o2;
        this.fifth = o3;
        this.sixth = o4;
        this.seventh = o5;
        this.eighth = o6;
        this.third = o7;
    }

    /**
     * Uses the same slot mapping as the constructor above, with every argument untyped. Argument
     * two goes to second, arguments three to seven go to fourth through eighth, and argument eight
     * goes to third.
     */
    public PlanActionSet(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object o7, final Object o8, final int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
        this.fourth = o3;
        this.fifth = o4;
        this.sixth = o5;
        this.seventh = o6;
        this.eighth = o7;
        this.third = o8;
    }

    /**
     * Ignores its kind parameter and always sets kind 1. The view model goes into first, the lists
     * into fifth and sixth, the cache into seventh and the Function2 into eighth.
     */
    public PlanActionSet(final KnowledgePointViewModel first, final String fourth, final List fifth, final List sixth, final KnowledgePointCardCache seventh, final kotlin.jvm.functions.Function2 eighth, final kotlin.jvm.functions.Function1 third, final kotlin.jvm.functions.Function0 second, final int kind) {
        this.kind = 1;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.third = third;
        this.second = second;
    }

    /**
     * Ignores its kind parameter and always sets kind 2. The arguments fill the slots in plain
     * order from first to eighth, which is the order case 2 reads them back.
     */
    public PlanActionSet(final Mistake mistake, final kotlin.jvm.functions.Function0 function0, final kotlin.jvm.functions.Function1 function2, final kotlin.jvm.functions.Function0 function3, final kotlin.jvm.functions.Function0 function4, final kotlin.jvm.functions.Function0 function5, final kotlin.jvm.functions.Function0 function6, final kotlin.jvm.functions.Function0 function7, final int kind) {
        this.kind = 2;
        this.first = mistake;
        this.second = function0;
        this.third = function2;
        this.fourth = function3;
        this.fifth = function4;
        this.sixth = function5;
        this.seventh = function6;
        this.eighth = function7;
    }

    /**
     * Ignores its kind parameter and always sets kind 5. The three Function0 values go into
     * second, fourth and fifth, which case 5 passes to PlanPickerSheet in that order.
     */
    public PlanActionSet(final List list, final List sixth, final String seventh, final String eighth, final kotlin.jvm.functions.Function1 third, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 fourth, final kotlin.jvm.functions.Function0 fifth, final int kind) {
        this.kind = 5;
        this.first = list;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Always sets kind 4; the list goes into seventh and the kotlin.jvm.functions.Function2 into eighth, as the kind-4
     * branch expects.
     */
    public PlanActionSet(final StudyPlan first, final kotlin.jvm.functions.Function0 second, final kotlin.jvm.functions.Function0 fourth, final List list, final kotlin.jvm.functions.Function2 eighth, final kotlin.jvm.functions.Function0 fifth, final kotlin.jvm.functions.Function1 third, final kotlin.jvm.functions.Function0 sixth, final int kind) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.seventh = list;
        this.eighth = eighth;
        this.fifth = fifth;
        this.third = third;
        this.sixth = sixth;
    }

    /**
     * Expects o to be the composer and o2 a boxed Integer of flags, and returns
     * kotlin.Unit.INSTANCE on every path. Cases 0, 1, 2, 4, 5 and 6 unbox o2 only to discard it
     * and pass a fixed constant through b1.u_2.L in its place. The default and kind-3 branches use
     * the low bits of o2 to decide whether to compose at all.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final ChildDashboard childDashboard = (ChildDashboard)this.first;
                // Any kind outside 0 to 6 reads first as a ChildDashboard, which may be null, and
                // second as a String.
                final String s = (String)this.second;
                final int intValue = (Integer)o2;
                // The body runs unless the low two bits equal exactly 2. For example, flags 6
                // (binary 110) give 6 & 3 = 2, so shouldExecute is false, while flags 3 give 3 and
                // the body runs.
                final boolean shouldExecute = (intValue & 0x3) != 0x2;
                // Bit 0 alone goes to T along with shouldExecute: flags 6 give 0 and flags 3 give
                // 1.
                final int defaultsInvalid = (intValue & 0x1);
                final b1.n0_2 composerImpl = (b1.n0_2)o;
                // When T returns false, nothing is composed and W() is called instead; kotlin.Unit.INSTANCE is
                // returned on both paths.
                if (composerImpl.T(defaultsInvalid, shouldExecute)) {
                    // A null dashboard composes nothing, yet it still takes the executed path, so
                    // W() is not called.
                    if (childDashboard != null) {
                        final ChildRepository childRepository = (ChildRepository)this.fourth;
                        final b1.h1_2 mutableState = (b1.h1_2)this.fifth;
                        final y0.o_2 planStore = (y0.o_2)this.sixth;
                        final b1.a3_2 readableState = (b1.h1_2)this.seventh;
                        final b1.a3_2 readableState2 = (b1.h1_2)this.eighth;
                        final b1.a3_2 readableState3 = (b1.h1_2)this.third;
                        final Child child = childRepository.getCurrentChild();
                        // label stays null when there is no current child, the child has no grade,
                        // or findByKey finds no Grade for that key. Otherwise it is the matched
                        // Grade's label.
                        String label = null;
                        if (child != null) {
                            final String grade = child.grade;
                            if (grade != null) {
                                final Grade match = KeyLookupKt.findByKey(grade);
                                if (match != null) {
                                    label = match.label;
                                }
                            }
                        }
                        // Reuses the callback cached in the composer's current slot unless
                        // mutableState has changed or the slot still holds the empty marker
                        // b1.n_2.a. In either of those cases a new StateSetterLambda is built and
                        // stored with o0, so later passes can reuse it.
                        final boolean changed = composerImpl.g(mutableState);
                        Object q = composerImpl.Q();
                        if (changed || q == b1.n_2.a) {
                            q = new StateSetterLambda(mutableState, 29);
                            composerImpl.o0(q);
                        }
                        final kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1)q;
                        // The three flag states are read at composition time, and planStore comes
                        // from the sixth slot. A literal 0 is passed in place of the incoming
                        // flags.
                        SubjectScreensKt.subjectContent(childDashboard, s, label, function1, (Boolean)readableState.getValue(), (Boolean)readableState2.getValue(), (Boolean)readableState3.getValue(), planStore, (b1.o_2)o, 0);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                composerImpl.W();
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                // The slots are read in the generic constructors' order: first, second, fourth
                // through eighth, then third last, which holds the x1.u_2 value.
                final Long l = (Long)this.first;
                final kotlin.jvm.functions.Function1 function2 = (kotlin.jvm.functions.Function1)this.second;
                final y0.w_2 pickerState = (y0.w_2)this.fourth;
                final ta.g_2 textRange = (ta.g_2)this.fifth;
                final x0.v0_2 formatter = (x0.v0_2)this.sixth;
                final x0.g4_2 colors = (x0.g4_2)this.seventh;
                final x0.n0_2 defaults = (x0.n0_2)this.eighth;
                final x1.u_2 modifier = (x1.u_2)this.third;
                ((Integer)o2).intValue();
                x0.l0_2.a(l, function2, pickerState, textRange, formatter, colors, defaults, modifier, (b1.o_2)o, b1.u_2.L(1));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                // first and sixth must both be Lists here, seventh and eighth Strings, and second,
                // fourth and fifth Function0 values.
                final List list = (List)this.first;
                final List list2 = (List)this.sixth;
                final String s2 = (String)this.seventh;
                final String s3 = (String)this.eighth;
                final kotlin.jvm.functions.Function1 function3 = (kotlin.jvm.functions.Function1)this.third;
                final kotlin.jvm.functions.Function0 function4 = (kotlin.jvm.functions.Function0)this.second;
                final kotlin.jvm.functions.Function0 function5 = (kotlin.jvm.functions.Function0)this.fourth;
                final kotlin.jvm.functions.Function0 function6 = (kotlin.jvm.functions.Function0)this.fifth;
                ((Integer)o2).intValue();
                // Slots are read out of order: first and sixth are lists, seventh and eighth
                // strings, third the kotlin.jvm.functions.Function1.
                StudyPlanScreensKt.PlanPickerSheet(list, list2, s2, s3, function3, function4, function5, function6, (b1.o_2)o, b1.u_2.L(12585985));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // The plan comes from first, and the Function0 callbacks from second, fourth,
                // fifth and sixth.
                final StudyPlan studyPlan = (StudyPlan)this.first;
                final kotlin.jvm.functions.Function0 function7 = (kotlin.jvm.functions.Function0)this.second;
                final kotlin.jvm.functions.Function0 function8 = (kotlin.jvm.functions.Function0)this.fourth;
                final List list3 = (List)this.seventh;
                final kotlin.jvm.functions.Function2 function9 = (kotlin.jvm.functions.Function2)this.eighth;
                final kotlin.jvm.functions.Function0 function10 = (kotlin.jvm.functions.Function0)this.fifth;
                final kotlin.jvm.functions.Function1 function11 = (kotlin.jvm.functions.Function1)this.third;
                final kotlin.jvm.functions.Function0 function12 = (kotlin.jvm.functions.Function0)this.sixth;
                ((Integer)o2).intValue();
                // seventh is the list and eighth the kotlin.jvm.functions.Function2, matching the kind-4 constructor.
                StudyPlanUiKt.PlanActions(studyPlan, function7, function8, list3, function9, function10, function11, function12, (b1.o_2)o, b1.u_2.L(1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                final Labeled labeled = (Labeled)this.first;
                final b1.h1_2 mutableState2 = (b1.h1_2)this.second;
                final b1.h1_2 mutableState3 = (b1.h1_2)this.fourth;
                final i5.a0_2 navHostController = (i5.a0_2)this.fifth;
                final b1.h1_2 mutableState4 = (b1.h1_2)this.sixth;
                final PendingLogin pendingLogin = (PendingLogin)this.seventh;
                final QuotaStateHolder quotaStateHolder = (QuotaStateHolder)this.eighth;
                final PrintState printState = (PrintState)this.third;
                // Uses the same flag test as the default branch: compose only when the low two
                // bits are not exactly 2, and call W() otherwise.
                final int intValue2 = (Integer)o2;
                final boolean shouldExecute2 = (intValue2 & 0x3) != 0x2;
                final int defaultsInvalid2 = (intValue2 & 0x1);
                final b1.n0_2 composerImpl2 = (b1.n0_2)o;
                if (composerImpl2.T(defaultsInvalid2, shouldExecute2)) {
                    // expandable and the current text are read before their callbacks are built,
                    // and both are plain values passed to ActionBar.
                    final boolean expandable = labeled.isExpandable();
                    final String s4 = (String)mutableState2.getValue();
                    // Each StateUpdater is cached against its own state object. Tag 12 is rebuilt
                    // only when mutableState2 changes and tag 13 only when mutableState3 changes,
                    // or when the slot is still empty.
                    final boolean changed2 = composerImpl2.g(mutableState2);
                    Object q2 = composerImpl2.Q();
                    if (changed2 || q2 == b1.n_2.a) {
                        q2 = new StateUpdater(mutableState2, 12);
                        composerImpl2.o0(q2);
                    }
                    final kotlin.jvm.functions.Function1 function13 = (kotlin.jvm.functions.Function1)q2;
                    final boolean booleanValue = (Boolean)mutableState3.getValue();
                    final boolean changed3 = composerImpl2.g(mutableState3);
                    Object q3 = composerImpl2.Q();
                    if (changed3 || q3 == b1.n_2.a) {
                        q3 = new StateUpdater(mutableState3, 13);
                        composerImpl2.o0(q3);
                    }
                    final kotlin.jvm.functions.Function1 function14 = (kotlin.jvm.functions.Function1)q3;
                    // The two route callbacks, tags 3 and 4, are keyed on navHostController alone
                    // and are change-checked with i rather than g.
                    final boolean changed4 = composerImpl2.i(navHostController);
                    Object q4 = composerImpl2.Q();
                    if (changed4 || q4 == b1.n_2.a) {
                        q4 = new RouteNavigationLambda(navHostController, 3);
                        composerImpl2.o0(q4);
                    }
                    final kotlin.jvm.functions.Function0 function15 = (kotlin.jvm.functions.Function0)q4;
                    final boolean changed5 = composerImpl2.i(navHostController);
                    Object q5 = composerImpl2.Q();
                    if (changed5 || q5 == b1.n_2.a) {
                        q5 = new RouteNavigationLambda(navHostController, 4);
                        composerImpl2.o0(q5);
                    }
                    final kotlin.jvm.functions.Function0 function16 = (kotlin.jvm.functions.Function0)q5;
                    // The non-short-circuit | runs every check even after an earlier one reports a
                    // change; with || the later checks would be skipped on that pass.
                    final boolean changed6 = composerImpl2.i(navHostController) | composerImpl2.g(mutableState4);
                    Object q6 = composerImpl2.Q();
                    if (changed6 || q6 == b1.n_2.a) {
                        q6 = new NavigationAction(navHostController, mutableState4, 1);
                        composerImpl2.o0(q6);
                    }
                    final kotlin.jvm.functions.Function0 function17 = (kotlin.jvm.functions.Function0)q6;
                    // The deferred action captures pendingLogin, quotaStateHolder and
                    // navHostController, and a change in any one of them rebuilds it.
                    final boolean changed7 = composerImpl2.g(pendingLogin) | composerImpl2.g(quotaStateHolder) | composerImpl2.i(navHostController);
                    Object q7 = composerImpl2.Q();
                    if (changed7 || q7 == b1.n_2.a) {
                        q7 = new DeferredAction(pendingLogin, quotaStateHolder, navHostController, 3);
                        composerImpl2.o0(q7);
                    }
                    final kotlin.jvm.functions.Function0 function18 = (kotlin.jvm.functions.Function0)q7;
                    // isActive is read at composition time, while the toggle callback is cached
                    // against printState alone.
                    final boolean active = printState.isActive();
                    final boolean changed8 = composerImpl2.g(printState);
                    Object q8 = composerImpl2.Q();
                    if (changed8 || q8 == b1.n_2.a) {
                        q8 = new PrintToggleAction(printState, 0);
                        composerImpl2.o0(q8);
                    }
                    // The print toggle q8 is passed without an intermediate cast variable, and a
                    // literal 0 replaces the incoming flags.
                    MistakeComposables2.ActionBar(expandable, s4, function13, booleanValue, function14, function15, function16, function17, function18, active, (kotlin.jvm.functions.Function0)q8, (b1.o_2)o, 0);
                }
                else {
                    // When composition is skipped, W() is called and no ActionBar is composed.
                    composerImpl2.W();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // The slots are read in plain first-to-eighth order, matching the kind-2
                // constructor. Only third is a Function1; every other callback is a Function0.
                final Mistake mistake = (Mistake)this.first;
                final kotlin.jvm.functions.Function0 function19 = (kotlin.jvm.functions.Function0)this.second;
                final kotlin.jvm.functions.Function1 function20 = (kotlin.jvm.functions.Function1)this.third;
                final kotlin.jvm.functions.Function0 function21 = (kotlin.jvm.functions.Function0)this.fourth;
                final kotlin.jvm.functions.Function0 function22 = (kotlin.jvm.functions.Function0)this.fifth;
                final kotlin.jvm.functions.Function0 function23 = (kotlin.jvm.functions.Function0)this.sixth;
                final kotlin.jvm.functions.Function0 function24 = (kotlin.jvm.functions.Function0)this.seventh;
                final kotlin.jvm.functions.Function0 function25 = (kotlin.jvm.functions.Function0)this.eighth;
                ((Integer)o2).intValue();
                MistakeComposables2.MistakeMoreActions(mistake, function19, function20, function21, function22, function23, function24, function25, (b1.o_2)o, b1.u_2.L(1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // For kind 1, first holds the view model, fifth and sixth the lists, seventh the
                // card cache, eighth the Function2 and third the Function1.
                final KnowledgePointViewModel knowledgePointViewModel = (KnowledgePointViewModel)this.first;
                final String s5 = (String)this.fourth;
                final List list4 = (List)this.fifth;
                final List list5 = (List)this.sixth;
                final KnowledgePointCardCache knowledgePointCardCache = (KnowledgePointCardCache)this.seventh;
                final kotlin.jvm.functions.Function2 function26 = (kotlin.jvm.functions.Function2)this.eighth;
                final kotlin.jvm.functions.Function1 function27 = (kotlin.jvm.functions.Function1)this.third;
                final kotlin.jvm.functions.Function0 function28 = (kotlin.jvm.functions.Function0)this.second;
                ((Integer)o2).intValue();
                // second holds the kotlin.jvm.functions.Function0 and fourth the String, the slots the kind-1 constructor
                // filled.
                KnowledgeCardsKt.knowledgePickerSheet(knowledgePointViewModel, s5, list4, list5, knowledgePointCardCache, function26, function27, function28, (b1.o_2)o, b1.u_2.L(12582919));
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                // The six Function0 callbacks come from second and fourth through eighth, in that
                // order, and the s1.q_2 modifier comes from third. These are the generic
                // constructors' arguments two through eight.
                final EditorSession editorSession = (EditorSession)this.first;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions = (kotlin.jvm.functions.Function0)this.second;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions2 = (kotlin.jvm.functions.Function0)this.fourth;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions3 = (kotlin.jvm.functions.Function0)this.fifth;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions4 = (kotlin.jvm.functions.Function0)this.sixth;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions5 = (kotlin.jvm.functions.Function0)this.seventh;
                final kotlin.jvm.functions.Function0 styleSettingsPanelActions6 = (kotlin.jvm.functions.Function0)this.eighth;
                final s1.q_2 modifier2 = (s1.q_2)this.third;
                ((Integer)o2).intValue();
                // The constant 1797505 passed through b1.u_2.L stands in for the discarded
                // incoming flags, as the other fixed constants do in cases 1, 2, 4, 5 and 6.
                MindmapKt.StyleSettingsPanel(editorSession, styleSettingsPanelActions, styleSettingsPanelActions2, styleSettingsPanelActions3, styleSettingsPanelActions4, styleSettingsPanelActions5, styleSettingsPanelActions6, modifier2, (b1.o_2)o, b1.u_2.L(1797505));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
