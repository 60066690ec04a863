/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * Composer and an Integer. Which constructor is used fixes the mode. The one taking a
 * FourArgFunction selects StudyPlanScreensKt.showAddItemField, and the one taking a second String
 * selects ReviewComposables.CountedTitle.
 */
package app.mistake.ui2;

import app.feature.roadmap.StudyPlanScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import functions.FourArgFunction;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final String text;
    public final int size;
    public final Modifier2 style;
    /**
     * Its type depends on the mode: a FourArgFunction in mode 1 and a String in mode 0. invoke
     * casts it to match, so each constructor must stay paired with its switch branch.
     */
    public final Object payload;
    public final boolean visible;
    public final int flags;
    public final int extra;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedInstance;
        switch (this.mode) {
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i = this.flags;
                // Sets the lowest bit of the stored flags before updateChangedFlags, so 4 becomes
                // 5. extra is forwarded unchanged as the last argument.
                changedInstance = ComposerOps.updateChangedFlags(i | 1);
                StudyPlanScreensKt.showAddItemField(this.text, this.size, this.visible, this.style, (FourArgFunction) this.payload, composer, changedInstance, this.extra);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i2 = this.flags;
                changedInstance = ComposerOps.updateChangedFlags(i2 | 1);
                ReviewComposables.CountedTitle(this.text, this.size, this.style, (String) this.payload, this.visible, composer2, changedInstance, this.extra);
                return Unit.INSTANCE;
        }
    }

    public ContentLambda(String str, int i, boolean z, Modifier2 modifier2, FourArgFunction fourArgFunction, int i2, int i3) {
        this.mode = 1;
        this.text = str;
        this.size = i;
        this.visible = z;
        this.style = modifier2;
        this.payload = fourArgFunction;
        this.flags = i2;
        this.extra = i3;
    }

    public ContentLambda(String str, int i, Modifier2 modifier2, String str2, boolean z, int i2, int i3) {
        this.mode = 0;
        this.text = str;
        this.size = i;
        this.style = modifier2;
        this.payload = str2;
        this.visible = z;
        this.flags = i2;
        this.extra = i3;
    }
}
