/*
 * Provides composable content lambdas for an exam entry, chosen by kind. Kind 0 calls
 * ExamScreensKt.ExamItem again with forced change flags, kind 1 shows the formatted exam date as
 * text, and any other kind builds a column holding a title row and an optional note. Kinds other
 * than 0 read the composer's change bits and skip their whole group with skipToGroupEnd when
 * shouldExecute returns false. The column branch emits layout nodes by hand, setting the measure
 * policy, local map, key hash, applier and modifier on each node in a fixed order before adding
 * children.
 */
package app.exam.ui;

import app.feed.Applier;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;

import app.study.StudyUtilsKt;

import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.VerticalAlignment;

import app.ui.render.ApplierSlot;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui.render.NodeSetter;

import app.ui2.AppThemeKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;

import app.ui3.TextComposable;

import checks.Preconditions;

import com.valvito.app.core.model.Exam;

import kotlin.jvm.functions.Function2;

import graphics.ColorScheme2;

import kotlin.Unit;

import layout.Arrangement;
import layout.BoxLayouts;
import layout.BoxMeasurePolicy;
import layout.RowLayouts;
import layout.RowMeasurePolicy;
import layout.WeightModifier;

import measure.ColumnMeasure;

import richtext.TextStyle;

import strings.StringRangeExt;

public final class ExamContent implements Function2 {
    /**
     * Chooses the content branch. The two-argument constructor produces 0, and the three-argument
     * one takes the value from i.
     */
    public final int kind;
    public final Exam exam;

    public ExamContent(Exam exam, int i) {
        this.kind = 0;
        this.exam = exam;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The Integer cast just above throws if the second argument is not an Integer,
                    // but its value is not used. The nested call always receives
                    // updateChangedFlags(1).
                    int changed = ComposerOps.updateChangedFlags(1);
                    ExamScreensKt.ExamItem(this.exam, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // The low two bits carry the change state. For changed = 2, 2 & 3 is 2, so
                    // parametersChanged is false and flags is 0. For changed = 3 they become true
                    // and 1, and both values go to shouldExecute.
                    boolean parametersChanged = (intValue & 3) != 2;
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(flags, parametersChanged)) {
                        String date = ExamComposablesKt.formatExamDate(this.exam);
                        TextStyle style = TextStyles.textStyle(14.0F, SpecDefaults.pressedSpec);
                        TextComposable.Text$default(date, null, AppThemeKt.currentAppTheme(composer).textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0,
                                131066);
                    } else {
                        // When shouldExecute returns false, the group's earlier output is kept by
                        // skipping to its end instead of emitting the date text again.
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    boolean parametersChanged = (intValue & 3) != 2;
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    Applier applier = composerImpl.applier;
                    if (composerImpl.shouldExecute(flags, parametersChanged)) {
                        // Outer column node
                        BoxMeasurePolicy columnPolicy = BoxLayouts.rememberPolicy(Arrangement.spacing(3), Alignment.center, composer, 6);
                        // The key hash, local map and materialized modifier are read before
                        // startReusableNode, then written onto the node through the setters below.
                        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                        CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                        Modifier2 materialized = ComposedModifier.materialize(composer, modifier);
                        NodeCompanion.Companion.getClass();
                        ComposeNodeFactory constructor = ComposeNodeKeys.constructor;
                        // A node is created only while the composer is inserting. Otherwise
                        // useNode picks up the node already there, and the same setters run
                        // against it.
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        // The setters run in this order: measure policy, local map, key hash,
                        // applier slot, modifier. The row node below follows the same order.
                        NodeSetter setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy;
                        ComposerOps.set(composer, columnPolicy, setMeasurePolicy);
                        NodeSetter setLocalMap = ComposeNodeKeys.setLocalMap;
                        ComposerOps.set(composer, localMap, setLocalMap);
                        Integer keyValue = keyHash;
                        NodeSetter setKeyHash = ComposeNodeKeys.setKeyHash;
                        ComposerOps.set(composer, keyValue, setKeyHash);
                        ApplierSlot applierSlot = ComposeNodeKeys.applier;
                        ComposerOps.emitNode(composer, applierSlot);
                        NodeSetter setModifier = ComposeNodeKeys.setModifier;
                        ComposerOps.set(composer, materialized, setModifier);
                        // Title row node
                        VerticalAlignment top = Alignment.top;
                        // Row children get spacing 8 and top alignment, while the outer column
                        // uses spacing 3 and centre alignment.
                        RowMeasurePolicy rowPolicy = RowLayouts.rememberPolicy(Arrangement.spacing(8), top, composer, 54);
                        int rowKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                        CompositionLocalMap rowLocalMap = composerImpl.currentCompositionLocalMap();
                        Modifier2 rowMaterialized = ComposedModifier.materialize(composer, modifier);
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposerOps.set(composer, rowPolicy, setMeasurePolicy);
                        ComposerOps.set(composer, rowLocalMap, setLocalMap);
                        // For the row, the key hash and applier slot go together into
                        // ColumnMeasure.setKeyedValue instead of through a separate set call and
                        // an emitNode call.
                        ColumnMeasure.setKeyedValue(rowKeyHash, composer, setKeyHash, composer, applierSlot);
                        ComposerOps.set(composer, rowMaterialized, setModifier);
                        Exam exam = this.exam;
                        String title = StudyUtilsKt.examTitle(exam);
                        TextStyle titleStyle = TextStyles.textStyle(14.5F, SpecDefaults.pressedSpec);
                        long titleColor = AppThemeKt.currentAppTheme(composer).textColor;
                        if (!(1.0F > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                        }
                        // The title carries a WeightModifier of 1.0F; the label that may follow it
                        // in the row is added without one.
                        TextComposable.Text$default(title, new WeightModifier(1.0F, false), titleColor, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0,
                                24960, 110584);
                        String customTitle = StudyUtilsKt.customExamTitle(exam);
                        // Each branch opens a replace group under its own key, and the
                        // endGroup(false) below closes whichever one was opened. When
                        // customExamTitle returns null, that group stays empty.
                        if (customTitle == null) {
                            composerImpl.startReplaceGroup(-1216582108);
                        } else {
                            composerImpl.startReplaceGroup(-1216582107);
                            ExamComposablesKt.LabelText(customTitle, composer, 0);
                        }
                        composerImpl.endGroup(false);
                        // endGroup(true) pairs with the row's startReusableNode, so the note that
                        // follows is placed in the outer column under the title row.
                        composerImpl.endGroup(true);
                        String note = exam.note;
                        // trimmedNote stays null unless the note still has at least one character
                        // after trimming. For example, "  hi " becomes "hi" and is shown, while
                        // null or "   " shows nothing.
                        String trimmedNote = null;
                        if (note != null) {
                            String trimmed = StringRangeExt.trim(note).toString();
                            if (trimmed != null && trimmed.length() > 0) {
                                trimmedNote = trimmed;
                            }
                        }
                        if (trimmedNote == null) {
                            composerImpl.startReplaceGroup(-415636764);
                        } else {
                            composerImpl.startReplaceGroup(-415636763);
                            TextStyle noteStyle = TextStyles.textStyle(12.0F, ColorScheme2.gray);
                            TextComposable.Text$default(trimmedNote, null, AppThemeKt.currentAppTheme(composer).noteColor, null, 0L, null, 0L, null, 0L, 0, false, 2, 0, noteStyle, composer, 0,
                                    24576, 114682);
                        }
                        composerImpl.endGroup(false);
                        // Closes the outer column node opened at the start of this branch.
                        composerImpl.endGroup(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public ExamContent(Exam exam, int i, byte b) {
        this.kind = i;
        this.exam = exam;
    }
}
