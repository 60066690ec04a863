/*
 * Captures the arguments of one CardUiKt.ConfirmDialog call and repeats the call when Compose
 * invokes it with a Composer and an Integer. The arguments are two strings, two click handlers, a
 * modifier and two booleans.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleLambda implements Function2 {
    private final String title;
    private final Function0 onClick;
    private final Modifier modifier;
    private final String subtitle;
    private final Function0 onSubtitleClick;
    private final boolean enabled;
    private final boolean selected;

    private final int flags0;

    private final int flags;

    public TitleLambda(String $title,
                       Function0<Unit> $message,
                       Modifier $modifier,
                       String subtitle,
                       Function0<Unit> onSubtitleClick,
                       boolean enabled,
                       boolean selected,
                       int $flags0,
                       int flags) {
        this.title = $title;
        // The $message parameter is the click handler that ConfirmDialog receives second.
        this.onClick = $message;
        this.modifier = $modifier;
        this.subtitle = subtitle;
        this.onSubtitleClick = onSubtitleClick;
        this.enabled = enabled;
        this.selected = selected;
        this.flags0 = $flags0;
        this.flags = flags;
    }

    public Object invoke(Object p1, Object p2) {
        var composer = (Composer) p1;

        ((Integer) p2).intValue();
        // flags0 = 0 becomes updateChangedFlags(1), and flags passes unchanged as the last
        // argument. The caller's Integer is only unboxed.
        int $changed = ComposerOps.updateChangedFlags(flags0 | 1);
        CardUiKt.ConfirmDialog(this.title, this.onClick, this.modifier, this.subtitle, this.onSubtitleClick, this.enabled, this.selected, composer, $changed, this.flags);
        return Unit.INSTANCE;
    }
}
