/*
 * Wraps one ProfileContent call as a two-argument function object, using values captured at
 * construction and a composer given at invoke time. The constructor's last int parameter is not
 * stored. The changed argument given to invoke is unboxed but otherwise unused.
 */
package app.membership.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final boolean visible;
    public final Function0 onConfirm;
    public final Modifier2 shape;
    public final float elevation;
    public final String title;
    public final String message;
    public final String buttonText;
    public final List items;
    public final Function0 onDismiss;

    public ScreenContentLambda(boolean visible, String title, String message, String buttonText, List items, Function0 onConfirm, Function0 onDismiss, Modifier2 shape, float elevation, int unused) {
        this.visible = visible;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.items = items;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.shape = shape;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The same constant goes through updateChangedFlags on every call, so the forwarded flags
        // never depend on what the caller passes as changedArg.
        int updateChangedFlags = ComposerOps.updateChangedFlags(100663297);
        // The arguments go out in a different order from the field declarations, matching the
        // order the constructor takes them.
        ProfileScreenKt.ProfileContent(this.visible, this.title, this.message, this.buttonText, this.items, this.onConfirm, this.onDismiss, this.shape, this.elevation, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
