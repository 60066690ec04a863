/*
 * Shows an outlined panel bound to the view model, with a clickable modifier, a scroll controller
 * and a content renderer that all live in the composer's remembered slots. The renderer captures
 * every date-related field and is rebuilt when any of them changes; the controller is rebuilt when
 * the scroll listener or view model changes. When shouldExecute returns false the group is skipped
 * and nothing is rebuilt.
 */
package app.ui3;

import animation.ScrollListener;
import animation.SpringSpec;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerEmpty;
import app.feed.ComposerImpl;
import app.feed.SurfaceRenderer;
import app.studyplan.ui.UiActionLambda;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import dates.DateColors;
import dates.DateRange;
import dates.DateSelection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import lazylists.LazyLists;
import ranges.TextRange;
import scrolling.ScrollState;
import search.SearchViewModel;
import semantics.ClickModifiers;
import snapping.ScrollBinding;
import snapping.ScrollConfig;
import snapping.ScrollController;
import snapping.Thresholds;
import tokens.EffectSet;

public final class SearchBarContent implements Function2 {
  /**
   * textRange is stored as scope and subject as locale; the other arguments keep their own names.
   */
  public SearchBarContent(SearchViewModel viewModel, TextRange textRange, DateRange dateRange, DateSelection dateSelection, Function1 onSelect, DateColors dateColors, Long initialMillis, SubjectSummary subject, ModifierState state, DismissRequest dismissRequest) {
    this.viewModel = viewModel;
    this.scope = textRange;
    this.dateRange = dateRange;
    this.selectedDate = dateSelection;
    this.onSelect = onSelect;
    this.colors = dateColors;
    this.initialMillis = initialMillis;
    this.locale = subject;
    this.modifierState = state;
    this.onDismissRequest = dismissRequest;
  }

  @Override
  public final Object invoke(Object composerObject, Object changedFlags) {
    Composer composer = (Composer)composerObject;
    int flags = ((Number)changedFlags).intValue();
    // With flags 6 the low two bits are 2, so changed is false; with flags 1 they are 1, so
    // changed is true and force is 1.
    boolean changed = (flags & 3) != 2;
    int force = flags & 1;
    ComposerImpl impl = (ComposerImpl) composer;
    if (impl.shouldExecute(force, changed)) {
      // Four remembered slots are read in a fixed order each run: click properties, scroll
      // listener, scroll controller, then content renderer. Adding, removing or reordering a read
      // shifts which slot each one gets.
      Object remembered = impl.rememberedValue();
      ComposerEmpty empty = ComposerCompanion.Empty;
      // The click properties depend on no field, so they are built only when the slot is empty.
      if (remembered == empty) {
        remembered = new UiActionLambda(21);
        impl.updateRememberedValue(remembered);
      }

      Function1 properties = (Function1)remembered;
      Modifier2 modifier = ClickModifiers.clickableMerging(ModifierCompanion.Instance, false, properties);
      ContentType contentType = ContentType.Default;
      // The scroll state and listener are remembered across runs, as is the controller built from
      // them.
      Object listenerValue = impl.rememberedValue();
      if (listenerValue == empty) {
        ScrollState scrollState = new ScrollState();
        listenerValue = new ScrollListener(scrollState);
        impl.updateRememberedValue(listenerValue);
      }
      ScrollListener scrollListener = (ScrollListener) listenerValue;
      SpringSpec springSpec = MotionSchemes.rememberSpringSpec(EffectSet.DefaultEffects, composer);
      // Only the listener and the view model decide a rebuild; springSpec is used only when one
      // happens.
      boolean listenerChanged = impl.changed(scrollListener);
      SearchViewModel viewModel = this.viewModel;
      boolean controllerChanged = listenerChanged | impl.changed(viewModel);
      Object controllerValue = impl.rememberedValue();

      if (controllerChanged || controllerValue == empty) {
        ScrollConfig scrollConfig = ScrollConfig.Default;
        ScrollBinding scrollBinding = new ScrollBinding(viewModel, scrollConfig);
        ContentTypeResolver contentTypeResolver = new ContentTypeResolver(scrollBinding);
        float threshold = Thresholds.defaultThreshold;
        controllerValue = new ScrollController(contentTypeResolver, scrollListener, springSpec);
        impl.updateRememberedValue(controllerValue);
      }

      ScrollController controller = (ScrollController) controllerValue;
      // Using | rather than || makes every changed and changedInstance call run on each pass, so
      // the checks always happen in the same number and order.
      boolean firstChanged = impl.changedInstance(this.scope) | impl.changedInstance(this.dateRange) | impl.changed(this.selectedDate) | impl.changed(this.onSelect);
      DateColors colors = this.colors;
      // changedInstance is applied to scope, dateRange and locale, changed to the rest.
      boolean secondChanged = firstChanged | impl.changed(colors) | impl.changed(this.initialMillis) | impl.changedInstance(this.locale) | impl.changed(this.modifierState);
      DismissRequest dismissRequest = this.onDismissRequest;
      boolean contentChanged = secondChanged | impl.changed(dismissRequest);
      Object content = impl.rememberedValue();

      if (contentChanged || content == empty) {
        // Kind 2 is passed as the renderer's last argument; the new renderer is stored and also
        // used for this run.
        SurfaceRenderer renderer = new SurfaceRenderer(this.scope, this.dateRange, this.selectedDate, this.onSelect, colors, this.initialMillis, this.locale, this.modifierState, dismissRequest, 2);
        impl.updateRememberedValue(renderer);
        content = renderer;
      }
      // The remembered modifier, the view model, the controller and the renderer meet here; the
      // other arguments are left null or false.
      LazyLists.OutlinedPanel(modifier, viewModel, null, null, null, controller, false, null, (Function1)content, composer, 0, 444);
    }
    else {
      impl.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }

  /**
   * Captured from textRange and read only during invoke.
   */
  public final TextRange scope;

  public final SubjectSummary locale;

  public final DismissRequest onDismissRequest;

  public final ModifierState modifierState;

  public final Function1 onSelect;

  public final Long initialMillis;

  public final DateColors colors;

  public final SearchViewModel viewModel;

  public final DateSelection selectedDate;
  public final DateRange dateRange;
}
