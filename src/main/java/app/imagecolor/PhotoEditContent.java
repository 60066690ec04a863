/*
 * Composable content tied to a host editor. Mode 0 picks a panel from the host's current edit
 * mode, and mode 1 always shows the paint tool panel. In mode 0 the mode's ordinal goes through
 * the EditModeMappings table, which turns ordinals 0, 1 and 2 into branches 1, 2 and 3. A null
 * mode becomes -1, and each branch opens and closes its own composer group.
 */
package app.imagecolor;

import app.common.Unit;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.function.Function2;
import app.ui.measure.ColumnMeasure;
import app.ui2.AppIcons;

public final class PhotoEditContent implements Function2 {
    public final int mode;
    public final ImageEditorModel host;

    /**
     * The int argument is ignored; it only selects this constructor, which sets mode 1.
     */
    public PhotoEditContent(ImageEditorModel host, int unused) {
        this.mode = 1;
        this.host = host;

    }

    public PhotoEditContent(ImageEditorModel host) {
        this.mode = 0;
        this.host = host;

    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // z is false when the low two bits equal 2. A flag of 2 passes i = 0 and z = false
                // to shouldRecompose. A false answer skips to the group end without calling any
                // panel.
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(i, z)) {
                    EditMode currentStroke = this.host.getCurrentStroke();
                    int i2 = currentStroke == null ? -1 : EditModeMappings.$SwitchMap$app$imagecolor$EditMode[currentStroke.ordinal()];
                    // -1 means there is no current mode, so an empty group is emitted and nothing
                    // is drawn.
                    if (i2 == -1) {
                        composerImpl.startGroup(-79858409);
                        composerImpl.endGroup(false);
                        return Unit.INSTANCE;
                    } else if (i2 == 1) {
                        composerImpl.startGroup(-79871192);
                        // Branches 1 and 2 share BrushPanel and differ only in the text label and
                        // icon styles. Branch 2 passes contrastStyle for both style arguments.
                        ImageEditScreensKt.BrushPanel(this.host, "亮度", AppIcons.brightnessStyle, AppIcons.brightnessSelectedStyle, composer, 3504);
                        composerImpl.endGroup(false);
                        return Unit.INSTANCE;
                    } else if (i2 == 2) {
                        composerImpl.startGroup(-79866924);
                        ImageEditScreensKt.BrushPanel(this.host, "对比度", AppIcons.contrastStyle, AppIcons.contrastStyle, composer, 3504);
                        composerImpl.endGroup(false);
                        return Unit.INSTANCE;
                    } else if (i2 == 3) {
                        composerImpl.startGroup(-79859581);
                        ImageEditScreensKt.PaintToolPanel(this.host, composer, 0);
                        composerImpl.endGroup(false);
                        return Unit.INSTANCE;
                    } else {
                        // Any other value lands here and throws, for example an ordinal whose
                        // table slot was left at 0.
                        throw ColumnMeasure.unexpectedComposition(composerImpl, -79872876, false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // A fixed changed value of updateChangedFlags(1) is passed; the incoming int is
                // only unboxed.
                ImageEditScreensKt.PaintToolPanel(this.host, composer2, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
        }

    }
}
