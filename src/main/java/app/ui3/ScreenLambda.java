/*
 * Selects one of four composable bodies by kind and feeds it the four captured objects, cast to
 * the types that body needs. Kinds 0 and 2 forward straight to another composable with fixed
 * flags; kind 1 builds a box holding a row with a top bar and a filter panel; any other kind
 * remembers two callbacks and shows the learning resources section. Casts happen on each invoke,
 * so a kind paired with objects of other types fails there, not at construction.
 */
package app.ui3;

import android.content.Context;

import com.valvito.app.core.model.Subject;
import com.valvito.app.core.model.WeakPoint;

import app.feed.ComposeModifierChain;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerEmpty;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.ui.mistakes.MistakeComposablesKt;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.HorizontalAlignment;
import app.ui.modifier.Modifier2;
import app.ui.render.ApplierSlot;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui.render.NodeSetter;
import app.ui2.CardUiKt;
import childactions.ChildActionLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import lang.FunctionType;
import kotlin.Unit;
import layout.LayoutNode;
import layouts.AlignmentSpec;
import layouts.Arrangement;
import layouts.BoxMeasurePolicy;
import layouts.LayoutFactory;
import layouts.LayoutModifiers;
import layouts.PaddingModifiers;
import layouts.RowMeasurePolicy;
import layouts.SpacingArrangement;
import layouts.StaggerLayoutSpec;
import lazylists.LazyLists;
import app.home.NavigationAction;
import navigation.AppNavController;
import navigation.ColumnMeasure;
import app.exam.ChildRepository;
import screenactions.ContextActionLambda;
import screens.ScreenHeader;
import screenui.ScreenModifiers;
import search.SearchViewModel;

public final class ScreenLambda implements Function2 {
  /**
   * Stores four objects untyped; which types they must be depends wholly on kind.
   */
  public ScreenLambda(Object o1, Object o2, Object o3, Object o4, int i) {
    this.kind = i;
    this.first = o1;
    this.second = o2;
    this.third = o3;
    this.fourth = o4;
  }

  @Override
  public Object invoke(Object composerObject, Object changedFlags) {
    switch(kind) {
      case 0: {
        DurationColors colors = (DurationColors)this.first;
        SyncCache cache = (SyncCache)this.second;
        DurationLabels labels = (DurationLabels)this.third;
        ComposableLambda content = (ComposableLambda)this.fourth;
        Composer composer = (Composer)composerObject;
        // The incoming changedFlags is not read here; the flags are derived from the fixed value
        // 385 on every call.
        ScreenContent.Render(colors, cache, labels, content, composer, ComposerOps.updateChangedFlags(385));
        break;
      }
      case 1: {
        ScreenHeader header = (ScreenHeader)this.first;
        Function0 backHandler = (Function0)this.second;
        SearchViewModel listState = (SearchViewModel)this.third;
        Context context = (Context)this.fourth;
        Composer current3 = (Composer)composerObject;
        // The flags object is cast directly to Integer here, unlike the Number conversion used in
        // the other lambdas of this document.
        int flagsValue2 = (Integer)changedFlags;
        boolean validFlag = (flagsValue2 & 3) != 2;
        int shouldRecompose = flagsValue2 & 1;
        ComposerImpl composer = (ComposerImpl)current3;
        ComposeModifierChain modifierChain = composer.modifierChain;
        if (composer.shouldExecute(shouldRecompose, validFlag)) {
          AlignmentSpec paddingSpec = PaddingModifiers.Default;
          Modifier2 backgroundModifier = CardUiKt.backgroundModifier(current3, paddingSpec);
          // The outer node is a centered box whose modifier is the background built from the
          // default padding spec.
          LayoutNode layoutNode = LayoutFactory.box(Alignment.Center, false);
          // The composite key hash comes from the composition id and is set on the node after its
          // measure policy and composition locals.
          int l3 = Long.hashCode(composer.compositionId);
          CompositionLocalMap compositionLocalMap = composer.currentCompositionLocalMap();
          Modifier2 composedModifier = ComposedModifier.materialize(current3, backgroundModifier);

          NodeCompanion.Instance.getClass();
          ComposeNodeFactory factory = ComposeNodeKeys.Constructor;
          composer.startNode();
          // While inserting, a new node is created with the factory; otherwise the existing node
          // at this position is reused.
          if (composer.inserting) {
            composer.createNode(factory);
          } else {
            composer.useNode();
          }
          NodeSetter setMeasurePolicy = ComposeNodeKeys.SetMeasurePolicy;
          ComposerOps.set(current3, layoutNode, setMeasurePolicy);
          NodeSetter setResolvedCompositionLocals = ComposeNodeKeys.SetResolvedCompositionLocals;
          ComposerOps.set(current3, compositionLocalMap, setResolvedCompositionLocals);
          Integer compositeKey = l3;
          NodeSetter compositeKeySetter = ComposeNodeKeys.SetCompositeKeyHash;
          ComposerOps.set(current3, compositeKey, compositeKeySetter);
          ApplierSlot applierSlot = ComposeNodeKeys.Applier;
          ComposerOps.useNode(current3, applierSlot);
          NodeSetter modifierSetter = ComposeNodeKeys.SetModifier;
          ComposerOps.set(current3, composedModifier, modifierSetter);
          // The inner row places its children from the start and centers them vertically.
          RowMeasurePolicy rowMeasurePolicy = BoxMeasurePolicy.rememberRowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, current3, 0);
          int l4 = Long.hashCode(composer.compositionId);
          CompositionLocalMap compositionLocalMap2 = composer.currentCompositionLocalMap();
          Modifier2 composedModifier2 = ComposedModifier.materialize(current3, paddingSpec);
          composer.startNode();
          if (composer.inserting) {
            composer.createNode(factory);
          } else {
            composer.useNode();
          }
          ComposerOps.set(current3, rowMeasurePolicy, setMeasurePolicy);
          ComposerOps.set(current3, compositionLocalMap2, setResolvedCompositionLocals);
          // For the inner node, the composite key and applier steps are done by one helper call
          // instead of the separate set and useNode calls used for the outer node.
          ColumnMeasure.updateCompositeKey(l4, current3, compositeKeySetter, current3, applierSlot);
          ComposerOps.set(current3, composedModifier2, modifierSetter);
          String title = header.title;
          Modifier2 modifier2 = ScreenModifiers.fullWidthModifier(current3);
          float vPadding = 6;
          // The top bar gets the header title and the back handler, padded with vPadding, which is
          // also reused as the list's second padding value.
          CardUiKt.topBar(title, backHandler, LayoutModifiers.padding(modifier2, 0.0F, vPadding, 1), null, current3, 0, 8);
          StaggerLayoutSpec paddingValues = LayoutModifiers.paddingWithSpacing(0.0F, vPadding, 0.0F, 40, 5);
          SpacingArrangement verticalArrangement = Arrangement.spaced(22);
          HorizontalAlignment horizontal = Alignment.CenterStart;
          // Using | instead of || runs both changedInstance checks every time, keeping the number
          // of checks the same on each run; the action is rebuilt when either header or context is
          // a different instance.
          boolean stateChanged = composer.changedInstance(header) | composer.changedInstance(context);
          Object localState = composer.rememberedValue();
          if (stateChanged || localState == ComposerCompanion.Empty) {
            localState = new ContextActionLambda(24, header, context);
            composer.updateRememberedValue(localState);
          }
          LazyLists.FilterPanel(paddingSpec, listState, paddingValues, verticalArrangement, horizontal, null, false, null, (Function1)localState, current3, 221574, 456);
          // Two groups are closed here, the inner row first and then the outer box.
          composer.endReplaceGroup(true);
          composer.endReplaceGroup(true);
        } else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      case 2: {
        WeakPoint weakPoint = (WeakPoint)this.first;
        Subject subject = (Subject)this.second;
        Function0 onOpen = (Function0)this.third;
        Function1 onAction = (Function1)this.fourth;
        Composer composer = (Composer)composerObject;
        // As in kind 0, the incoming flags are ignored and fixed ones are passed.
        MistakeComposablesKt.LearningResourcesSection(weakPoint, subject, onOpen, onAction, composer, ComposerOps.updateChangedFlags(1));
        break;
      }
      default: {
        WeakPoint weakPoint = (WeakPoint)this.first;
        Subject subject = (Subject)this.second;
        ChildRepository repository = (ChildRepository)this.third;
        AppNavController navController = (AppNavController)this.fourth;
        Composer composer = (Composer)composerObject;
        int flags = (Integer)changedFlags;
        boolean changed = (flags & 3) != 2;
        int force = flags & 1;
        ComposerImpl impl = (ComposerImpl)composer;
        if (impl.shouldExecute(force, changed)) {
          // The open callback depends on subject, repository and navController; subject and
          // repository go through changed, navController through changedInstance, and | keeps all
          // three checks running.
          boolean actionChanged = impl.changed(subject) | impl.changed(repository) | impl.changedInstance(navController);
          Object childAction = impl.rememberedValue();
          ComposerEmpty empty = ComposerCompanion.Empty;
          if (actionChanged || childAction == empty) {
            childAction = new ChildActionLambda(subject, repository, navController);
            impl.updateRememberedValue(childAction);
          }
          Function0 onOpen = (Function0)childAction;

          // The navigation callback is remembered separately and rebuilt only when navController
          // changes, so a new subject or repository leaves it in place.
          boolean navChanged = impl.changedInstance(navController);
          Object navigationAction = impl.rememberedValue();

          if (navChanged || navigationAction == empty) {
            navigationAction = new NavigationAction(navController, 13);
            impl.updateRememberedValue(navigationAction);
          }

          // Flags 0 are passed to the section instead of the ones received.
          MistakeComposablesKt.LearningResourcesSection(weakPoint, subject, onOpen, (Function1)navigationAction, composer, 0);
        }
        else {
          impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
    }
    return Unit.INSTANCE;
  }

  /**
   * Fills the same fields as the four-object constructor; the int before kind is not stored.
   */
  public ScreenLambda(Object o1, Object o2, Object o3, FunctionType function, int unused, int i) {
    this.kind = i;
    this.first = o1;
    this.second = o2;
    this.third = o3;
    this.fourth = function;
  }

  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
}
