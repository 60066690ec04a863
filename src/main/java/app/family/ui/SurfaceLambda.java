/*
 * Shows one of two dialogs from the same title, text, content lambda and cancel callback. Variant
 * 0 opens the title edit dialog directly, while variant 1 builds an alert dialog body itself. The
 * alert branch keeps a remembered task in the composer and rebuilds it only when one of the four
 * captured values has changed or nothing has been remembered yet.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;

import app.mindmap.ActionTask;

import app.theme.ColorScheme;
import app.theme.ColorSchemes;

import app.ui2.Dimens;

import app.studyplan.ui.StudyPlanScreensKt;

import app.ui3.AlertDialogKt;

import app.functions.Function0;
import app.functions.Function2;

import app.lang.Unit;

public final class SurfaceLambda implements Function2 {
    // Selects between the title edit dialog and the alert dialog body.
    public final int variant;
    public final String $title;
    public final String $text;
    public final Function2 $content;
    public final Function0 $onCancel;

    /**
     * Title edit constructor: fixes variant 0, with the title first and the text second.
     */
    public SurfaceLambda(String str, String str2, Function2 function2, Function0 function0, int i) {
        this.variant = 0;
        this.$title = str;
        this.$text = str2;
        this.$content = function2;
        this.$onCancel = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object remembered;
        switch (this.variant) {
            case 1:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the incoming flags, together with the lowest bit alone,
                // decide whether the composer runs the body or skips the group.
                int i = intValue & 3;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, i != 2)) {
                    ColorScheme colorScheme = ColorSchemes.colorScheme(Dimens.Default);
                    boolean changed = composerImpl.changed(this.$title);
                    String str = this.$title;
                    // The non-short-circuit OR makes every changed check run on each pass, even
                    // after an earlier one has reported a change.
                    boolean changed2 = changed | composerImpl.changed(this.$content);
                    Function2 function2 = this.$content;
                    boolean changed3 = changed2 | composerImpl.changed(this.$text);
                    String str2 = this.$text;
                    boolean changed4 = changed3 | composerImpl.changed(this.$onCancel);
                    Function0 function0 = this.$onCancel;
                    remembered = composerImpl.rememberedValue();
                    // A new task is created when any input changed or the slot holds the empty
                    // marker, and it is written back so the next pass can reuse it.
                    if (changed4 || remembered == ComposerCompanion.Empty) {
                        remembered = new ActionTask(str, function2, str2, function0, 23);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    // The remembered task is passed as the dialog's callback, alongside the color
                    // scheme and the shared mark icon value.
                    AlertDialogKt.AlertDialog((Function0) remembered, null, false, colorScheme, null, null, StudyPlanScreensKt.markIconCache, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every variant other than 1, including the 0 set by the first constructor, opens the
            // title edit dialog.
            default:
                Composer p02 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ComposerOps.updateChangedFlags(3073);
                FamilyScreensKt.TitleEditDialog(this.$title, this.$text, this.$content, this.$onCancel, p02, flags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Alert constructor: fixes variant 1 and takes the content lambda before the text.
     */
    public SurfaceLambda(String str, Function2 function2, String str2, Function0 function0) {
        this.variant = 1;
        this.$title = str;
        this.$content = function2;
        this.$text = str2;
        this.$onCancel = function0;
    }
}
