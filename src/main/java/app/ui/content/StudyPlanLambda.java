/*
 * Packs the arguments of one of several Compose screens into a single two-argument function that
 * Compose calls with a Composer and an int. Each constructor stores its inputs in the shared
 * generic fields and fixes kind. invoke switches on kind, casts the fields back to the types that
 * constructor stored, and forwards them to a login screen, card screen, filter panel, card actions
 * or subject header. Kinds 2 and 6 lay out their content inline instead of delegating. Because
 * fields are reused across kinds, the type a field holds depends on which constructor set it.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.StudyPlanItem;

import app.ui2.ToastState;
import app.ui2.SpecDefaults;
import app.ui2.CardUiKt;
import app.ui2.AppThemeProvider;
import app.ui2.TextStyles;
import app.ui2.ValueTransformer;
import app.ui2.AppIcons;

import app.checkin.ClearCheckInAction;

import app.review.ui2.CardFace;
import app.review.ui2.CardActionHandler;
import app.review.ui2.CardComposables;
import app.review.ui2.ReviewFilterPanels;

import app.exam.MemoryCardStore;
import app.exam.ui.StateUpdater;

import app.gift.CounterIncrementAction;

import app.mistake.ui2.MistakeFilterKt;

import app.study.DeckFilter;
import app.study.MeasureFormat;
import app.study.MistakeDeckFilter;

import app.studyplan.ui.SubjectBlock;
import app.studyplan.ui.StudyPlanScreensKt;

import app.plans.PlanCategory;

import app.shortcut.NavigationKt;

import app.util.AppUtils;

import app.card.BundleUtils;

import app.auth.AuthStore;

import app.text.StringFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances never change after construction, so every call to invoke reads the same stored values.
 */
public final class StudyPlanLambda implements Function2 {
    // selects which composable this lambda renders
    public final int kind;
    /**
     * Holds a Function0 for every kind except 2, where it holds the counter state that
     * CounterIncrementAction receives.
     */
    public final Object callbackA;
    /**
     * Holds a String for kinds 0, 2, 6 and 7, the list for kinds 3 and 5, and the CardFace or
     * MemoryCard for kinds 1 and 4.
     */
    public final Object firstArg;
    /**
     * Holds a String for kinds 0, 2 and 6 and the filter object for kinds 3 and 5. For kinds 1, 4
     * and 7 it holds the MemoryCardStore, the CardActionHandler or the SubjectBlock.
     */
    public final Object secondArg;
    /**
     * Holds a Modifier for kinds 1, 3, 4 and 5, the AuthStore for kind 0 and the category state
     * for kind 2. Kind 6 stores its StudyPlanItem here and kind 7 a second Function0.
     */
    public final Object stateArg;
    /**
     * Holds a Function1 in every kind except 2, where it holds the list whose size decides whether
     * the year filter shows.
     */
    public final Object callbackB;
    /**
     * Holds a Function1 for kinds 0, 3, 5 and 6, a ToastState for 1, a Function2 for 4, a
     * MutableState for 2 and an ArrayList for 7.
     */
    public final Object callbackC;
    /**
     * Most kinds pass it on unchanged; kind 2 uses it to pick light or dark colour, and kind 6 to
     * decide whether the clear action shows.
     */
    public final boolean flag;

    /**
     * Builds the login-screen variant, kind 0; the trailing int is not stored.
     */
    public StudyPlanLambda(String str, String str2, Function1 onKea, boolean z, AuthStore authStore, Function1 function1, Function0 function0, int i) {
        this.kind = 0;
        this.firstArg = str;
        this.secondArg = str2;
        this.callbackB = onKea;
        this.flag = z;
        this.stateArg = authStore;
        this.callbackC = function1;
        this.callbackA = function0;
    }

    /**
     * Shared by both filter panels, with kind taken from i2. The casts in invoke only line up when
     * i2 is 3 (DeckFilter) or 5 (MistakeDeckFilter), and the int i is not stored.
     */
    public StudyPlanLambda(List list, Object obj, Function1 function1, boolean z, Function1 function12, Function0 function0, Modifier modifier2, int i, int i2) {
        this.kind = i2;
        this.firstArg = list;
        this.secondArg = obj;
        this.callbackB = function1;
        this.flag = z;
        this.callbackC = function12;
        this.callbackA = function0;
        this.stateArg = modifier2;
    }

    /**
     * Builds kind 2, keeping the MutableState handles rather than their values, so the category is
     * read each time invoke runs.
     */
    public StudyPlanLambda(List list, String str, String str2, MutableState mutableState, boolean z, MutableState mutableState2, b1.o1_2 counterState) {
        this.kind = 2;
        this.callbackB = list;
        this.firstArg = str;
        this.secondArg = str2;
        this.callbackC = mutableState;
        this.flag = z;
        this.stateArg = mutableState2;
        this.callbackA = counterState;
    }

    /**
     * Builds the card-screen variant, kind 1.
     */
    public StudyPlanLambda(CardFace cardFace, MemoryCardStore memoryCardStore, Function1 function1, Function0 function0, ToastState toastState, Modifier modifier2, boolean z, int i) {
        this.kind = 1;
        this.firstArg = cardFace;
        this.secondArg = memoryCardStore;
        this.callbackB = function1;
        this.callbackA = function0;
        this.callbackC = toastState;
        this.stateArg = modifier2;
        this.flag = z;
    }

    /**
     * Builds the card-actions variant, kind 4.
     */
    public StudyPlanLambda(MemoryCard memoryCard, CardActionHandler cardActionHandler, Function0 function0, Function1 function1, Function2 function2, Modifier modifier2, boolean z, int i) {
        this.kind = 4;
        this.firstArg = memoryCard;
        this.secondArg = cardActionHandler;
        this.callbackA = function0;
        this.callbackB = function1;
        this.callbackC = function2;
        this.stateArg = modifier2;
        this.flag = z;
    }

    /**
     * Builds kind 6; the item's target fields are read only when invoke runs, not here.
     */
    public StudyPlanLambda(StudyPlanItem studyPlanItem, String str, Function1 function1, boolean z, Function1 function12, String str2, Function0 function0) {
        this.kind = 6;
        this.stateArg = studyPlanItem;
        this.firstArg = str;
        this.callbackB = function1;
        this.flag = z;
        this.callbackC = function12;
        this.secondArg = str2;
        this.callbackA = function0;
    }

    /**
     * Builds kind 7, which the default branch of invoke renders.
     */
    public StudyPlanLambda(SubjectBlock subjectBlock, ArrayList arrayList, String str, boolean z, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.kind = 7;
        this.secondArg = subjectBlock;
        this.callbackC = arrayList;
        this.firstArg = str;
        this.flag = z;
        this.callbackB = function1;
        this.callbackA = function0;
        this.stateArg = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is always cast to Composer; kinds 2 and 6 inspect the int that
        // follows, and the other kinds only unbox it.
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                String str = (String) this.firstArg;
                String str2 = (String) this.secondArg;
                Function1 function1 = (Function1) this.callbackB;
                AuthStore authStore = (AuthStore) this.stateArg;
                Function1 function12 = (Function1) this.callbackC;
                Function0 function0 = (Function0) this.callbackA;
                ((Number) obj2).intValue();
                NavigationKt.LoginScreen(str, str2, function1, this.flag, authStore, function12, function0, composer, b1.u_2.L(196993));
                return Unit.INSTANCE;
            case 1:
                CardFace cardFace = (CardFace) this.firstArg;
                MemoryCardStore memoryCardStore = (MemoryCardStore) this.secondArg;
                Function1 function13 = (Function1) this.callbackB;
                Function0 function02 = (Function0) this.callbackA;
                ToastState toastState = (ToastState) this.callbackC;
                Modifier modifier2 = (Modifier) this.stateArg;
                ((Number) obj2).intValue();
                BundleUtils.showCardScreen(cardFace, memoryCardStore, function13, function02, toastState, modifier2, this.flag, composer, b1.u_2.L(12583297));
                return Unit.INSTANCE;
            case 2:
                List list = (List) this.callbackB;
                String str3 = (String) this.firstArg;
                String str4 = (String) this.secondArg;
                MutableState mutableState = (MutableState) this.callbackC;
                State categoryState = (MutableState) this.stateArg;
                b1.o1_2 counterState = (b1.o1_2) this.callbackA;
                int intValue = ((Number) obj2).intValue();
                // Worked example: 2 gives (2 & 3) == 2, so z is false; 0, 1 or 3 give z true. The
                // low bit and z go to composerImpl.T, and when that returns false the whole group
                // is skipped.
                boolean z = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(intValue & 1, z)) {
                    // The year filter shows only for the Exams category with at least two entries;
                    // an empty or single-entry list takes the empty branch.
                    if (((PlanCategory) categoryState.getValue()) == PlanCategory.Exams && list.size() > 1) {
                        // Each branch opens a replace group under its own key, so changing
                        // category swaps the content instead of reusing the other branch's slots.
                        composerImpl.startReplaceGroup(1626195856);
                        // The StateUpdater is rebuilt when mutableState is a different object than
                        // on the previous composition; otherwise the remembered instance is
                        // reused.
                        boolean changed = composerImpl.changed(mutableState);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == b1.n_2.a) {
                            rememberedValue = new StateUpdater(mutableState, 17);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        AppUtils.YearFilter(list, str3, str4, (Function1) rememberedValue, composer, 0);
                    } else {
                        composerImpl.startReplaceGroup(1621188240);
                    }
                    composerImpl.q(false);
                    f2.f_2 icon = AppIcons.addIcon;
                    Object rememberedValue2 = composerImpl.rememberedValue();
                    // Unlike the updater above, this action is not keyed on counterState, so it is
                    // built once and keeps the first counter state it received.
                    if (rememberedValue2 == b1.n_2.a) {
                        rememberedValue2 = new CounterIncrementAction(counterState, 1);
                        composerImpl.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onClick3 = (Function0) rememberedValue2;
                    long j;
                    // A true flag takes the theme's lightColor and a false one its darkColor, each
                    // branch again inside its own group.
                    if (this.flag) {
                        composerImpl.startReplaceGroup(-778812971);
                        j = AppThemeProvider.currentAppTheme(composer).lightColor;
                    } else {
                        composerImpl.startReplaceGroup(-778812486);
                        j = AppThemeProvider.currentAppTheme(composer).darkColor;
                    }
                    composerImpl.q(false);
                    CardUiKt.IconCard(icon, onClick3, null, j, 0L, "\u65b0\u5efa", composer, 196662, 20);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // Kind 3 forwards straight to the review filter panel, recasting obj as the
                // Composer.
                ReviewFilterPanels.filterPanel((List) this.firstArg, (DeckFilter) this.secondArg, (Function1) this.callbackB, this.flag, (Function1) this.callbackC, (Function0) this.callbackA, (Modifier) this.stateArg, (Composer) obj, b1.u_2.L(1573249));
                return Unit.INSTANCE;
            case 4:
                MemoryCard memoryCard = (MemoryCard) this.firstArg;
                CardActionHandler cardActionHandler = (CardActionHandler) this.secondArg;
                Function0 function03 = (Function0) this.callbackA;
                Function1 function14 = (Function1) this.callbackB;
                Function2 function2 = (Function2) this.callbackC;
                Modifier modifier22 = (Modifier) this.stateArg;
                ((Number) obj2).intValue();
                CardComposables.CardActions(memoryCard, cardActionHandler, function03, function14, function2, modifier22, this.flag, composer, b1.u_2.L(1));
                return Unit.INSTANCE;
            case 5:
                // Kind 5 has the same call shape against the mistake filter panel, with
                // MistakeDeckFilter in place of DeckFilter.
                MistakeFilterKt.filterPanel((List) this.firstArg, (MistakeDeckFilter) this.secondArg, (Function1) this.callbackB, this.flag, (Function1) this.callbackC, (Function0) this.callbackA, (Modifier) this.stateArg, (Composer) obj, b1.u_2.L(385));
                return Unit.INSTANCE;
            case 6:
                StudyPlanItem studyPlanItem = (StudyPlanItem) this.stateArg;
                String str5 = (String) this.firstArg;
                Function1 function15 = (Function1) this.callbackB;
                Function1 function16 = (Function1) this.callbackC;
                String str6 = (String) this.secondArg;
                Function0 function04 = (Function0) this.callbackA;
                int intValue2 = ((Number) obj2).intValue();
                // Same check as kind 2: for example, 2 makes z2 false and the column is skipped.
                boolean z2 = (intValue2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if (composerImpl2.T(intValue2 & 1, z2)) {
                    // emit the Column layout node
                    w.x_2 columnPolicy = w.w_2.a(w.k_2.g(10), s1.b_2.m, composer, 6);
                    int keyHash = Long.hashCode(composerImpl2.T);
                    b1.v1_2 localMap = composerImpl2.m();
                    s1.n_2 modifierCompanion = s1.n_2.b;
                    Modifier modifier = s1.a_2.c(composer, modifierCompanion);
                    s2.h_2.O.getClass();
                    s2.f_2 factory = s2.g_2.b;
                    composerImpl2.startReusableNode();
                    if (composerImpl2.getInserting()) {
                        composerImpl2.createNode(factory);
                    } else {
                        composerImpl2.useNode();
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f);
                    b1.u_2.J(composer, localMap, s2.g_2.e);
                    b1.u_2.J(composer, keyHash, s2.g_2.g);
                    b1.u_2.F(composer, s2.g_2.h);
                    b1.u_2.J(composer, modifier, s2.g_2.d);
                    Double targetValue = studyPlanItem.targetValue;
                    String targetUnit = studyPlanItem.targetUnit;
                    // The target line shows only when both value and unit are present; a value
                    // with a null unit shows nothing.
                    if (targetValue != null && targetUnit != null) {
                        composerImpl2.startReplaceGroup(1594403372);
                        // Joins a fixed prefix, MeasureFormat's rendering of targetValue, a space
                        // and targetUnit, in that order.
                        String targetText = StringFormat.concat("\u76ee\u6807 ", MeasureFormat.format(targetValue), " ", targetUnit);
                        h3.l_2 fontFamily = TextStyles.fontFamily;
                        d3.s0 targetStyle = TextStyles.textStyle(13.0F, h3.s_2.f);
                        x0.u5_2.b(targetText, null, AppThemeProvider.currentAppTheme(composer).darkColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, targetStyle, composer, 0, 0,
                                131066);
                    } else {
                        composerImpl2.startReplaceGroup(1592352877);
                    }
                    composerImpl2.q(false);
                    // The ValueTransformer wrapping function15 is rebuilt only when function15
                    // changes, so the input field keeps a stable callback across recompositions.
                    boolean changed2 = composerImpl2.changed(function15);
                    Object rememberedValue3 = composerImpl2.rememberedValue();
                    if (changed2 || rememberedValue3 == b1.n_2.a) {
                        rememberedValue3 = new ValueTransformer(function15, 8);
                        composerImpl2.updateRememberedValue(rememberedValue3);
                    }
                    // str5 is the field's current text; edits reach function15 through the
                    // remembered ValueTransformer.
                    CardUiKt.TextInputField(str5, (Function1) rememberedValue3, "\u672c\u6b21\u5b8c\u6210\u91cf", null, 0.0F, false, 0.0F,
                            new g0.s0(9, 0, 123), null, composer, 12583296, 376);
                    // The clear action appears only when flag is true.
                    if (this.flag) {
                        composerImpl2.startReplaceGroup(1595239659);
                        d3.s0 clearStyle = TextStyles.textStyle(14.0F, SpecDefaults.actionWeight);
                        long clearColor = AppThemeProvider.currentAppTheme(composer).actionColor;
                        // Uses | rather than || so all three changed calls run, because each one
                        // compares its argument and records it for the next composition.
                        boolean changed3 = composerImpl2.changed(function16) | composerImpl2.changed(str6) | composerImpl2.changed(function04);
                        Object rememberedValue4 = composerImpl2.rememberedValue();
                        if (changed3 || rememberedValue4 == b1.n_2.a) {
                            // ClearCheckInAction captures function16, str6 and function04, so it
                            // must be rebuilt whenever any of the three changes.
                            rememberedValue4 = new ClearCheckInAction(function16, str6, function04, 1);
                            composerImpl2.updateRememberedValue(rememberedValue4);
                        }
                        // The label becomes clickable through clickableModifier, built on the
                        // plain Modifier companion with the remembered action as its click
                        // handler.
                        x0.u5_2.b("\u6e05\u9664\u8fd9\u5929\u7684\u6253\u5361",
                                CardUiKt.clickableModifier(3, composer, null, (Function0) rememberedValue4, modifierCompanion, false), clearColor, null, 0L, null, 0L, null, 0L, 0,
                                false, 0, 0, clearStyle, composer, 6, 0, 131064);
                    } else {
                        composerImpl2.startReplaceGroup(1592352877);
                    }
                    composerImpl2.q(false);
                    composerImpl2.q(true);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 7, and any kind not listed above, renders the subject header.
            default:
                SubjectBlock subjectBlock = (SubjectBlock) this.secondArg;
                ArrayList arrayList = (ArrayList) this.callbackC;
                // Arguments are read back in the order the kind-7 constructor stored them:
                // SubjectBlock from secondArg, the list from callbackC, and the two Function0
                // values from callbackA and stateArg.
                StudyPlanScreensKt.renderSubjectHeader(subjectBlock, arrayList, (String) this.firstArg, this.flag, (Function1) this.callbackB, (Function0) this.callbackA, (Function0) this.stateArg, (Composer) obj, b1.u_2.L(1597441));
                return Unit.INSTANCE;
        }
    }
}
