package app.exam.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.CoroutineTask;
import androidx.lifecycle.ViewModelCoroutine;

import app.async.QuotaStateHolder;
import app.coroutine3.SuspendBlock;
import app.exam.ChildRepository;
import app.exam.ExamRepository;
import app.exam.ExamSession;
import app.exam.MistakeRepository;
import app.exam.StudyRoadmapRepository;
import app.feed.ComposerOps;
import app.feed.MutableState;
import app.feed.ObservableState;
import app.feed.ReadableState;
import app.feature.roadmap.StudyPlanScreensKt;
import app.gift.GiftCardScreenKt;
import app.gift.ScreenActionLambda;
import app.home.MistakeOperation;
import app.imagecolor.AsyncActionTask;
import app.login.ComposeScreensKt;
import app.login.DialogHost;
import app.mistake.ui2.MistakeComposables2;
import app.review.ui2.CardComposables;
import app.review.ui2.EditorRow;
import app.review.ui2.WideRowValue;
import app.review.ui2.WordScreenKt;
import app.richtext.KeypadCoroutine;
import app.study.BitmapRequest;
import app.study.ChildSelection;
import app.study.WordRow;
import app.tag.model.PendingLogin;
import app.ui2.AppIcons;
import app.ui2.ToastState;
import app.ui3.PagerDensity;
import app.ui3.PagerState;
import app.ui3.TextTransform;
import app.update.DeferredTaskLambda;

import auth.AuthStore;

import com.valvito.app.core.model.Child;
import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.GiftCardRedeemPreview;
import com.valvito.app.core.model.Mistake;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import input.FocusNode;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import ranges.TextRange;

import textlayout.TextMeasurer;
import textlayout.TextStyleHolder;

/** Runs one of several deferred screen actions; kind selects the action and how the captured values are read. */
public final class ExamTaskRunner implements Function0 {
    /**
     * The fields are untyped. Each branch casts them to the types its constructor stored, so a
     * mismatched kind only fails with ClassCastException inside invoke, not at construction.
     */
    public final int kind;
    public final Object state;
    public final Object callback;
    public final Object exam;
    public final Object scope;
    public final Object extra;

    /**
     * Always kind 13.
     */
    public ExamTaskRunner(MutableState state, Function2 callback, BitmapRequest exam, CoroutineScope scope, Function1 extra) {
        this.kind = 13;
        this.state = state;
        this.callback = callback;
        this.exam = exam;
        this.scope = scope;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    MutableState state = (MutableState) this.state;
                    ExamRepository repository = (ExamRepository) this.callback;
                    Exam exam = (Exam) this.exam;
                    ToastState toastState = (ToastState) this.extra;
                    // The state is cleared before the task is launched, not by the task.
                    state.setValue(null);
                    CoroutineLauncher.launch(scope, null, new CoroutineTask(repository, exam, toastState, null, 10), 3);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ToastState toastState = (ToastState) this.extra;
                    Context context = (Context) this.state;
                    GiftCardScreenKt.requireLoginThen((AuthStore) this.callback, (DialogHost) this.exam, (CoroutineScope) this.scope, new ScreenActionLambda(0, toastState, context));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    GiftCardRedeemPreview redeemPreview = (GiftCardRedeemPreview) this.callback;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    ToastState toastState = (ToastState) this.extra;
                    MutableState state = (MutableState) this.state;
                    MutableState resultState = (MutableState) this.exam;
                    String code = redeemPreview.card.code;
                    CoroutineLauncher.launch(scope, null, new ViewModelCoroutine(code, toastState, state, resultState, null, 10), 3);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    ReadableState state = (MutableState) this.state;
                    Function1 onResult = (Function1) this.callback;
                    Context context = (Context) this.exam;
                    String code = (String) this.extra;
                    // The bitmap is read once, at invoke time. If it is null, nothing is launched.
                    Bitmap value = (Bitmap) state.getValue();
                    if (value != null) {
                        CoroutineLauncher.launch(scope, null, new CoroutineTask(onResult, context, value, code, null, 13), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    MutableState state = (MutableState) this.state;
                    AuthStore authStore = (AuthStore) this.scope;
                    DialogHost dialogHost = (DialogHost) this.callback;
                    QuotaStateHolder quotaStateHolder = (QuotaStateHolder) this.exam;
                    MutableState flag = (MutableState) this.extra;
                    // The flag is set to FALSE before the quota check runs.
                    state.setValue(Boolean.FALSE);
                    ComposeScreensKt.checkChildQuota(authStore, dialogHost, quotaStateHolder, flag);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    ToastState toastState = (ToastState) this.extra;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    MutableState state = (MutableState) this.state;
                    MutableState second = (MutableState) this.callback;
                    MutableState third = (MutableState) this.exam;
                    // Order: clear the first state, show the toast, clear the other two, then
                    // launch the follow-up task.
                    state.setValue(null);
                    ToastState.showMessage$default(toastState, "升级成功", AppIcons.success, 4);
                    second.setValue(null);
                    third.setValue(null);
                    CoroutineLauncher.launch(scope, null, new DeferredTaskLambda(2, null, 12), 3);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    MutableState state = (MutableState) this.state;
                    List rows = (List) this.scope;
                    MutableState second = (MutableState) this.callback;
                    MutableState third = (MutableState) this.exam;
                    MutableState fourth = (MutableState) this.extra;
                    state.setValue(null);
                    CardComposables.applyVerdicts(rows, second, third, fourth, null);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    WideRowValue wideRowValue = (WideRowValue) this.scope;
                    // Kinds 7, 8 and 9 share removeRow. Kinds 7 and 8 unwrap the row from their
                    // holder, while kind 9 passes its WordRow directly.
                    WordScreenKt.removeRow((String) this.state, (Function1) this.callback, (Function1) this.exam, (List) this.extra, wideRowValue.row);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    EditorRow editorRow = (EditorRow) this.scope;
                    WordScreenKt.removeRow((String) this.state, (Function1) this.callback, (Function1) this.exam, (List) this.extra, editorRow.row);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    WordRow wordRow = (WordRow) this.scope;
                    WordScreenKt.removeRow((String) this.state, (Function1) this.callback, (Function1) this.exam, (List) this.extra, wordRow);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    PendingLogin pendingLogin = (PendingLogin) this.state;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    MistakeRepository repository = (MistakeRepository) this.callback;
                    Mistake mistake = (Mistake) this.exam;
                    ToastState toastState = (ToastState) this.extra;
                    // As in ConditionalFlagSetter, the task is launched only when loginIfEnabled
                    // returns false.
                    if (!pendingLogin.loginIfEnabled()) {
                        CoroutineLauncher.launch(scope, null, new MistakeOperation(repository, mistake, toastState, null, 2), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                MistakeComposables2.applySubjectFilter((List) this.scope, (MutableState) this.state, (MutableState) this.callback, (MutableState) this.exam, (ObservableState) this.extra, null);
                return Unit.INSTANCE;
            case 12:
                {
                    PendingLogin pendingLogin = (PendingLogin) this.state;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    ToastState toastState = (ToastState) this.extra;
                    QuotaStateHolder quotaStateHolder = (QuotaStateHolder) this.callback;
                    ExamSession session = (ExamSession) this.exam;
                    // Same login rule as kind 10: no launch if the login path took over.
                    if (!pendingLogin.loginIfEnabled()) {
                        CoroutineLauncher.launch(scope, null, new SuspendBlock(toastState, quotaStateHolder, session, null, 9), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    MutableState state = (MutableState) this.state;
                    Function2 action = (Function2) this.callback;
                    BitmapRequest request = (BitmapRequest) this.exam;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    Function1 onDone = (Function1) this.extra;
                    // The flag is cleared before the two actions are launched.
                    StudyPlanScreensKt.setFlag(state, false);
                    StudyPlanScreensKt.launchTwoActions(scope, onDone, new KeypadCoroutine(action, request, null, 5));
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    ChildRepository childRepository = (ChildRepository) this.state;
                    Child child = (Child) this.callback;
                    ChildSelection selection = (ChildSelection) this.exam;
                    StudyRoadmapRepository roadmapRepository = (StudyRoadmapRepository) this.extra;
                    CoroutineLauncher.launch(scope, null, new AsyncActionTask(childRepository, child, selection, roadmapRepository, null, 2), 3);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    TextTransform transform = (TextTransform) this.scope;
                    TextMeasurer measurer = (TextMeasurer) this.callback;
                    TextStyleHolder styleHolder = (TextStyleHolder) this.exam;
                    Locale locale = (Locale) this.extra;
                    ReadableState state = (MutableState) this.state;
                    // The state must hold a non-null FocusNode, because it is read twice. Empty
                    // text yields a state of "" without measuring. Otherwise the text is laid out
                    // with the given style and locale, then transformed.
                    return ComposerOps.stateOf(((FocusNode) state.getValue()).value.text.length() > 0
                            ? transform.apply(measurer.layoutText(((FocusNode) state.getValue()).value.text, styleHolder.style, locale), locale) : "");
                }
            // Every kind not listed, including 16 and above, lands here. It builds a new
            // PagerState on each call from two Longs, a range, a density and a locale.
            default:
                {
                    Long first = (Long) this.scope;
                    Long second = (Long) this.state;
                    TextRange range = (TextRange) this.callback;
                    PagerDensity density = (PagerDensity) this.exam;
                    Locale locale = (Locale) this.extra;
                    return new PagerState(first, second, range, 0, density, locale);
                }
        }
    }

    /**
     * Always kind 2.
     */
    public ExamTaskRunner(GiftCardRedeemPreview callback, CoroutineScope scope, ToastState extra, MutableState state, MutableState exam) {
        this.kind = 2;
        this.callback = callback;
        this.scope = scope;
        this.extra = extra;
        this.state = state;
        this.exam = exam;
    }

    /**
     * Always kind 1.
     */
    public ExamTaskRunner(ToastState extra, Context state, AuthStore callback, DialogHost exam, CoroutineScope scope) {
        this.kind = 1;
        this.extra = extra;
        this.state = state;
        this.callback = callback;
        this.exam = exam;
        this.scope = scope;
    }

    /**
     * Always kind 5.
     */
    public ExamTaskRunner(ToastState extra, CoroutineScope scope, MutableState state, MutableState callback, MutableState exam) {
        this.kind = 5;
        this.extra = extra;
        this.scope = scope;
        this.state = state;
        this.callback = callback;
        this.exam = exam;
    }

    /**
     * Generic constructor taking scope first.
     */
    public ExamTaskRunner(Object scope, Object state, Object callback, Object exam, Object extra, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
        this.callback = callback;
        this.exam = exam;
        this.extra = extra;
    }

    /**
     * Same fields as the constructor above, but with state first. The boolean only selects this
     * overload and is never read.
     */
    public ExamTaskRunner(Object state, Object scope, Object callback, Object exam, Object extra, int kind, boolean z) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
        this.callback = callback;
        this.exam = exam;
        this.extra = extra;
    }

    /**
     * Always kind 12.
     */
    public ExamTaskRunner(PendingLogin state, CoroutineScope scope, ToastState extra, QuotaStateHolder callback, ExamSession exam) {
        this.kind = 12;
        this.state = state;
        this.scope = scope;
        this.extra = extra;
        this.callback = callback;
        this.exam = exam;
    }

    /**
     * Always kind 15.
     */
    public ExamTaskRunner(TextTransform scope, TextMeasurer callback, TextStyleHolder exam, Locale extra, MutableState state) {
        this.kind = 15;
        this.scope = scope;
        this.callback = callback;
        this.exam = exam;
        this.extra = extra;
        this.state = state;
    }
}
