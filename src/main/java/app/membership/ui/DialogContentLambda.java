/*
 * One composable-content function class serving four screens, chosen by which constructor ran:
 * mode 0 draws a membership PlanCard, 1 a knowledge point preview, 2 an empty knowledge state and
 * 3 a related-mistakes panel. The constructors load plan, name and onCancel with different types
 * per mode. invoke casts them back by mode and passes its first argument as the Composer.
 */
package app.membership.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.review.ui2.KnowledgeCardsKt;

import app.study.WeakPointView;

import app.ui.mistakes.MistakeComposablesKt;

import app.ui.modifier.Modifier2;

import com.valvito.app.core.model.KnowledgePointHit;
import com.valvito.app.core.model.MembershipPlan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import core.Unit;

public final class DialogContentLambda implements Function2 {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3; invoke treats every value other than 0, 1
     * and 2 as the related-mistakes panel.
     */
    public final int mode;
    /**
     * Holds a MembershipPlan, KnowledgePointHit, String or WeakPointView, and name holds an
     * Integer, String or Function1, depending on mode.
     */
    public final Object plan;
    public final Object name;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onConfirm;
    /**
     * In mode 0 this holds a Modifier2 passed as the card's modifier; in the other modes it holds
     * a Function0.
     */
    public final Object onCancel;

    /**
     * In mode 0 the Modifier2 goes into onCancel and the Function0 into onConfirm.
     */
    public DialogContentLambda(MembershipPlan membershipPlan, Integer num, boolean z, boolean z2, Modifier2 modifier2, Function0 function0, int i) {
        this.mode = 0;
        this.plan = membershipPlan;
        this.name = num;
        this.enabled = z;
        this.visible = z2;
        this.onCancel = modifier2;
        this.onConfirm = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                MembershipPlan membershipPlan = (MembershipPlan) plan;
                Integer num = (Integer) name;
                Modifier2 modifier2 = (Modifier2) onCancel;
                // Each branch checks that the second argument is a non-null Integer, throwing
                // ClassCastException or NullPointerException otherwise, before drawing.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Each branch passes its own fixed value to updateChangedFlags, so a call moved
                // between branches must carry its value along.
                MembershipScreensKt.PlanCard(membershipPlan, num, enabled, visible, modifier2, onConfirm, composer, ComposerOps.updateChangedFlags(24577));
                return Unit.INSTANCE;
            case 1:
                KnowledgePointHit knowledgePointHit = (KnowledgePointHit) plan;
                String str = (String) name;
                Function0 function0 = (Function0) onCancel;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                KnowledgeCardsKt.knowledgePointPreview(knowledgePointHit, str, enabled, visible, onConfirm, function0, composer2, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                String str2 = (String) plan;
                String str3 = (String) name;
                Function0 function02 = (Function0) onCancel;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Mode 2 keeps its two strings in plan and name, and they are passed after the two
                // booleans.
                KnowledgeCardsKt.emptyKnowledgeState(enabled, visible, str2, str3, onConfirm, function02, composer3, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                WeakPointView weakPointView = (WeakPointView) plan;
                Function1 function1 = (Function1) name;
                Function0 function03 = (Function0) onCancel;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here enabled and visible take the second and third positions, and the Function1
                // kept in name sits between onConfirm and the stored Function0.
                MistakeComposablesKt.RelatedMistakesPanel(weakPointView, enabled, visible, onConfirm, function1, function03, composer4, ComposerOps.updateChangedFlags(196609));
                return Unit.INSTANCE;
        }
    }

    public DialogContentLambda(KnowledgePointHit knowledgePointHit, String str, boolean z, boolean z2, Function0 function0, Function0 function02, int i) {
        this.mode = 1;
        this.plan = knowledgePointHit;
        this.name = str;
        this.enabled = z;
        this.visible = z2;
        this.onConfirm = function0;
        this.onCancel = function02;
    }

    public DialogContentLambda(WeakPointView weakPointView, boolean z, boolean z2, Function0 function0, Function1 function1, Function0 function02, int i) {
        this.mode = 3;
        this.plan = weakPointView;
        this.enabled = z;
        this.visible = z2;
        this.onConfirm = function0;
        this.name = function1;
        this.onCancel = function02;
    }

    public DialogContentLambda(boolean z, boolean z2, String str, String str2, Function0 function0, Function0 function02, int i) {
        this.mode = 2;
        this.enabled = z;
        this.visible = z2;
        this.plan = str;
        this.name = str2;
        this.onConfirm = function0;
        this.onCancel = function02;
    }
}
