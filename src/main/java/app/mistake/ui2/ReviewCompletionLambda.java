/*
 * Renders the empty state for a review list, either as inline content or as a restart callback.
 * Mode 0, from the two-argument constructor, builds a centered column node by hand. That column is
 * padded, styled to a medium dialog height and spaced by 12, and holds a titled empty-state
 * heading and a hint line chosen from allDone and isLocked. Mode 1, from the three-argument
 * constructor, calls ReviewCompletion again with the same two flags and updateChangedFlags(1).
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.font.ColorScheme;
import app.font.ColorScheme2;
import app.functions.Function2;
import app.layout.Arrangement;
import app.layout.BoxMeasurePolicy;
import app.layout.LayoutModifiers;
import app.layout.PaddingModifiers;
import app.layout.RowMeasurePolicy;
import app.text.style.TextAlign;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.HorizontalAlignment;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui2.AppIcons;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import app.ui2.DialogSizes;
import app.ui2.PageLayout;
import app.ui2.TextStyles;
import app.ui3.TextComposable;

public final class ReviewCompletionLambda implements Function2 {
    public final int mode;
    public final boolean allDone;
    public final boolean isLocked;

    public ReviewCompletionLambda(boolean z, boolean z2) {
        this.mode = 0;
        this.allDone = z;
        this.isLocked = z2;
    }

    /**
     * The int argument is ignored; this constructor only selects mode 1.
     */
    public ReviewCompletionLambda(int i, boolean z, boolean z2) {
        this.mode = 1;
        this.allDone = z;
        this.isLocked = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        boolean z = this.isLocked;
        boolean z2 = this.allDone;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // Same gate as the other content lambdas: the node is built only when
                // shouldExecute agrees with the incoming bits, and skipToGroupEnd is called
                // otherwise.
                if (((ComposerImpl) composer).shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    ModifierCompanion companion = ModifierCompanion.INSTANCE;
                    Modifier2 modifierD = LayoutModifiers.padding(companion, 32, 0.0f, 2);
                    Modifier2 modifierD2 = PageLayout.styled(DialogSizes.dialogHeightMedium, 0, composer, modifierD);
                    HorizontalAlignment vertical = Alignment.centerHorizontally;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    RowMeasurePolicy rowMeasurePolicyA = BoxMeasurePolicy.columnMeasurePolicy(Arrangement.spacedBy(12), vertical, composerImpl, 54);
                    // The compound key hash is stored on the node below through setKeyHash.
                    int i = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap compositionLocalMapM = composerImpl.currentLocalMap();
                    Modifier2 modifierC = ComposedModifier.materialize(composerImpl, modifierD2);
                    NodeCompanion.Companion.getClass();
                    ComposeNodeFactory factory = ComposeNodeKeys.constructor;
                    // On first insertion a new node is created from the factory; later passes
                    // reuse the existing one. The set calls then apply measure policy, locals, key
                    // hash and modifier, and end(true) closes this node, so these calls must stay
                    // paired.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composerImpl, rowMeasurePolicyA, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composerImpl, compositionLocalMapM, ComposeNodeKeys.setLocals);
                    ComposerOps.set(composerImpl, Integer.valueOf(i), ComposeNodeKeys.setKeyHash);
                    ComposerOps.update(composerImpl, ComposeNodeKeys.applyKeyHash);
                    ComposerOps.set(composerImpl, modifierC, ComposeNodeKeys.setModifier);
                    // Heading: when allDone is set it reads that the selected subject is fully
                    // reviewed; otherwise it says this filter has no mistakes.
                    String str = z2 ? "所选科目已复习完" : "这组筛选下没有错题";
                    CardUiKt.EmptyStateTitled(str, AppIcons.emptyIcon, null, null, composer, 48);
                    // isLocked wins over allDone. Locked says this mistake can't be reviewed yet.
                    // Done suggests switching subject or practising again. Otherwise it suggests
                    // changing filters or entering mistakes and turning on memory review. Example:
                    // allDone and isLocked both true give the completed heading with the locked
                    // hint.
                    String text = z ? "这道错题暂不可复习" : z2 ? "切换其他科目，或再练一遍" : "换个筛选，或去录入并开启记忆复习";
                    ColorScheme spec = TextStyles.serifFamily;
                    long j = AppThemeKt.currentAppTheme(composer).hintTextColor;
                    // The hint fills the full width, uses the theme's hint color and a 14-size
                    // regular style.
                    TextComposable.Text(text, PaddingModifiers.fillWidth(companion, 1.0f), j, null, 0L, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, TextStyles.textStyle(14.0f, ColorScheme2.regular), composer, 48, 0, 130040);
                    composerImpl.end(true);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            default:
                ((Integer) obj2).getClass();
                // Mode 1 ignores the incoming integer apart from a null check.
                MistakeComposables2.ReviewCompletion(z2, z, (Composer) obj, ComposerOps.updateChangedFlags(1));
                return unit;
        }
    }
}
