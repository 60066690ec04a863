/*
 * Captures the arguments of one of three composables and replays the call with a supplied
 * Composer. The six-argument constructor always builds kind 2, an icon, and stores a Modifier in
 * owner. The seven-argument constructor takes kind from its caller and stores a Function0 in owner
 * for the two titled sections. invoke casts owner according to kind, and passes count with its low
 * bit set and position as the last two flag arguments.
 */
package app.review.ui2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by the titled sections and an icon; {@code kind} selects the target.
 */
public final class ResourceLambda implements Function2 {
    public final int kind;
    public final Painter resource;
    public final String name;
    public final Object owner;
    /**
     * The sections receive this long right after the painter, and Icon receives it after the
     * modifier.
     */
    public final long timeout;
    public final int count;
    public final int position;

    public ResourceLambda(Painter painter, String name, Modifier modifier, long timeout,
                          int count, int position) {
        this.kind = 2;
        this.resource = painter;
        this.name = name;
        this.owner = modifier;
        this.timeout = timeout;
        this.count = count;
        this.position = position;
    }

    public ResourceLambda(String name, Painter painter, long timeout, Function0 callback, int count,
                          int position, int kind) {
        // Only 0 and 1 select a section. Any other kind would reach the Icon branch and cast the
        // Function0 in owner to Modifier.
        this.kind = kind;
        this.name = name;
        this.resource = painter;
        this.timeout = timeout;
        this.owner = callback;
        this.count = count;
        this.position = position;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The section calls take the name before the painter, while Icon takes the painter
                // first.
                CardComposables.TitledSection(
                        this.name,
                        this.resource,
                        this.timeout,
                        (Function0) this.owner,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.count | 1),
                        this.position);
                break;
            case 1:
                CardComposables.TitledSectionWithIcon(
                        this.name,
                        this.resource,
                        this.timeout,
                        (Function0) this.owner,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.count | 1),
                        this.position);
                break;
            default:
                IconKt.Icon(
                        this.resource,
                        this.name,
                        (Modifier) this.owner,
                        this.timeout,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.count | 1),
                        this.position);
                break;
        }
        return Unit.INSTANCE;
    }
}
