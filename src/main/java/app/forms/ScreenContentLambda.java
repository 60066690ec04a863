/*
 * Compose lambda behind six unrelated screens: each constructor fixes a variant from 0 to 5 and
 * packs its arguments into the same six generic slots, and invoke casts the slots back to the
 * types that variant needs. Variants 0, 3, 4 and 5 forward straight to a password field, mistake
 * detail, image edit panel or study plan item. Variant 1 builds an exam record column node by hand
 * with a score summary, optional section titles and divider-separated exam selectors, and variant
 * 2 draws a text button whose click lambda is remembered across recompositions.
 */
package app.forms;

import app.feed.Composer;
import app.feed.ComposerCompanion;
import runtime.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.feed.MutableState;
import runtime.State;
import app.mistake.ui2.CropState;
import mistake.MistakeComposables;
import app.exam.ui.ExamComposablesKt;
import app.exam.ui.ExamScreensKt;
import app.exam.ui.RecordGroup;
import app.imagecolor.ImageEditorModel;
import app.imagecolor.PrintScreenKt;
import app.mistakes.ui.ComposeHelpersKt;
import app.review.ui2.StateActionLambda;
import app.studyplan.ui.StudyPlanUiKt;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import ui.ExamItemLambda;
import layout.Arrangement;
import layout.BoxMeasurePolicy;
import layout.LayoutModifiers;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import layout.IntrinsicSize;
import layout.LayoutFactory;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.StudyPlan;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import shapes.Shapes;
import graphics.BackgroundKt;

/**
 * Compose lambda，按 variant 选择要渲染的内容。
 */
public final class ScreenContentLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    /**
     * Text for variants 0, 2 and 5, the exam item list for 1, the mistake for 3 and the editor
     * model for 4; the variant alone tells invoke which cast applies.
     */
    public final Object subject;
    public final Object callback;
    /**
     * A Function0 action in every variant except 1, where it holds the RecordGroup list that
     * invoke iterates.
     */
    public final Object action;
    public final Object extra;
    /**
     * Modifier for 0 and 5, editor state for 2, the edit Function2 for 4, and the third handler
     * for 1 and 3.
     */
    public final Object content;

    /**
     * Variant 5 puts the plan into callback and the text into subject, so invoke must read them
     * back from those same slots.
     */
    public ScreenContentLambda(StudyPlan studyPlan, String text, boolean enabled, Function0 onAction, ComposableLambda body, Modifier modifier, int changed) {
        this.variant = 5;
        this.callback = studyPlan;
        this.subject = text;
        this.flag = enabled;
        this.action = onAction;
        this.extra = body;
        this.content = modifier;
    }

    /**
     * Variant 2 stores the editor state as MutableState; invoke reads it back as State to test
     * whether an editor model is loaded.
     */
    public ScreenContentLambda(boolean enabled, String text, Function1 onChange, CropState cropState, Function0 onAction, MutableState editorState) {
        this.variant = 2;
        this.flag = enabled;
        this.subject = text;
        this.callback = onChange;
        this.extra = cropState;
        this.action = onAction;
        this.content = editorState;
    }

    public ScreenContentLambda(String text, Function1 onChange, boolean enabled, Function0 onAction, Function0 onOtherAction, Modifier modifier, int changed) {
        this.variant = 0;
        this.subject = text;
        this.callback = onChange;
        this.flag = enabled;
        this.action = onAction;
        this.extra = onOtherAction;
        this.content = modifier;
    }

    public ScreenContentLambda(ImageEditorModel imageEditorModel, Function2 onEdit, boolean enabled, Function1 onChange, Function0 onAction, Function0 onOtherAction, int changed) {
        this.variant = 4;
        this.subject = imageEditorModel;
        this.content = onEdit;
        this.flag = enabled;
        this.callback = onChange;
        this.action = onAction;
        this.extra = onOtherAction;
    }

    /**
     * Variant 1: items feed the score summary and every exam row, while groups drive the section
     * loop.
     */
    public ScreenContentLambda(boolean enabled, List items, List groups, Function1 handler, Function1 secondHandler, Function1 thirdHandler) {
        this.variant = 1;
        this.flag = enabled;
        this.subject = items;
        this.action = groups;
        this.callback = handler;
        this.extra = secondHandler;
        this.content = thirdHandler;
    }

    public ScreenContentLambda(Mistake mistake, boolean enabled, Function0 onAction, Function1 handler, Function1 secondHandler, Function1 thirdHandler, int changed) {
        this.variant = 3;
        this.subject = mistake;
        this.flag = enabled;
        this.action = onAction;
        this.callback = handler;
        this.extra = secondHandler;
        this.content = thirdHandler;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Modifier columnModifier;
        boolean shouldRun = true;
        switch (this.variant) {
            case 0:
                Composer passwordComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Variants 0, 3, 4 and 5 ignore the incoming mask after a null check and forward a
                // constant mask, which differs per target composable.
                int passwordFlags = ComposerOps.updateChangedFlags(1);
                Modifier fieldModifier = (Modifier) this.content;
                InputComponentsKt.PasswordField((String) this.subject, (Function1) this.callback, this.flag, (Function0) this.action, (Function0) this.extra, fieldModifier, passwordComposer, passwordFlags);
                return Unit.INSTANCE;
            case 1:
                Composer listComposer = (Composer) composerObj;
                int listChanged = ((Integer) changedObj).intValue();
                // The low two bits equal to 2 mark a call with unchanged inputs, so shouldRun
                // becomes false; e.g. changed 2 gives mask 2 and force 0, while changed 3 gives
                // mask 3, force 1 and shouldRun stays true.
                int listMask = listChanged & 3;
                if (listMask == 2) {
                    shouldRun = false;
                }
                int listForce = listChanged & 1;
                ComposerImpl listImpl = (ComposerImpl) listComposer;
                // shouldExecute weighs the force bit against shouldRun; when it declines, the
                // whole group is skipped to its end instead of composed.
                if (listImpl.shouldExecute(listForce, shouldRun)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    boolean enabled = this.flag;
                    // flag true makes the column fill the width; false sizes it to its minimum
                    // width.
                    if (enabled) {
                        columnModifier = PaddingModifiers.fillMaxWidth(modifierCompanion, 1.0f);
                    } else {
                        IntrinsicSize intrinsicSize = IntrinsicSize.Min;
                        columnModifier = LayoutModifiers.minWidth(modifierCompanion);
                    }
                    RowMeasurePolicy measurePolicy = BoxMeasurePolicy.measurePolicy(Arrangement.TOP, Alignment.START, listComposer, 0);
                    // Both values are read from the composer before the node is started and are
                    // written into the node by the setters below.
                    int keyHash = Long.hashCode(listImpl.compoundKeyHash);
                    CompositionLocalMap locals = listImpl.currentLocals();
                    Modifier materializedModifier = ComposedModifier.materialize(listComposer, columnModifier);
                    NodeCompanion.INSTANCE.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.factory;
                    // The node opened here stays open through the summary, divider and exam groups
                    // and is closed by the final endGroup(true); createNode builds it while
                    // inserting, useNode reuses the existing one on later passes.
                    listImpl.startNode();
                    if (listImpl.inserting) {
                        listImpl.createNode(composeNodeFactory);
                    } else {
                        listImpl.useNode();
                    }
                    // The setters run right after the node is started so measure policy, locals,
                    // key hash, composite hash and modifier apply to this node rather than to a
                    // child.
                    ComposerOps.set(listComposer, measurePolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(listComposer, locals, ComposeNodeKeys.setLocals);
                    ComposerOps.set(listComposer, keyHash, ComposeNodeKeys.setKeyHash);
                    ComposerOps.applyHash(listComposer, ComposeNodeKeys.setCompositeHash);
                    ComposerOps.set(listComposer, materializedModifier, ComposeNodeKeys.setModifier);
                    // The summary is drawn from the subject list and four ExamScreensKt lambdas,
                    // then a full-width divider box in the theme's divider color follows.
                    ExamComposablesKt.ScoreSummary(enabled, (List) this.subject, 0.0f, ExamScreensKt.lambda9, ExamScreensKt.lambda10, ExamScreensKt.lambda11, ExamScreensKt.lambda12, listComposer, 1797120, 4);
                    LayoutFactory.box(BackgroundKt.background(PaddingModifiers.height(PaddingModifiers.fillMaxWidth(modifierCompanion, 1.0f), AppThemeKt.halfWeight), AppThemeKt.currentAppTheme(listComposer).dividerColor, Shapes.DEFAULT), listComposer, 0);
                    // Every startReplaceGroup here is paired with an endGroup(false) in the same
                    // nesting order; an unmatched group would shift the slot table for everything
                    // composed after it.
                    listImpl.startReplaceGroup(-2146397546);
                    for (RecordGroup recordGroup : (Iterable<RecordGroup>) this.action) {
                        String title = recordGroup.title;
                        // Untitled and titled groups use different keys, so a group that gains or
                        // loses its title gets a fresh slot group; only the titled path draws
                        // SectionTitle.
                        if (title == null) {
                            listImpl.startReplaceGroup(924702460);
                        } else {
                            listImpl.startReplaceGroup(924702461);
                            ExamComposablesKt.SectionTitle(title, listComposer, 0);
                        }
                        listImpl.endGroup(false);
                        int index = 0;
                        listImpl.startReplaceGroup(-2146394247);
                        for (Object exam : recordGroup.exams) {
                            int nextIndex = index + 1;
                            // index only turns negative after an int overflow, in which case the
                            // helper throws; the throw null after it is never reached.
                            if (index < 0) {
                                ComposeHelpersKt.throwIndexOverflow();
                                throw null;
                            }
                            Exam currentExam = (Exam) exam;
                            // A divider goes before every exam except the first, so a group of
                            // three exams gets two dividers; each branch opens its own keyed
                            // group.
                            if (index > 0) {
                                listImpl.startReplaceGroup(-116438394);
                                LayoutFactory.box(BackgroundKt.background(PaddingModifiers.height(PaddingModifiers.fillMaxWidth(modifierCompanion, 1.0f), AppThemeKt.halfWeight), AppThemeKt.currentAppTheme(listComposer).dividerColor, Shapes.DEFAULT), listComposer, 0);
                            } else {
                                listImpl.startReplaceGroup(668810715);
                            }
                            listImpl.endGroup(false);
                            // Each exam row gets a composable item lambda built from the flag, the
                            // full item list and this exam; the three Function1 slots become the
                            // selector's callbacks.
                            ExamComposablesKt.ExamSelector(currentExam, (Function1) this.callback, (Function1) this.extra, (Function1) this.content, ComposableLambdas.composableLambda(-674056447, new ExamItemLambda(this.flag, (List) this.subject, currentExam, 4), listComposer), listComposer, 24576);
                            index = nextIndex;
                        }
                        listImpl.endGroup(false);
                    }
                    listImpl.endGroup(false);
                    LayoutModifiers.spacer(listComposer, PaddingModifiers.height(modifierCompanion, 4));
                    listImpl.endGroup(true);
                } else {
                    listImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer buttonComposer = (Composer) composerObj;
                int buttonChanged = ((Integer) changedObj).intValue();
                int buttonMask = buttonChanged & 3;
                if (buttonMask == 2) {
                    shouldRun = false;
                }
                int buttonForce = buttonChanged & 1;
                ComposerImpl buttonImpl = (ComposerImpl) buttonComposer;
                if (buttonImpl.shouldExecute(buttonForce, shouldRun)) {
                    State editorState = (State) this.content;
                    // The button is enabled only when flag is false and the editor state holds no
                    // model; e.g. flag false with a null model gives true, while any loaded model
                    // disables it.
                    boolean active = !this.flag && ((ImageEditorModel) editorState.getValue()) == null;
                    // The non-short-circuit | makes all three changed calls run every time, so
                    // each comparison is recorded even when an earlier one already returned true.
                    boolean anyChanged = buttonImpl.changed(this.callback) | buttonImpl.changed(this.extra) | buttonImpl.changed(this.action);
                    Object remembered = buttonImpl.rememberedValue();
                    // The click lambda is rebuilt only when an input changed or nothing is
                    // remembered yet; otherwise TextButton receives the same instance across
                    // recompositions.
                    if (anyChanged || remembered == ComposerCompanion.EMPTY) {
                        remembered = new StateActionLambda(this.callback, this.extra, this.action, 12);
                        buttonImpl.updateRememberedValue(remembered);
                    }
                    CardUiKt.TextButton((String) this.subject, (Function0) remembered, null, 0L, active, null, buttonComposer, 0, 44);
                } else {
                    buttonImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer mistakeComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int mistakeFlags = ComposerOps.updateChangedFlags(3073);
                // The mistake detail gets the subject mistake, flag, action and the three
                // Function1 slots in constructor order.
                MistakeComposables.showMistakeDetail((Mistake) this.subject, this.flag, (Function0) this.action, (Function1) this.callback, (Function1) this.extra, (Function1) this.content, mistakeComposer, mistakeFlags);
                return Unit.INSTANCE;
            case 4:
                Composer editorComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int editorFlags = ComposerOps.updateChangedFlags(3073);
                PrintScreenKt.EditPanel((ImageEditorModel) this.subject, (Function2) this.content, this.flag, (Function1) this.callback, (Function0) this.action, (Function0) this.extra, editorComposer, editorFlags);
                return Unit.INSTANCE;
            default:
                Composer planComposer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int planFlags = ComposerOps.updateChangedFlags(221233);
                // The plan is read from callback and the text from subject, matching where the
                // variant 5 constructor stored them.
                StudyPlanUiKt.PlanItem((StudyPlan) this.callback, (String) this.subject, this.flag, (Function0) this.action, (ComposableLambda) this.extra, (Modifier) this.content, planComposer, planFlags);
                return Unit.INSTANCE;
        }
    }
}
