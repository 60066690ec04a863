/*
 * Builds a full-width column for a two-argument callback that receives a composer and an int flags
 * value: a section header, a row of pills with one pill per MeasurePolicy, and a body chosen by
 * the mode held in tabState. Ordinal 0 shows recent mistakes in one of three forms: three
 * placeholder cards when recentItems is null, an empty state when mistakes is empty, or one
 * MistakeCard per mistake. Ordinals 1 and 2 hand off to MistakeComposables3.Content with a Words
 * or Knowledge face. Each callback passed down is built from the fields and reused across calls
 * until one of the values it captures is reported changed.
 */
package app.home;

import app.async.QuotaStateHolder;
import app.cardreview.MistakeComposables3;
import app.common.EmptyStateKt;
import app.coroutine.CommonUtils;
import app.coroutine.DispatchLambda;
import app.exam.MemoryCardStore;
import app.exam.MistakeRepository;
import app.login.PracticeState;
import app.mistake.ui2.MistakeComposables2;
import app.review.ui2.CardFace;
import app.tag.model.PendingLogin;
import app.ui2.AppIcons;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import app.ui2.DispatchLambda2;
import app.ui2.LoadingIndicatorKt;
import app.ui2.PillOption;
import app.ui2.ToastState;

import app.feed.h1_2;
import app.feed.n0_2;
import app.feed.v1_2;

import com.valvito.app.core.model.Mistake;
import com.valvito.app.feature.print.PrintStateCallback;

import i5.a0_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import w.d2_2;
import w.i1_2;
import w.y_2;

public final class MistakeListContent implements Function2 {
    /**
     * Holds the selected MeasurePolicy; read twice to choose the pill and the body, and captured
     * by the header, pill and card-mode callbacks so they can change it.
     */
    public final h1_2 tabState;
    public final PracticeState navigator;
    /**
     * Only tested against null, which selects the loading placeholders; its elements are never
     * read in this class.
     */
    public final List recentItems;
    /**
     * Rendered one card per element, in list order, when recentItems is non-null, and isEmpty is
     * called on it then, so it must be non-null in that case.
     */
    public final List mistakes;
    /**
     * Chooses the empty-state hint together with hasChild, and alone decides whether the empty
     * state gets an action label.
     */
    public final boolean canCapture;
    public final boolean hasChild;
    /**
     * Captured by the empty-state action and by four of the six card callbacks; the two
     * NavigationAction callbacks are the only ones without it.
     */
    public final PendingLogin pickerState;
    public final QuotaStateHolder viewModel;
    public final a0_2 sheetState;
    public final MemoryCardStore source;
    public final ToastState snackbarHost;
    public final CoroutineScope scope;
    public final MistakeRepository repository;
    /**
     * onEdit and onDelete are each paired with pickerState in a StateUpdater, with ids 0 and 1
     * respectively.
     */
    public final h1_2 onEdit;
    public final h1_2 onDelete;

    public MistakeListContent(h1_2 mutableState, PracticeState practiceState, List list, List list2, boolean z, boolean z2, PendingLogin pendingLogin, QuotaStateHolder quotaStateHolder, a0_2 navHostController, MemoryCardStore memoryCardStore, ToastState toastState, CoroutineScope coroutineScope, MistakeRepository mistakeRepository, h1_2 mutableState2, h1_2 mutableState3) {
        this.tabState = mutableState;
        this.navigator = practiceState;
        this.recentItems = list;
        this.mistakes = list2;
        this.canCapture = z;
        this.hasChild = z2;
        this.pickerState = pendingLogin;
        this.viewModel = quotaStateHolder;
        this.sheetState = navHostController;
        this.source = memoryCardStore;
        this.snackbarHost = toastState;
        this.scope = coroutineScope;
        this.repository = mistakeRepository;
        this.onEdit = mutableState2;
        this.onDelete = mutableState3;
    }

    /**
     * The body runs only when composerImpl.T(i2, changed) returns true; changed is false exactly
     * when the low two bits of intValue equal 2, and i2 is its lowest bit. For example, intValue 2
     * gives changed false and i2 0, while intValue 3 gives changed true and i2 1. When T returns
     * false, W is called and nothing else happens. Unit is returned either way.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        b1.o_2 composer = (b1.o_2) obj;
        int intValue = (Integer) obj2;
        s1.g_2 alignment = s1.b_2.m;
        boolean changed = (intValue & 3) != 2;
        int i2 = intValue & 1;
        n0_2 composerImpl = (n0_2) composer;
        if (composerImpl.T(i2, changed)) {
            s1.n_2 modifier = s1.n_2.b;
            s1.q_2 a = d2_2.c(modifier, 1.0F);
            // One spacing value is shared by the outer column, the placeholder column and the card
            // list, so changing it spaces all three alike.
            float spacing = 12;
            // Outer column layout node
            w.x_2 a2 = w.w_2.a(w.k_2.g(spacing), alignment, composer, 6);
            int i3 = Long.hashCode(composerImpl.T);
            v1_2 m = composerImpl.m();
            s1.q_2 c = s1.a_2.c(composer, a);
            s2.h_2.O.getClass();
            s2.f_2 composeNodeFactory = s2.g_2.b;
            // The same h0, S check and five J/F calls reappear for the placeholder column and the
            // card list; only the layout, hash and modifier arguments differ between the copies.
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.l(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            b1.u_2.J(composer, a2, s2.g_2.f);
            b1.u_2.J(composer, m, s2.g_2.e);
            b1.u_2.J(composer, i3, s2.g_2.g);
            b1.u_2.F(composer, s2.g_2.h);
            b1.u_2.J(composer, c, s2.g_2.d);
            h1_2 mutableState = this.tabState;
            boolean changedTab = composerImpl.g(mutableState);
            PracticeState navigator2 = this.navigator;
            boolean invalid = changedTab | composerImpl.g(navigator2);
            Object Q = composerImpl.Q();
            b1.g_2 obj3 = b1.n_2.a;
            // The object from Q is replaced by a new SetFilterAction with id 0 and stored through
            // o0 only when tabState or navigator is reported changed, or when it equals the shared
            // b1.n_2.a marker. Otherwise the held object is reused; every callback below follows
            // this same rule with its own captured values.
            if (invalid || Q == obj3) {
                Q = new SetFilterAction(navigator2, mutableState, 0);
                composerImpl.o0(Q);
            }
            CardUiKt.SectionHeader(24630, 12, composer, "\u6700\u8fd1", "\u66f4\u65b0", "\u67e5\u770b\u5168\u90e8", (Function0) Q, null);
            z9.d_2 modeEntries = MeasurePolicy.entries;
            ArrayList arrayList = new ArrayList<>(z9.m_2.L(modeEntries, 10));
            // Pills follow the declaration order of MeasurePolicy entries, each labelled by its
            // label field, so adding an entry adds a pill without touching this loop.
            for (MeasurePolicy mode : (Iterable<MeasurePolicy>) modeEntries) {
                arrayList.add(new PillOption(mode, mode.label));
            }
            MeasurePolicy measurePolicy = (MeasurePolicy) mutableState.getValue();
            boolean changedTab2 = composerImpl.g(mutableState);
            Object Q2 = composerImpl.Q();
            if (changedTab2 || Q2 == obj3) {
                // PrintStateCallback with id 20 is the pill selection callback; it captures only
                // tabState, so only a change to tabState rebuilds it.
                Q2 = new PrintStateCallback(mutableState, 20);
                composerImpl.o0(Q2);
            }
            CardUiKt.PillRow(arrayList, measurePolicy, (Function1) Q2, null, AppThemeKt.theme(composer).colors, false, false, composer, 0, 104);
            // The ordinal picks the body: 0 shows recent mistakes, 1 and 2 show cards, and any
            // other ordinal reaches the throw built by i5.r_2.f.
            int ordinal = ((MeasurePolicy) mutableState.getValue()).ordinal();
            ToastState toastState = this.snackbarHost;
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    throw i5.r_2.f(composerImpl, 2127758327, false);
                }
                // Tabs 1 and 2 show the word or knowledge cards
                composerImpl.d0(1539793006);
                // Words maps to CardFace.Words, and the other accepted ordinal maps to
                // CardFace.Knowledge.
                CardFace face = (MeasurePolicy) mutableState.getValue() == MeasurePolicy.Words ? CardFace.Words : CardFace.Knowledge;
                s1.q_2 contentModifier = y_2.a(modifier, 1.0F);
                boolean invalid2 = composerImpl.g(navigator2) | composerImpl.g(mutableState);
                Object Q3 = composerImpl.Q();
                if (invalid2 || Q3 == obj3) {
                    // DispatchLambda with id 27 and SetFilterAction with id 1 both capture
                    // navigator and tabState, so they are rebuilt when either of these is reported
                    // changed.
                    Q3 = new DispatchLambda(27, navigator2, mutableState);
                    composerImpl.o0(Q3);
                }
                Function1 function1 = (Function1) Q3;
                boolean invalid3 = composerImpl.g(navigator2) | composerImpl.g(mutableState);
                Object Q4 = composerImpl.Q();
                if (invalid3 || Q4 == obj3) {
                    Q4 = new SetFilterAction(navigator2, mutableState, 1);
                    composerImpl.o0(Q4);
                }
                Function0 function0 = (Function0) Q4;
                // The same toast host is shared with the mistake cards' delete callback below; the
                // true and 12583296 are passed as given.
                MistakeComposables3.Content(face, this.source, function1, function0, toastState, contentModifier, true, composer, 12583296);
                composerImpl.q(false);
            } else {
                composerImpl.d0(2127758823);
                // Only a null recentItems selects the placeholders; an empty but non-null list
                // goes on to the mistakes check instead.
                if (this.recentItems == null) {
                    // Placeholder cards while the recent mistakes load
                    composerImpl.d0(2127759237);
                    s1.q_2 m2 = LoadingIndicatorKt.loadingDescription(y_2.a(modifier, 1.0F), "\u6b63\u5728\u52a0\u8f7d\u6700\u8fd1\u7684\u9519\u9898");
                    w.x_2 a3 = w.w_2.a(w.k_2.g(spacing), alignment, composer, 6);
                    int i4 = Long.hashCode(composerImpl.T);
                    v1_2 m3 = composerImpl.m();
                    s1.q_2 c2 = s1.a_2.c(composer, m2);
                    s2.h_2.O.getClass();
                    s2.f_2 composeNodeFactory2 = s2.g_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.l(composeNodeFactory2);
                    } else {
                        composerImpl.r0();
                    }
                    b1.u_2.J(composer, a3, s2.g_2.f);
                    b1.u_2.J(composer, m3, s2.g_2.e);
                    b1.u_2.J(composer, i4, s2.g_2.g);
                    b1.u_2.F(composer, s2.g_2.h);
                    b1.u_2.J(composer, c2, s2.g_2.d);
                    composerImpl.d0(1376486791);
                    // Exactly three placeholders are drawn, each given its index i5 both as the
                    // card argument and for the shimmer. The weight guard compares the constant
                    // 1.0F with zero, so its message is never produced.
                    for (int i5 = 0; i5 < 3; i5++) {
                        if (!(1.0F > 0.0)) {
                            x.a_2.a("invalid weight; must be greater than zero");
                        }
                        MistakeComposables2.MistakeCardPlaceholder(i5, 0, 0, composer, LoadingIndicatorKt.placeholderShimmer(new i1_2(1.0F, true), i5));
                    }
                    // Both nested columns end with the same endGroups(false, true, false) call,
                    // followed by the q(false) at the end of the ordinal-0 branch.
                    CommonUtils.endGroups(composerImpl, false, true, false);
                } else {
                    List list4 = this.mistakes;
                    boolean isEmpty = list4.isEmpty();
                    PendingLogin pendingLogin = this.pickerState;
                    a0_2 navHostController = this.sheetState;
                    if (isEmpty) {
                        composerImpl.d0(1536544857);
                        s1.q_2 a4 = y_2.a(modifier, 1.0F);
                        f2.f_2 icon = AppIcons.noMistakes;
                        boolean capture = this.canCapture;
                        // Hint choice: canCapture true gives the first message; otherwise hasChild
                        // true gives the second and false gives the third. For example, canCapture
                        // false and hasChild true yields the second string and a null action
                        // label.
                        String str5 = capture
                                ? "\u70b9\u4e2d\u95f4\u7684\u6a59\u8272\u6309\u94ae\uff0c\u5f55\u5165\u7b2c\u4e00\u9053\u9519\u9898"
                                : this.hasChild
                                ? "\u6dfb\u52a0\u5b69\u5b50\u540e\u5373\u53ef\u5f55\u5165\u7b2c\u4e00\u9053\u9519\u9898"
                                : "\u767b\u5f55\u5e76\u6dfb\u52a0\u5b69\u5b50\u540e\u5373\u53ef\u5f55\u5165\u7b2c\u4e00\u9053\u9519\u9898";
                        String str6 = capture ? "\u62cd\u7167\u5f55\u9898" : null;
                        boolean changedPicker = composerImpl.g(pendingLogin);
                        QuotaStateHolder quotaStateHolder = this.viewModel;
                        boolean invalid4 = changedPicker | composerImpl.g(quotaStateHolder) | composerImpl.i(navHostController);
                        Object Q3 = composerImpl.Q();
                        if (invalid4 || Q3 == obj3) {
                            // DeferredAction with id 0 captures pickerState, viewModel and
                            // sheetState; sheetState is checked through i rather than g, as it is
                            // for the card callbacks.
                            Q3 = new DeferredAction(pendingLogin, quotaStateHolder, navHostController, 0);
                            composerImpl.o0(Q3);
                        }
                        // Arguments go in the order icon, title, hint, modifier, optional action
                        // label, then the action from Q3.
                        EmptyStateKt.EmptyState(icon, "\u8fd8\u6ca1\u6709\u9519\u9898", str5, a4, str6, (Function0) Q3, composer, 54);
                        composerImpl.q(false);
                    } else {
                        composerImpl.d0(2127801763);
                        s1.q_2 listModifier = y_2.a(modifier, 1.0F);
                        w.x_2 a5 = w.w_2.a(w.k_2.g(spacing), alignment, composer, 6);
                        int i6 = Long.hashCode(composerImpl.T);
                        v1_2 m4 = composerImpl.m();
                        s1.q_2 c3 = s1.a_2.c(composer, listModifier);
                        s2.h_2.O.getClass();
                        s2.f_2 composeNodeFactory3 = s2.g_2.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.l(composeNodeFactory3);
                        } else {
                            composerImpl.r0();
                        }
                        b1.u_2.J(composer, a5, s2.g_2.f);
                        b1.u_2.J(composer, m4, s2.g_2.e);
                        b1.u_2.J(composer, i6, s2.g_2.g);
                        b1.u_2.F(composer, s2.g_2.h);
                        b1.u_2.J(composer, c3, s2.g_2.d);
                        composerImpl.d0(-175515317);
                        // One MistakeCard per mistake in list order, each given a fresh i1_2 built
                        // with weight 1.0F and true.
                        for (Mistake mistake : (List<Mistake>) list4) {
                            if (!(1.0F > 0.0)) {
                                x.a_2.a("invalid weight; must be greater than zero");
                            }
                            i1_2 l2 = new i1_2(1.0F, true);
                            boolean changedSheet = composerImpl.i(navHostController);
                            Object Q5 = composerImpl.Q();
                            if (changedSheet || Q5 == obj3) {
                                // NavigationAction ids 0 and 1 capture only sheetState and become
                                // the card's first two callbacks.
                                Q5 = new NavigationAction(navHostController, 0);
                                composerImpl.o0(Q5);
                            }
                            Function1 function12 = (Function1) Q5;
                            boolean changedSheet2 = composerImpl.i(navHostController);
                            Object Q6 = composerImpl.Q();
                            if (changedSheet2 || Q6 == obj3) {
                                Q6 = new NavigationAction(navHostController, 1);
                                composerImpl.o0(Q6);
                            }
                            Function1 function13 = (Function1) Q6;
                            boolean invalid5 = composerImpl.g(pendingLogin) | composerImpl.i(navHostController);
                            Object Q7 = composerImpl.Q();
                            if (invalid5 || Q7 == obj3) {
                                // DispatchLambda with id 26 captures both pickerState and
                                // sheetState, so a change to either rebuilds it.
                                Q7 = new DispatchLambda(26, pendingLogin, navHostController);
                                composerImpl.o0(Q7);
                            }
                            Function1 function14 = (Function1) Q7;
                            boolean changedPicker2 = composerImpl.g(pendingLogin);
                            CoroutineScope coroutineScope = this.scope;
                            boolean invalid6 = changedPicker2 | composerImpl.i(coroutineScope);
                            MistakeRepository mistakeRepository = this.repository;
                            boolean invalid7 = invalid6 | composerImpl.g(mistakeRepository) | composerImpl.g(toastState);
                            Object Q8 = composerImpl.Q();
                            if (invalid7 || Q8 == obj3) {
                                // DispatchLambda2 with id 3 is the only card callback that needs
                                // the coroutine scope, the repository and the toast host, and any
                                // of those or pickerState changing rebuilds it.
                                Q8 = new DispatchLambda2(pendingLogin, coroutineScope, mistakeRepository, toastState, 3);
                                composerImpl.o0(Q8);
                            }
                            Function1 function15 = (Function1) Q8;
                            boolean changedPicker3 = composerImpl.g(pendingLogin);
                            Object Q9 = composerImpl.Q();
                            if (changedPicker3 || Q9 == obj3) {
                                Q9 = new StateUpdater(pendingLogin, this.onEdit, 0);
                                composerImpl.o0(Q9);
                            }
                            Function1 function16 = (Function1) Q9;
                            boolean changedPicker4 = composerImpl.g(pendingLogin);
                            Object Q10 = composerImpl.Q();
                            if (changedPicker4 || Q10 == obj3) {
                                Q10 = new StateUpdater(pendingLogin, this.onDelete, 1);
                                composerImpl.o0(Q10);
                            }
                            // The eight callbacks and the i1_2 go in this fixed order; null and
                            // the 0 and 256 values are passed as given.
                            MistakeComposables2.MistakeCard(mistake, function12, function13, function14, function15, function16, l2, (Function1) Q10, null, composer, 0, 256);
                        }
                        CommonUtils.endGroups(composerImpl, false, true, false);
                    }
                }
                // Pairs with the d0(2127758823) call that opens the ordinal-0 branch, whichever of
                // its three forms ran.
                composerImpl.q(false);
            }
            composerImpl.q(true);
        } else {
            composerImpl.W();
        }
        return Unit.INSTANCE;
    }
}
