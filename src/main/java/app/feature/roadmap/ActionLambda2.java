/*
 * Packs several small no-argument callbacks into one Function0 class. caseIndex picks which body
 * invoke runs, and four Object slots hold the values that body needs. The first constructor takes
 * caseIndex from its caller and is the only way to reach case 2 and the default branch; the others
 * fix 0, 1, 3 or 4. Most branches first reset a loading MutableState to false. They then update
 * other state, start work on a CoroutineScope, or clear stored reminder and widget data before
 * running logout and revoke actions.
 */
package app.feature.roadmap;

import android.content.Context;
import android.content.SharedPreferences;

import app.feed.ModifierState;
import app.feed.MutableState;
import app.feed.MutableStateFlow;

import com.valvito.app.core.notification.ReviewReminderScheduler;
import com.valvito.app.core.notification.ReviewReminderSettings;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
import com.valvito.app.core.widget.ReviewWidgetUpdater;

import app.review.ReviewStore;

import app.selection.QuestionRequest;

import app.study.GoalNode;

import app.ui.sheet.SheetAnchor;
import app.ui.sheet.SheetAnimatable;

import app.ui3.LazyState;
import app.ui3.SheetLaunchAction;
import app.ui3.SheetValue;

import app.memory.mascot.AnimateAlphaContinuation;
import app.memory.mascot.ResultTally;

import app.forms.ActionAdapter;

import app.auth.AuthStore;

import app.privacy.ConsentManager;

import app.scope.ScopeHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ActionLambda2 implements Function0 {
    /**
     * Any value outside 0 to 4 falls to the default branch, which expects a Context, an AuthStore
     * and a ConsentManager in slots 1 to 3.
     */
    public final int caseIndex;
    public final Object capture0;
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;

    /**
     * Slot order differs from parameter order: capture1 to capture3 take the second to fourth
     * Object arguments and capture0 takes the MutableState. Their runtime types must match the
     * casts of the chosen branch, or invoke throws ClassCastException.
     */
    public ActionLambda2(int $case, MutableState $loading, Object $onDismiss, Object $locationManager, Object $onConfirm) {
        this.caseIndex = $case;
        this.capture1 = $onDismiss;
        this.capture2 = $locationManager;
        this.capture3 = $onConfirm;
        this.capture0 = $loading;
    }

    /**
     * For case 0, capture1 gets $onConfirm, capture2 gets $zone and capture3 gets the
     * CoroutineScope, matching the casts in invoke.
     */
    public ActionLambda2(MutableState $loading, Function1 $zone, CoroutineScope $onDetail, Function1 $onConfirm) {
        this.caseIndex = 0;
        this.capture0 = $loading;
        this.capture1 = $onConfirm;
        this.capture3 = $onDetail;
        this.capture2 = $zone;
    }

    public ActionLambda2(GoalNode $onClick, MutableState $loading, MutableState $showPhonePrompt, MutableState $verificationCode) {
        this.caseIndex = 1;
        this.capture1 = $onClick;
        this.capture0 = $loading;
        this.capture2 = $showPhonePrompt;
        this.capture3 = $verificationCode;
    }

    /**
     * invoke writes these anchors in slot order to hiddenAnchor, partialAnchor and expandedAnchor,
     * so argument order decides which anchor is which.
     */
    public ActionLambda2(LazyState $node, SheetAnchor $dateLabel, SheetAnchor $joinedDate, SheetAnchor $onClick) {
        this.caseIndex = 3;
        this.capture0 = $node;
        this.capture1 = $dateLabel;
        this.capture2 = $joinedDate;
        this.capture3 = $onClick;
    }

    public ActionLambda2(LazyState $node, CoroutineScope $scope, SheetAnimatable $alpha, Function0 $onDismiss) {
        this.caseIndex = 4;
        this.capture0 = $node;
        this.capture3 = $scope;
        this.capture1 = $alpha;
        this.capture2 = $onDismiss;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object captured3 = this.capture3;
        Object captured2 = this.capture2;
        Object captured1 = this.capture1;
        Object captured0 = this.capture0;
        switch (i) {
            case 0:
                MutableState loading = (MutableState) captured0;
                Function1 onConfirm = (Function1) captured1;
                CoroutineScope onDetail = (CoroutineScope) captured3;
                Function1 zone = (Function1) captured2;
                loading.setValue(false);
                // onConfirm is not called here directly; it is passed on inside the
                // QuestionRequest, together with the scope and zone.
                StudyPlanScreensKt.launchTwoActions(onDetail, zone, new QuestionRequest(onConfirm, null, 4));
                return unit;
            case 1:
                GoalNode it = (GoalNode) captured1;
                MutableState loading2 = (MutableState) captured0;
                MutableState showPhonePrompt = (MutableState) captured2;
                MutableState verificationCode = (MutableState) captured3;
                loading2.setValue(false);
                // The prompt state receives the node's label string, not the node itself.
                showPhonePrompt.setValue(it.node.label);
                verificationCode.setValue(true);
                return unit;
            case 2:
                ResultTally onFilterAll = (ResultTally) captured1;
                Function0 onDone = (Function0) captured2;
                ModifierState pagerState = (ModifierState) captured3;
                MutableState loading3 = (MutableState) captured0;
                // The pager index, loading flag and tally results are all reset before onDone
                // runs, so the callback sees the cleared state.
                pagerState.setIntValue(0);
                loading3.setValue(false);
                onFilterAll.results.clear();
                onDone.invoke();
                return unit;
            case 3:
                LazyState node = (LazyState) captured0;
                SheetAnchor hidden = (SheetAnchor) captured1;
                SheetAnchor halfExpanded = (SheetAnchor) captured2;
                SheetAnchor expanded = (SheetAnchor) captured3;
                node.hiddenAnchor = hidden;
                node.partialAnchor = halfExpanded;
                node.expandedAnchor = expanded;
                return unit;
            case 4:
                LazyState node2 = (LazyState) captured0;
                CoroutineScope scope = (CoroutineScope) captured3;
                SheetAnimatable alpha = (SheetAnimatable) captured1;
                Function0 onDismiss = (Function0) captured2;
                // The two-launch branch runs only when the sheet is at Expanded and a
                // PartiallyExpanded anchor exists. It starts an alpha animation and
                // SheetLaunchAction variant 0, and leaves onDismiss unused.
                if (((MutableStateFlow) node2.anchoredState.currentValue).getValue() == SheetValue.Expanded && node2.anchoredState.getAnchors().anchorMap.containsKey(SheetValue.PartiallyExpanded)) {
                    za.b0_2.v(scope, null, new AnimateAlphaContinuation(alpha, null, 1), 3);
                    za.b0_2.v(scope, null, new SheetLaunchAction(node2, null, 0), 3);
                } else {
                    // Otherwise a single SheetLaunchAction with variant 1 is handed on, and its
                    // result's C receives an ActionAdapter wrapping onDismiss. This is the only
                    // branch that passes onDismiss on.
                    za.b0_2.v(scope, null, new SheetLaunchAction(node2, null, 1), 3).C(new ActionAdapter(onDismiss, 9));
                }
                return unit;
            default:
                Context context = (Context) captured1;
                AuthStore onLogout = (AuthStore) captured2;
                ConsentManager locationManager = (ConsentManager) captured3;
                ((MutableState) captured0).setValue(false);
                // The logout and revoke actions are only built here. They run at the very end,
                // after the reminder settings, preference key and widget snapshot are cleared.
                c.g0_2 scheduler2 = new c.g0_2(0, onLogout, AuthStore.class, "logout", "logout()V", 0, 18);
                c.g0_2 locationProbe = new c.g0_2(0, locationManager, ConsentManager.class, "revoke", "revoke()V", 0, 19);
                ReviewReminderSettings settings = ReviewStore.load(context);
                // In Kotlin's copy$default, mask 14 sets bits 1 to 3, so the second to fourth
                // values are kept from settings and only the first is replaced with false.
                ReviewReminderSettings updated = ReviewReminderSettings.copy$default(settings, false, 0, 0, false, 14);
                ReviewStore.save(context, updated);
                ReviewReminderScheduler.cancelReminder(context);
                // Mode 0 is Context.MODE_PRIVATE. apply() writes the removal of the plan key
                // asynchronously.
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("review_reminder", 0);
                prefs.edit().remove("plan").apply();
                ScopeHandle widgetScope = ReviewWidgetUpdater.scope;
                ReviewWidgetSnapshot.Companion.getClass();
                // The widget gets the EMPTY snapshot before logout and revoke run.
                ReviewWidgetUpdater.saveAndRefresh(context, ReviewWidgetSnapshot.EMPTY);
                scheduler2.invoke();
                locationProbe.invoke();
                return unit;
        }
    }
}
