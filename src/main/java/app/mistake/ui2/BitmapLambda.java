/*
 * Packages the arguments of one of two composable calls so they can be replayed later as a
 * two-argument function of a Composer and an Integer. The mode set by the constructor picks the
 * target. Mode 0 renders EraseComposables.EraseEditor for a bitmap, and mode 1 renders
 * AlertDialogKt.AlertDialog. Both modes share the same untyped fields, so each field's real type
 * depends on the mode, and invoke casts the fields back before making the call.
 */
package app.mistake.ui2;

import android.graphics.Bitmap;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import app.ui3.AlertDialogKt;
import app.ui3.DialogProperties;
import dialog.DialogColors;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import lang.FloatPair;
import kotlin.Unit;
import layout.StaggerLayoutSpec;

public final class BitmapLambda implements Function2 {
    public final int mode;

    public final int flagsA;

    public final boolean enabled;
    public final int flagsB;
    /**
     * Holds a FloatPair in mode 0 and a StaggerLayoutSpec in mode 1. The fields bitmap, onLoad,
     * label and sticker also change type with the mode, so a new mode must pair its constructor
     * assignments with matching casts in invoke.
     */
    public final Object anchor;
    public final Object sticker;
    public final Function0 callback;
    public final Object bitmap;
    public final Object onLoad;
    public final Object label;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flagsA gets its lowest bit set before it passes through updateChangedFlags,
        // so 6 becomes 7 and 7 stays 7. The Integer argument is only null-checked and is not
        // otherwise used.
        int changedInstance = ComposerOps.updateChangedFlags(flagsA | 1);
        switch (mode) {
            case 1:
                AlertDialogKt.AlertDialog(callback, (Modifier2) bitmap, enabled, (DialogColors) onLoad, (DialogProperties) label, (StaggerLayoutSpec) anchor, (Function3) sticker, composer, changedInstance, flagsB);
                return Unit.INSTANCE;
            default:
                EraseComposables.EraseEditor((Bitmap) bitmap, (Function1) onLoad, callback, (String) label, (FloatPair) anchor, (RunAction) sticker, enabled, composer, changedInstance, flagsB);
                return Unit.INSTANCE;
        }
    }

    public BitmapLambda(Bitmap bitmap, Function1 function1, Function0 function0, String str, FloatPair floatPair, RunAction runAction, boolean z, int i, int i2) {
        this.mode = 0;
        this.bitmap = bitmap;
        this.onLoad = function1;
        this.callback = function0;
        this.label = str;
        this.anchor = floatPair;
        this.sticker = runAction;
        this.enabled = z;
        this.flagsA = i;
        this.flagsB = i2;
    }

    public BitmapLambda(Function0 function0, Modifier2 modifier2, boolean z, DialogColors dialogColors, DialogProperties dialogProperties, StaggerLayoutSpec staggerLayoutSpec, Function3 function3, int i, int i2) {
        this.mode = 1;
        this.callback = function0;
        this.bitmap = modifier2;
        this.enabled = z;
        this.onLoad = dialogColors;
        this.label = dialogProperties;
        this.anchor = staggerLayoutSpec;
        this.sticker = function3;
        this.flagsA = i;
        this.flagsB = i2;
    }
}
