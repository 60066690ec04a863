/*
 * Re-invokes either MistakeScreen (kinds 0 and 1) or DetailSheet (any other kind) with captured
 * arguments. The Object fields are shared between those two shapes, so what each field holds
 * depends on the constructor used. invoke casts each field back to the type that constructor
 * stored, so the kind must match the constructor.
 */
package app.mistake.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.functions.Function1;
import app.functions.Function2;
import app.io.JsonWriter;
import app.ranges.TextRange;
import app.selection.ItemKey;
import app.ui.modifier.Modifier2;
import app.ui3.ChipKey;
import app.ui3.DetailSheetKt;
import app.ui3.DetailState;
import app.ui3.SubjectSummary;
import app.values.ValueHolder;
import com.valvito.app.core.model.Mistake;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object source;
    public final Function1 onSave;
    public final Function1 onDelete;
    public final Object subject;
    public final Object detail;
    public final Object tags;
    public final Object image;
    public final Object extra;
    public final Object pageState;
    public final int flags;

    /**
     * The tenth argument is ignored, the eleventh becomes flags and the last becomes kind. The
     * third to sixth callbacks go into subject, detail, tags and extra, in that order.
     */
    public ScreenContentLambda(Mistake mistake, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Modifier2 modifier2, Function1 function16, JsonWriter jsonWriter, int i, int i2, int i3) {
        this.kind = i3;
        this.source = mistake;
        this.onSave = function1;
        this.onDelete = function12;
        this.subject = function13;
        this.detail = function14;
        this.tags = function15;
        this.image = modifier2;
        this.extra = function16;
        this.pageState = jsonWriter;
        this.flags = i2;
    }

    /**
     * The kind is fixed at 2. Note the crossover: the ChipKey goes into image and the
     * SubjectSummary into extra, while DetailSheet receives the summary before the chip key.
     */
    public ScreenContentLambda(ItemKey itemKey, Long l, Function1 function1, Function1 function12, ValueHolder valueHolder, TextRange textRange, SubjectSummary subjectSummary, ChipKey chipKey, DetailState detailState, int i) {
        this.kind = 2;
        this.source = itemKey;
        this.subject = l;
        this.onSave = function1;
        this.onDelete = function12;
        this.detail = valueHolder;
        this.tags = textRange;
        this.extra = subjectSummary;
        this.image = chipKey;
        this.pageState = detailState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Mistake mistake;
        switch (this.kind) {
            // Kinds 0 and 1 run identical code. Both pass flags unchanged as MistakeScreen's last
            // argument, with changed flags from updateChangedFlags(1).
            case 0:
                mistake = (Mistake) this.source;
                Function1 function1 = (Function1) this.subject;
                Function1 function12 = (Function1) this.detail;
                Function1 function13 = (Function1) this.tags;
                Modifier2 modifier2 = (Modifier2) this.image;
                Function1 function14 = (Function1) this.extra;
                JsonWriter jsonWriter = (JsonWriter) this.pageState;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int iL = ComposerOps.updateChangedFlags(1);
                MistakeComposables2.MistakeScreen(mistake, this.onSave, this.onDelete, function1, function12, function13, modifier2, function14, jsonWriter, composer, iL, this.flags);
                break;
            case 1:
                mistake = (Mistake) this.source;
                Function1 function15 = (Function1) this.subject;
                Function1 function16 = (Function1) this.detail;
                Function1 function17 = (Function1) this.tags;
                Modifier2 modifier22 = (Modifier2) this.image;
                Function1 function18 = (Function1) this.extra;
                JsonWriter jsonWriter2 = (JsonWriter) this.pageState;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int iL2 = ComposerOps.updateChangedFlags(1);
                MistakeComposables2.MistakeScreen(mistake, this.onSave, this.onDelete, function15, function16, function17, modifier22, function18, jsonWriter2, composer2, iL2, this.flags);
                break;
            default:
                ItemKey itemKey = (ItemKey) this.source;
                Long l = (Long) this.subject;
                ValueHolder valueHolder = (ValueHolder) this.detail;
                TextRange textRange = (TextRange) this.tags;
                SubjectSummary subjectSummary = (SubjectSummary) this.extra;
                ChipKey chipKey = (ChipKey) this.image;
                DetailState detailState = (DetailState) this.pageState;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here the stored flags are merged into the changed flags as flags | 1, rather
                // than passed separately.
                int iL3 = ComposerOps.updateChangedFlags(this.flags | 1);
                DetailSheetKt.DetailSheet(itemKey, l, this.onSave, this.onDelete, valueHolder, textRange, subjectSummary, chipKey, detailState, composer3, iL3);
                break;
        }
        return Unit.INSTANCE;
    }
}
