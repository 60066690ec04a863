/*
 * Replays one of three composable views of a single Mistake when invoked with a Composer and an
 * Integer. Mode 0 shows MistakeComposables2.MistakeOverview, mode 1 lays out a horizontal row
 * built inline, and any other mode shows renderMistakeDetails. The one-argument constructor
 * selects mode 1, and the three-argument constructor takes its mode from its last argument.
 */
package app.mistake.ui2;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.html.FormulaCache;
import app.html.HtmlParser;
import app.html.HtmlRenderKt;
import app.study.ChipKind;
import app.study.StudyUtilsKt;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui2.AppThemeKt;
import com.valvito.app.core.model.Mistake;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import layout.Arrangement;
import layout.BoxMeasurePolicy;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;

public final class MistakeDetailLambda implements Function2 {
    public final int mode;
    public final Mistake mistake;

    public MistakeDetailLambda(Mistake mistake) {
        this.mode = 1;
        this.mistake = mistake;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedInstance;
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        Mistake mistake = this.mistake;
        switch (i) {
            case 0:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                MistakeComposables2.MistakeOverview(mistake, composer3, ComposerOps.updateChangedFlags(1));
                return unit;
            case 1:
                Composer composer = (Composer) obj;
                // Unlike the other modes, this one reads the Integer as change bits. When its low
                // two bits equal 2 (for example 2 or 6), z is false and the composer may skip the
                // body; values such as 0, 1 or 3 make z true.
                int intValue = ((Integer) obj2).intValue();
                boolean z = true;
                if ((intValue & 3) == 2) {
                    z = false;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, z)) {
                    RowMeasurePolicy rowPolicy = BoxMeasurePolicy.rowPolicy(Arrangement.spacedBy(6), Alignment.CenterVertically, composer, 6);
                    int hashCode = Long.hashCode(composerImpl.compositeKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composerImpl.currentCompositionLocalMap();
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    Modifier2 materialize = ComposedModifier.materialize(composer, modifierCompanion);
                    NodeCompanion.INSTANCE.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.constructor;
                    // Starts the row's node. A new node is created through the constructor factory
                    // only while the composer is inserting; otherwise the existing node is reused.
                    // The measure policy, locals, key hash and modifier are then written to it.
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer, rowPolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, currentCompositionLocalMap, ComposeNodeKeys.setCompositionLocalMap);
                    ComposerOps.set(composer, Integer.valueOf(hashCode), ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.apply(composer, ComposeNodeKeys.updateNode);
                    ComposerOps.set(composer, materialize, ComposeNodeKeys.setModifier);
                    // The status list appears only when there is at least one tag or a reason type
                    // other than Unknown. Each branch opens a replace group with its own key, and
                    // the shared endGroup below closes whichever one was opened, which keeps the
                    // groups balanced.
                    if (!StudyUtilsKt.mistakeTags(mistake).isEmpty() || StudyUtilsKt.mistakeReasonType(mistake) != ChipKind.Unknown) {
                        composerImpl.startReplaceGroup(-27521430);
                        MistakeComposables2.StatusList(StudyUtilsKt.mistakeTags(mistake), StudyUtilsKt.mistakeReasonType(mistake), null, composer, 0);
                    } else {
                        composerImpl.startReplaceGroup(-36423421);
                    }
                    composerImpl.endGroup(false);
                    String str = mistake.reasonDetail;
                    // A reason detail counts as absent when it is null or when HtmlParser finds no
                    // visible content in it, so blank or markup-only HTML renders nothing.
                    if (str != null) {
                        FormulaCache formulaCache = HtmlParser.cache;
                        if (!HtmlParser.hasVisibleContent(str)) {
                            str = null;
                        }
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        composerImpl.startReplaceGroup(-27311716);
                    } else {
                        composerImpl.startReplaceGroup(-27311715);
                        long j = AppThemeKt.currentColors(composer).textColor;
                        // Renders the detail as HTML at size 14, using the theme's text color and
                        // a padding of 1.
                        HtmlRenderKt.RenderHtml(str, PaddingModifiers.padding(modifierCompanion, 1.0f), 14.0f, j, composer, 432, 0);
                    }
                    composerImpl.endGroup(false);
                    // Closes the group opened with startNode, after both replace groups have
                    // ended.
                    composerImpl.endGroup(true);
                } else {
                    // When shouldExecute says no, nothing in the row is recomposed and the
                    // composer jumps to the end of the group.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                changedInstance = ComposerOps.updateChangedFlags(1);
                MistakeComposables2.renderMistakeDetails(mistake, composer2, changedInstance);
                return unit;
        }
    }

    public MistakeDetailLambda(Mistake mistake, int i, int i2) {
        this.mode = i2;
        this.mistake = mistake;
    }
}
