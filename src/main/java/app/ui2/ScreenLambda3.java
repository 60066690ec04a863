package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdas;
import androidx.compose.ui.Modifier;
import app.feed.ComposerOps;
import app.login.MainActivityContent;
import app.theme.LocalDefaults;
import app.theme.ThemePreferenceLoader;
import com.valvito.app.app.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;
import app.membership.ui2.ReviewWidgetUiKt;
import app.mistake.ui2.MistakePracticeScreensKt;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
/* The imports of kinds 1, 3-6, 8-12, 15-17 and the weak-point default, which stay in comments (see the reasons in invoke),
   and those of kind 14 (app.ui.modifier, app.ui.render, layout, foundation, shape, color, text, app.ui3.TextComposable),
   renamed Compose names that exist nowhere: kind 14 calls the same members under the stand-in's names.
import app.plans.PlanOption;
import app.coroutine.CommonUtils;
import app.exam.ui.ExamAnalysisContent;
import app.exam.ui.ExamComposablesKt;
import app.exam.ui.ExamContent;
import app.exam.ui.ExamScreensKt;
import app.family.ui.FamilyScreensKt;
import app.feed.CompositionLocalMap;
import app.feed.StaticLocal;
import app.gift.RedeemCardLambda;
import app.membership.ui2.ScreenComposablesKt;
import app.mistake.ui2.MistakeCardComposables;
import app.review.ui2.CardComposables;
import app.review.ui2.ReviewTrack;
import app.review.ui2.WordLine;
import app.study.FeedbackType;
import app.study.WeekDayColumn;
import app.studyplan.ui.CalendarPageContent;
import app.theme.ThemeMode;
import app.ui.mistakes.MistakeComposablesKt;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.VerticalAlignment;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui3.AlertDialogKt;
import app.ui3.ColorScheme;
import app.ui3.ColorSchemes;
import app.ui3.ShapeLocals;
import app.ui3.Shapes;
import app.ui3.TextComposable;
import app.ui3.Themes;
import app.ui3.Typography;
import color.ColorValue;
import com.valvito.app.core.model.Exam;
import com.valvito.app.core.model.FamilyMember;
import com.valvito.app.core.model.GiftCardRedeemPreview;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.core.model.WeakPoint;
import foundation.BackgroundKt;
import layout.Arrangement;
import layout.BoxLayouts;
import layout.LayoutFactory;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy2;
import shape.CornerShape;
import shape.CornerShapes;
import text.TextStyle;
import tokens.DarkColorTokens;
*/

// Composable content lambda; the composable it renders is selected by kind.
public final class ScreenLambda3 implements Function2
{
    /**
     * Read only by invoke. Any value without its own case, including negatives and values above
     * 18, renders the weak-point section.
     */
    public final int kind;     // selects the composable rendered by invoke
    /**
     * Passed to every renderer. Which parameter it fills depends on kind.
     */
    public final boolean flag;
    /**
     * first and second are cast in invoke to the types that kind expects. A kind paired with the
     * wrong payload type fails with ClassCastException when it renders, not when it is built.
     */
    public final Object first;
    public final Object second;

    /**
     * The first four constructors differ only in parameter order. The int named ignored exists
     * only to tell overloads with the same types apart.
     */
    public ScreenLambda3(boolean flag, Object first, Object second, int kind)
    {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public ScreenLambda3(Object first, boolean flag, Object second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    public ScreenLambda3(Object first, Object second, boolean flag, int ignored, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public ScreenLambda3(Object first, boolean flag, Object second, int ignored, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    // The kind-8 constructor: app.plans.PlanOption exists nowhere in the tree, and no file of the tree builds kind 8.
    ///**
    // * Fixed to kind 8. current is compared with option.id to mark the current plan.
    // */
    //public ScreenLambda3(PlanOption option, String current, boolean flag)
    //{
    //    this.kind = 8;
    //    this.first = option;
    //    this.second = current;
    //    this.flag = flag;
    //}

    /**
     * Fixed to kind 13. first holds the Function1 and second the Function0, the reverse of the
     * parameter order.
     */
    public ScreenLambda3(int ignored, Function0 second, Function1 first, boolean flag)
    {
        this.kind = 13;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Called with the Composer and a boxed changed int, and always returns Unit.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj)
    {
        Object unit = Unit.INSTANCE;
        int kindd = this.kind;
        Object payload = this.second;
        Object first = this.first;
        boolean bl = this.flag;
        switch (kindd)
        {
            case 0:
                {
                    List list = (List) first;
                    Modifier modifier = (Modifier) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    // Delegating kinds read and drop the incoming changed value and pass
                    // updateChangedFlags(1) instead, so bit 0 is always set for the callee.
                    int p2 = ComposerOps.updateChangedFlags(1);
                    CardUiKt.ItemsColumn(list, modifier, bl, composer, p2);
                    return unit;
                }
            /* Kinds 1 and 3-6. Kind 3, the material theme that ThemeColors.ThemedSurface would wrap around its content,
               is written over material3 internals that the stand-in lacks:
               the 48-slot ColorScheme constructor and its fields (inversePrimary, surfaceTint, the fixed colours ...), the
               dark colour tokens (tokens.DarkColorTokens), ColorSchemes, ShapeLocals, CornerShapes, the five-corner Shapes
               and Themes.materialTheme; the stand-in draws no colour, so ThemedSurface provides the brand palette alone.
               The others, which no built file constructs, call files that are left out: kind 1 CodeEditorComponents.CharacterCell
               (CodeEditorComponents.kt, over a code-input package that exists nowhere), kind 4 ExamComposablesKt.ScoreSummary
               with ExamContent and ExamAnalysisContent (app/exam/ui, out), kind 6 RedeemCardLambda (app/gift, out) in
               AlertDialogKt.dialog (exists nowhere); kind 5's FamilyScreensKt.MemberTitle(member, flag, onClick) is built in
               another form, MemberTitle(member, isOwner, onRole, onRemove), with two callbacks where kind 5 hands one.
            case 1:
                {
                    Character character = (Character) first;
                    Modifier2 modifier = (Modifier2) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int intValue = ComposerOps.updateChangedFlags(1);
                    CodeEditorComponents.CharacterCell(character, bl, modifier, composer, intValue);
                    return unit;
                }
            */
            case 2:
                {
                    SubjectTabItem tab = (SubjectTabItem) first;
                    Function0 onClick = (Function0) payload;
                    ((Integer) changedObj).intValue();
                    // The built subjectTab is a plain composable: it takes no composer or changed flags.
                    SubjectPanelsKt.subjectTab(tab, bl, onClick);
                    return unit;
                }
            /* Kinds 3-6, in the same comment as kind 1 (see above).
            case 3:
                {
                    BrandColors colors = (BrandColors) first;
                    ComposableLambda composableLambda = (ComposableLambda) payload;
                    int changed = ((Integer) changedObj).intValue();
                    Composer composer = (Composer) composerObj;
                    int bit = changed & 1;
                    int mask = changed & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    // When changed & 3 equals 2, the second argument is false and shouldExecute
                    // decides whether the body may be skipped. A skipped body must call
                    // skipToGroupEnd in the else branch.
                    if (s.shouldExecute(bit, mask != 2))
                    {
                        ColorScheme baseScheme;
                        // flag selects the dark token scheme, otherwise the light one. baseScheme
                        // only feeds the slots read from it further down.
                        if (bl)
                        {
                            StaticLocal localScheme = ColorSchemes.localColorScheme;
                            baseScheme = new ColorScheme(
                                    DarkColorTokens.primary, DarkColorTokens.onPrimary, DarkColorTokens.primaryContainer,
                                    DarkColorTokens.onPrimaryContainer, DarkColorTokens.inversePrimary, DarkColorTokens.secondary,
                                    DarkColorTokens.onSecondary, DarkColorTokens.secondaryContainer, DarkColorTokens.onSecondaryContainer,
                                    DarkColorTokens.tertiary, DarkColorTokens.onTertiary, DarkColorTokens.tertiaryContainer,
                                    DarkColorTokens.onTertiaryContainer, DarkColorTokens.background, DarkColorTokens.onBackground,
                                    DarkColorTokens.surface, DarkColorTokens.onSurface, DarkColorTokens.surfaceVariant,
                                    DarkColorTokens.onSurfaceVariant, DarkColorTokens.primary,
                                    DarkColorTokens.inverseSurface, DarkColorTokens.inverseOnSurface, DarkColorTokens.error,
                                    DarkColorTokens.onError, DarkColorTokens.errorContainer, DarkColorTokens.onErrorContainer,
                                    DarkColorTokens.outline, DarkColorTokens.outlineVariant, DarkColorTokens.scrim,
                                    DarkColorTokens.surfaceBright, DarkColorTokens.surfaceDim,
                                    DarkColorTokens.surfaceContainer, DarkColorTokens.surfaceContainerHigh,
                                    DarkColorTokens.surfaceContainerHighest, DarkColorTokens.surfaceContainerLow,
                                    DarkColorTokens.surfaceContainerLowest, DarkColorTokens.primaryFixed,
                                    DarkColorTokens.primaryFixedDim, DarkColorTokens.onPrimaryFixed,
                                    DarkColorTokens.onPrimaryFixedVariant, DarkColorTokens.secondaryFixed,
                                    DarkColorTokens.secondaryFixedDim, DarkColorTokens.onSecondaryFixed,
                                    DarkColorTokens.onSecondaryFixedVariant, DarkColorTokens.tertiaryFixed,
                                    DarkColorTokens.tertiaryFixedDim, DarkColorTokens.onTertiaryFixed,
                                    DarkColorTokens.onTertiaryFixedVariant);
                        }
                        else
                        {
                            baseScheme = ColorSchemes.lightColorScheme();
                        }

                        // Slots from background through onPrimary come from BrandColors whichever
                        // scheme was chosen. onBackground is always white.
                        long background = colors.background;
                        long onBackground = ColorValue.white;
                        long surface = colors.surface;
                        long onSurface = colors.onSurface;
                        long surfaceVariant = colors.surfaceVariant;
                        long onSurfaceVariant = colors.onSurfaceVariant;
                        long outline = colors.outline;
                        long scrim = colors.scrim;
                        long inverseSurface = colors.inverseSurface;
                        long inverseOnSurface = colors.inverseOnSurface;
                        long inversePrimary = colors.inversePrimary;
                        long primary = colors.primary;
                        long primaryContainer = colors.primaryContainer;
                        long onPrimary = colors.onPrimary;
                        // From here on, values come from baseScheme fields whose names differ from
                        // the local names; for example, error reads onTertiary. Each slot is fixed
                        // by its argument position in the constructor, not by the local name.
                        long secondary = baseScheme.inversePrimary;
                        long tertiary = baseScheme.tertiary;
                        long error = baseScheme.onTertiary;
                        long onError = baseScheme.tertiaryContainer;
                        long errorContainer = baseScheme.onTertiaryContainer;
                        long warning = baseScheme.surfaceTint;
                        long info = baseScheme.inverseSurface;
                        long success = baseScheme.inverseOnSurface;
                        long brandPrimary = baseScheme.scrim;
                        long brandPrimaryDark = baseScheme.surfaceBright;
                        long brandPrimaryLight = baseScheme.surfaceDim;
                        long brandSecondary = baseScheme.primaryFixed;
                        long brandAccent = baseScheme.primaryFixedDim;
                        long starred = baseScheme.onPrimaryFixed;
                        long bookmarked = baseScheme.onPrimaryFixedVariant;
                        long practiceAccent = baseScheme.secondaryFixed;
                        long fill = baseScheme.secondaryFixedDim;
                        long progressStart = baseScheme.onSecondaryFixed;
                        long progressEnd = baseScheme.onSecondaryFixedVariant;
                        long progressBg = baseScheme.tertiaryFixed;
                        long scoreAccent = baseScheme.tertiaryFixedDim;
                        long scoreMuted = baseScheme.onTertiaryFixed;
                        long feedbackBg = baseScheme.onTertiaryFixedVariant;

                        // Several values fill more than one slot. onSurface and scrim each appear
                        // four times, onBackground three times, and primary, inversePrimary and
                        // primaryContainer twice each. Reordering the arguments changes the theme.
                        ColorScheme theme = new ColorScheme(
                                background, onBackground, surface, onSurface, secondary,
                                surfaceVariant, onBackground, onSurfaceVariant, onSurface,
                                tertiary, error, onError, errorContainer, outline, onSurface,
                                scrim, onSurface, inverseSurface, inverseOnSurface,
                                warning, info, success, primaryContainer, onBackground,
                                onPrimary, primaryContainer, primary, primary,
                                brandPrimary, brandPrimaryDark, brandPrimaryLight, scrim,
                                inversePrimary, inversePrimary, scrim, scrim,
                                brandSecondary, brandAccent, starred, bookmarked, practiceAccent,
                                fill, progressStart, progressEnd, progressBg,
                                scoreAccent, scoreMuted, feedbackBg);

                        // getClass() makes a missing shapes local throw NullPointerException.
                        Shapes currentShapes = (Shapes) s.consume(ShapeLocals.localShapes);
                        // Corner radii always come from Dimens, whatever the ambient shapes hold.
                        CornerShape extraSmall = CornerShapes.rounded(Dimens.extraSmallCorner);
                        CornerShape small = CornerShapes.rounded(Dimens.smallCorner);
                        CornerShape medium = CornerShapes.rounded(Dimens.mediumCorner);
                        CornerShape large = CornerShapes.rounded(Dimens.largeCorner);
                        CornerShape extraLarge = CornerShapes.rounded(Dimens.extraLargeCorner);
                        Typography mode = TextStyles.typography;
                        currentShapes.getClass();
                        // The built scheme, new shapes and the fixed typography wrap
                        // composableLambda.
                        Themes.materialTheme(theme, new Shapes(extraSmall, small, medium, large, extraLarge), mode, composableLambda, s, 384);
                    }
                    else
                    {
                        s.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    List results = (List) first;
                    Exam exam = (Exam) payload;
                    int bits = ((Integer) changedObj).intValue();
                    Composer composer = (Composer) composerObj;
                    int bit = bits & 1;
                    int mask = bits & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    if (s.shouldExecute(bit, mask != 2))
                    {
                        // Each remembered lambda has its own fixed key so the same instance comes
                        // back on recomposition. Keys must stay distinct and unchanged. The int in
                        // ExamContent separates the summary and score variants for the same exam.
                        ExamContent summaryContent = new ExamContent(exam, 1, (byte) 0);
                        ComposableLambda summary = ComposableLambdas.remember(-76498427, summaryContent, composer);
                        ExamContent scoreContent = new ExamContent(exam, 2, (byte) 0);
                        ComposableLambda score = ComposableLambdas.remember(631527844, scoreContent, composer);
                        ExamAnalysisContent analysisContent = new ExamAnalysisContent(exam, 1);
                        ComposableLambda analysis = ComposableLambdas.remember(-113882439, analysisContent, composer);
                        // A shared static lambda, so it is not remembered.
                        ComposableLambda history = ExamScreensKt.historyContent;
                        ExamComposablesKt.ScoreSummary(bl, results, 10, summary, score, analysis, history, composer, 1797504, 0);
                    }
                    else s.skipToGroupEnd();
                    return unit;
                }
            case 5:
                {
                    FamilyMember member = (FamilyMember) first;
                    Function0 onClick = (Function0) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int i2 = ComposerOps.updateChangedFlags(1);
                    FamilyScreensKt.MemberTitle(member, bl, onClick, composer, i2);
                    return unit;
                }
            case 6:
                {
                    Function0 onDismiss = (Function0) first;
                    GiftCardRedeemPreview preview = (GiftCardRedeemPreview) payload;
                    int bits = ((Integer) changedObj).intValue();
                    Composer composer = (Composer) composerObj;
                    int bit = bits & 1;
                    int mask = bits & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    if (s.shouldExecute(bit, mask != 2))
                    {
                        // The dialog body receives the same flag and the preview.
                        RedeemCardLambda body = new RedeemCardLambda(bl, preview, 0);
                        ComposableLambda dialogContent = ComposableLambdas.remember(-766355574, body, composer);
                        CornerShape shape = CornerShapes.rounded(Dimens.smallCorner);
                        // The third argument is !flag, so it flips with the flag the body
                        // receives.
                        AlertDialogKt.dialog(onDismiss, null,
                                !bl, shape, null, null,
                                dialogContent, composer, 805306368, 498);
                    }
                    else
                    {
                        s.skipToGroupEnd();
                    }
                    return unit;
                }
            */
            case 7:
                {
                    ThemePreferenceLoader loader = (ThemePreferenceLoader) first;
                    MainActivity activity = (MainActivity) payload;
                    int bits = ((Integer) changedObj).intValue();
                    Composer composer = (Composer) composerObj;
                    int unused = MainActivity.unset;
                    int bit = bits & 1;
                    int mask = bits & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    boolean run = mask != 2;
                    if (s.shouldExecute(bit, run))
                    {
                        // Both values are provided before content runs. Everything inside
                        // MainActivityContent reads flag from pageLocal and the loader from
                        // defaultValue.
                        ProvidedValue provider0 = PageLayout.pageLocal.provides(bl);
                        ProvidedValue provider1 = LocalDefaults.defaultValue.provides(loader);
                        ProvidedValue[] providers = {provider0, provider1};
                        MainActivityContent appContent = new MainActivityContent(activity, 1);
                        ComposableLambda content = ComposableLambdas.remember(-576687134, appContent, composer);
                        ComposerOps.provideLocals(providers, content, composer, 56);
                    }
                    else
                    {
                        s.skipToGroupEnd();
                    }
                    return unit;
                }
            /* Kinds 8-12, 15-17 and the weak-point default: no file of the tree constructs them, and they call classes and screens
               that are out or exist nowhere: kind 8 app.plans.PlanOption, text.TextStyle and CommonUtils.concat (CommonUtils is
               out); kinds 9-11 CardComposables.WordRow, TrackItem and renderCardItem with WordLine and ReviewTrack (the built
               app.review.ui2.CardComposables has none of them); kind 12 MistakeCardComposables.MistakeCard; kind 15
               CalendarPageContent.DayCell (CalendarPageContent.kt is out; the built
               DayCell of StudyPlanContent.kt takes a plan, a day and its items); kinds 16-17 ScreenComposablesKt.appearanceOption
               and choiceItem with app.theme.ThemeMode; the default MistakeComposablesKt.WeakPointDetailSection
               (MistakeComposablesKt.kt is out).
            case 8:
                {
                    PlanOption option = (PlanOption) first;
                    String current = (String) payload;
                    Composer composer = (Composer) composerObj;
                    int bits = ((Integer) changedObj).intValue();
                    int bit = bits & 1;
                    int mask = bits & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    if (s.shouldExecute(bit, mask != 2))
                    {
                        // The label is the title, then the current marker only when option.id
                        // equals current, then a suffix. The suffix is count-based when examCount
                        // > 0 and the no-results text for zero or negative counts.
                        StringBuilder builder = new StringBuilder();
                        builder.append(option.title);
                        // A null current just gives false, but a null option.id throws
                        // NullPointerException.
                        boolean isCurrent = option.id.equals(current);
                        if (isCurrent) builder.append("（当前）");
                        int count = option.examCount;
                        String trailing = count > 0
                                ? CommonUtils.concat(count, " · ", " 场")
                                : " · 还没有成绩";
                        builder.append(trailing);
                        String label = builder.toString();
                        // Size is fixed at 15. The pressed spec is used when flag is set, the
                        // default spec otherwise.
                        TextStyle style = TextStyles.textStyle(15.0F, bl ? SpecDefaults.pressedSpec : SpecDefaults.defaultSpec);
                        // The text colour is always the app theme's onSurface.
                        long tonalOnPrimary = AppThemeKt.colors(composer).onSurface;
                        TextComposable.text(label, null, tonalOnPrimary, null,
                                0L, null, 0L, null, 0L, 0,
                                false, 0, 0, style, composer, 0, 0, 0x1FFFA);
                    }
                    else
                    {
                        s.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    WordLine word = (WordLine) first;
                    String body = (String) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    CardComposables.WordRow(word, body, bl, composer, bits);
                    return unit;
                }
            case 10:
                {
                    ReviewTrack track = (ReviewTrack) first;
                    Function2 content = (Function2) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    CardComposables.TrackItem(track, bl, content, composer, bits);
                    return unit;
                }
            case 11:
                {
                    MemoryCard memoryCard = (MemoryCard) first;
                    Function0 onClick = (Function0) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    CardComposables.renderCardItem(memoryCard, bl, onClick, composer, bits);
                    return unit;
                }
            case 12:
                {
                    Mistake mistake = (Mistake) first;
                    ComposableLambda content = (ComposableLambda) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    // Passes 433 instead of 1. Bit 0 is still set (433 = 0b110110001), together
                    // with higher bits.
                    int forceChanged = ComposerOps.updateChangedFlags(433);
                    MistakeCardComposables.MistakeCard(mistake, bl, content, composer, forceChanged);
                    return unit;
                }
            */
            case 13:
                {
                    Function1 onAdjust = (Function1) first;
                    Function0 onFavorite = (Function0) payload;
                    ((Integer) changedObj).intValue();
                    // The built renderMoreActionsBar is a plain composable: no composer or changed flags.
                    MistakePracticeScreensKt.renderMoreActionsBar(bl, onAdjust, onFavorite);
                    return unit;
                }
            case 14:
                {
                    // The tag colour is a Compose Color (color.ColorValue), boxed in first; null gives no dot.
                    androidx.compose.ui.graphics.Color tagColor = (androidx.compose.ui.graphics.Color) first;
                    String name = (String) payload;
                    int bits = ((Integer) changedObj).intValue();
                    Composer composer = (Composer) composerObj;
                    int bit = bits & 1;
                    int mask = bits & 3;
                    ComposerImpl s = (ComposerImpl) composer;
                    boolean run = mask != 2;
                    if (s.shouldExecute(bit, run))
                    {
                        // Lays out a row spaced by 8 and centred vertically: an optional colour
                        // dot, then the name.
                        androidx.compose.ui.Alignment.Vertical alignment = androidx.compose.ui.Alignment.CenterVertically;
                        androidx.compose.ui.layout.MeasurePolicy rowMeasure = androidx.compose.foundation.layout.RowKt.a(
                                androidx.compose.foundation.layout.Arrangement.g(8), alignment, composer, 54);
                        // Captured before the node is started, together with the local map and
                        // materialized modifier applied below.
                        int compositeKeyHashCode = Long.hashCode(s.compoundKeyHash);
                        androidx.compose.runtime.CompositionLocalMap map = s.currentCompositionLocalMap();
                        Modifier.Companion companion = Modifier.Companion;
                        Modifier modifier = androidx.compose.ui.ComposedModifierKt.materialize(composer, companion);
                        androidx.compose.ui.node.NodeConstructor factory = androidx.compose.ui.node.ComposeUiNode.b;
                        // An existing node is reused on recomposition, and one is created only
                        // while inserting. The setters must follow this and come before the
                        // children.
                        s.startReusableNode();
                        if (s.inserting)
                        {
                            s.createNode(factory);
                        }
                        else
                        {
                            s.useNode();
                        }
                        ComposerOps.set(composer, rowMeasure, androidx.compose.ui.node.ComposeUiNode.f);
                        ComposerOps.set(composer, map, androidx.compose.ui.node.ComposeUiNode.e);
                        ComposerOps.set(composer, compositeKeyHashCode, androidx.compose.ui.node.ComposeUiNode.g);
                        ComposerOps.init(composer, androidx.compose.ui.node.ComposeUiNode.h);
                        ComposerOps.set(composer, modifier, androidx.compose.ui.node.ComposeUiNode.d);
                        // Each branch opens a replace group with its own key and the shared
                        // end(false) closes it. The group structure therefore stays the same
                        // whether or not a colour is given.
                        if (tagColor != null)
                        {
                            s.startReplaceGroup(-18492796);
                            // A 6-unit circle filled with the tag colour.
                            Modifier base = androidx.compose.foundation.layout.SizeKt.m(companion, 6);
                            Modifier backgrounded = androidx.compose.foundation.FoundationModifiers.f(base, tagColor.getValue(),
                                    androidx.compose.foundation.shape.RoundedCornerShapeKt.a);
                            androidx.compose.foundation.layout.BoxKt.a(backgrounded, composer, 0);
                        }
                        else
                        {
                            s.startReplaceGroup(-583997280);
                        }
                        s.end(false);
                        androidx.compose.ui.text.TextStyle style = TextStyles.textStyle(15.0F, bl ? SpecDefaults.pressedSpec : SpecDefaults.defaultSpec);
                        long textColor;
                        // The text uses the tag colour when one is given, otherwise theme
                        // onSurface. Each branch opens and closes its own keyed group, and only
                        // the null branch reads the theme inside it.
                        if (tagColor == null)
                        {
                            s.startReplaceGroup(-18486587);
                            textColor = AppThemeKt.colors(composer).onSurface;
                            s.end(false);
                        }
                        else
                        {
                            s.startReplaceGroup(-18487052);
                            s.end(false);
                            textColor = tagColor.getValue();
                        }
                        androidx.compose.material3.TextKt.text(name, null, textColor, null,
                                0L, null, 0L, null, 0L, 0,
                                false, 0, 0, style, composer, 0, 0, 0x1FFFA);
                        // end(true) closes the node opened by startReusableNode, after all
                        // children.
                        s.end(true);
                    }
                    else
                    {
                        s.skipToGroupEnd();
                    }
                    return unit;
                }
            /* Kinds 15-17, in the same comment as kinds 8-12 (see above).
            case 15:
                {
                    CalendarPageContent content = (CalendarPageContent) first;
                    WeekDayColumn column = (WeekDayColumn) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    content.DayCell(column, bl, composer, bits);
                    return unit;
                }
            case 16:
                {
                    ThemeMode value = (ThemeMode) first;
                    Function0 onClick = (Function0) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    ScreenComposablesKt.appearanceOption(value, bl, onClick, composer, bits);
                    return unit;
                }
            case 17:
                {
                    FeedbackType type = (FeedbackType) first;
                    Function0 onClick = (Function0) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    ScreenComposablesKt.choiceItem(type, bl, onClick, composer, bits);
                    return unit;
                }
            */
            case 18:
                {
                    ReviewWidgetSnapshot snapshot = (ReviewWidgetSnapshot) first;
                    Function0 onRefresh = (Function0) payload;
                    ((Integer) changedObj).intValue();
                    // The built componentDataSection is a plain composable: no composer or changed flags.
                    ReviewWidgetUiKt.componentDataSection(snapshot, bl, onRefresh);
                    return unit;
                }
            /* The weak-point default, as kinds 8-12 (see above).
            // first must be a WeakPoint here, since every kind without a case lands in this
            // branch.
            default:
                {
                    WeakPoint weakPoint = (WeakPoint) first;
                    Function2 content = (Function2) payload;
                    Composer composer = (Composer) composerObj;
                    ((Integer) changedObj).intValue();
                    int bits = ComposerOps.updateChangedFlags(1);
                    MistakeComposablesKt.WeakPointDetailSection(weakPoint, bl, content, composer, bits);
                    return unit;
                }
            */
            default:
                throw new UnsupportedOperationException("ScreenLambda3 kind " + kindd + " is not built: its callee is out of the build or"
                        + " built in another form (see the comments in invoke); the commented-out default is the weak-point section");
        }
    }
}
