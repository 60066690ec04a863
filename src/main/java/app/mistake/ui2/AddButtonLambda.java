/*
 * Draws a full-size screen whose content passes an image, an add-button label and three remembered
 * callbacks to EraseComposables.content. The default variant wraps everything in a
 * PlanTarget.surface filled with the theme background, and composes a new variant-0 instance of
 * this class as its content. Variant 0 emits a top-start box node and builds the callbacks. Both
 * variants share the same captured repository, states, bitmap, scope and toast state, which the
 * outer variant copies field by field into the inner instance.
 */
package app.mistake.ui2;

import android.graphics.Bitmap;

import com.valvito.app.feature.print.AppActionContinuation;

import java.util.WeakHashMap;

import app.navigation.ScreenCallbacks;
import app.ui3.PlanTarget;
import kotlinx.coroutines.CoroutineScope;
import app.exam.MistakeRepository;
import app.ui2.AppTheme;
import app.ui2.ToastState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambdas;
import kotlin.Unit;
import layout.Backgrounds;
import layout.BoxPolicies;
import layout.ColorSchemes;
import layout.FillModifier;
import layout.InsetsHolder;
import layout.PaddingModifiers;
import measure.MeasurePolicy;
import node.NodeFactory;
import node.NodeUpdaters;
import node.UiNode;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import runtime.EmptyValue;
import app.feed.ModifierState;
import app.feed.MutableState;
import ui.Alignments;
import app.ui.modifier.Modifier2;
import ui.ModifierMaterializer;

public final class AddButtonLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 draws the inner box content, and any other value draws the
     * outer surface.
     */
    public final int variant;

    public final MistakeRepository viewModel;
    public final MutableState titleState;
    public final MutableState contentState;
    public final Bitmap image;
    public final CoroutineScope scope;
    public final ToastState repository;
    public final MutableState selectedState;
    public final ModifierState itemsState;
    public final ModifierState tagsState;
    public final ModifierState flagState;
    public final MutableState onAddState;

    public AddButtonLambda(MistakeRepository m, MutableState m2, MutableState m3, Bitmap b, CoroutineScope c,
            ToastState t, MutableState m4, ModifierState m5, ModifierState m6, ModifierState m7, MutableState m8,
            int i1) {
        this.variant = i1;
        this.viewModel = m;
        this.titleState = m2;
        this.contentState = m3;
        this.image = b;
        this.scope = c;
        this.repository = t;
        this.selectedState = m4;
        this.itemsState = m5;
        this.tagsState = m6;
        this.flagState = m7;
        this.onAddState = m8;
    }

    /**
     * Runs with a Composer and an Integer of change flags; a null or non-Integer second argument
     * fails at the unboxing cast. Every branch returns Unit.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean fallback = false;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) o;
                int changedFlags = (Integer) o2;
                // Bits 0 and 1 of the flags drive the skip check. For flags 2, shouldRun is false
                // and forced is 0; for flags 3, both are set. When shouldExecute declines, the
                // group is skipped instead of drawn.
                boolean shouldRun = (changedFlags & 3) != 2;
                int forced = changedFlags & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldExecute(forced, shouldRun)) {
                    FillModifier fill = PaddingModifiers.FILL_MAX_SIZE;
                    WeakHashMap insetsCache = InsetsHolder.CACHE;
                    Modifier2 modifier = Backgrounds.background(fill, ColorSchemes.current(composer).backgroundColor);
                    MeasurePolicy policy = BoxPolicies.measurePolicy(Alignments.TOP_START, false);
                    int hashCode = Long.hashCode(impl.compoundKeyHash);
                    CompositionLocalMap locals = impl.currentCompositionLocalMap();
                    Modifier2 combined = ModifierMaterializer.materialize(composer, modifier);
                    UiNode.COMPANION.getClass();
                    NodeFactory factory = NodeUpdaters.FACTORY;
                    // Emit the box layout node
                    impl.startReusableNode();
                    // A node is created from the factory only while the composer is inserting;
                    // otherwise the existing node is reused, and the updates below apply to
                    // whichever node is current.
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    // Policy, locals, key hash, hook and modifier are written to the node before
                    // any child content runs. impl.end(true) further down closes this node, so
                    // whatever EraseComposables.content emits lands inside the box.
                    ComposerOps.update(composer, policy, NodeUpdaters.MEASURE_POLICY);
                    ComposerOps.update(composer, locals, NodeUpdaters.LOCALS);
                    ComposerOps.update(composer, hashCode, NodeUpdaters.KEY_HASH);
                    ComposerOps.runNodeHook(composer, NodeUpdaters.NODE_HOOK);
                    ComposerOps.update(composer, combined, NodeUpdaters.MODIFIER);
                    MistakeRepository repo = viewModel;
                    // The change checks are joined with | rather than ||, so every changed call
                    // runs on each pass, even after an earlier one has returned true.
                    boolean repoChanged = impl.changed(repo);
                    MutableState title = this.titleState;
                    boolean titleChanged = repoChanged | impl.changed(title);
                    MutableState content = contentState;
                    boolean inputsChanged = titleChanged | impl.changed(content);
                    // The three rememberedValue reads happen in this fixed order on every executed
                    // pass. Each is followed by its own updateRememberedValue when a new value is
                    // built, and that happens before the next read.
                    Object remembered = impl.rememberedValue();
                    MutableState selected = this.selectedState;
                    EmptyValue empty = ComposerCompanion.EMPTY;
                    MutableState titleRef;
                    // The crop task is rebuilt only when the repository, title or content state
                    // changed, or when nothing is stored yet; otherwise the stored instance is
                    // reused. titleRef ends up as the same title state on both paths.
                    if (!inputsChanged && remembered != empty) {
                        titleRef = title;
                    } else {
                        AppActionContinuation cropTask = new AppActionContinuation(selected, repo, titleRef = title,
                                itemsState, content, null, 21, false);
                        impl.updateRememberedValue(cropTask);
                        remembered = cropTask;
                    }
                    // The stored value is cast back to Function2 and wrapped in a RunAction, which
                    // becomes the button action passed to the content.
                    Function2 getCropImage = (Function2) remembered;
                    RunAction add = new RunAction(getCropImage);
                    CoroutineScope coroutineScope = scope;
                    // ScreenCallbacks is keyed on the scope instance, the repository, the title
                    // state and the toast state. selectedState, tagsState and flagState are
                    // captured but not checked, so a change to them alone keeps the stored
                    // callbacks.
                    boolean callbackInputsChanged = impl.changedInstance(coroutineScope) | impl.changed(repo)
                            | impl.changed(titleRef);
                    ToastState toast = repository;
                    boolean callbacksChanged = callbackInputsChanged | impl.changed(toast);
                    Object rememberedCallbacks = impl.rememberedValue();
                    if (callbacksChanged || rememberedCallbacks == empty) {
                        ScreenCallbacks callbacks = new ScreenCallbacks(selected, coroutineScope, tagsState, flagState,
                                repo, toast, titleRef);
                        impl.updateRememberedValue(callbacks);
                        rememberedCallbacks = callbacks;
                    }
                    Function1 onCreateFolder = (Function1) rememberedCallbacks;
                    Object rememberedAdd = impl.rememberedValue();
                    // This slot has no keys: the StateAction for onAddState is created once, while
                    // the slot is empty, and is kept on every later pass.
                    if (rememberedAdd == empty) {
                        rememberedAdd = new StateAction(onAddState, 12);
                        impl.updateRememberedValue(rememberedAdd);
                    }
                    Function0 addAction = (Function0) rememberedAdd;
                    // Passes the bitmap, the folder callback, the add action, the label 添加 (Add)
                    // and the RunAction, with true and the two trailing integers supplied as fixed
                    // values.
                    EraseComposables.content(image, onCreateFolder, addAction, "添加", null, add, true, composer,
                            12586368, 48);
                    impl.end(true);
                } else {
                    // On a skip, nothing is emitted and the remembered values are left as they
                    // are.
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            // Outer variant: reads the theme background colour and gives PlanTarget.surface a
            // composable lambda created under a fixed key. Its body is a new AddButtonLambda with
            // variant 0 and the same captured values.
            default: {
                Composer composer = (Composer) o;
                int changedFlags = (Integer) o2;
                boolean shouldRun = (changedFlags & 3) != 2 ? true : fallback;
                int forced = changedFlags & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldExecute(forced, shouldRun)) {
                    long color = AppTheme.colors(composer).background;
                    PlanTarget.surface(PaddingModifiers.FILL_MAX_SIZE, null, color, 0L, 0.0F, 0.0F,
                            ComposableLambdas.create(673758135, new AddButtonLambda(viewModel, this.titleState,
                                    contentState, image, scope, repository, this.selectedState, itemsState, tagsState,
                                    flagState, onAddState, 0), composer),
                            composer, 12582918, 122);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
