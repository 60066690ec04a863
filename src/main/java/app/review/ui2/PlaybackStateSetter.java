/*
 * No-argument action tied to a token. Kinds 0 and 1 set PlaybackKt.playbackState to
 * SearchStatus.Playing only while the token still equals PlaybackKt.activeToken; kind 2 returns a
 * new y.s_2 and any other kind a new z.v_2, each built from the token and 0.
 */
package app.review.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackStateSetter implements Function0 {
    public final int kind;
    public final int token;

    public PlaybackStateSetter(int token, int kind) {
        this.kind = kind;
        this.token = token;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int token = this.token;
        switch (kind) {
            case 0:
                // only the request that is still current may switch the state back to playing
                if (token == PlaybackKt.activeToken) {
                    b1.r1_2 flow = PlaybackKt.playbackState;
                    SearchStatus state = SearchStatus.Playing;
                    PlaybackKt.playbackState.setValue(state);
                }
                return unit;
            case 1:
                // Same check as kind 0: with token 4 and activeToken 5 the state stays as it was
                // and Unit is returned.
                if (token == PlaybackKt.activeToken) {
                    b1.r1_2 flow = PlaybackKt.playbackState;
                    SearchStatus state = SearchStatus.Playing;
                    PlaybackKt.playbackState.setValue(state);
                }
                return unit;
            case 2:
                return new y.s_2(token, 0);
            // Any kind other than 0, 1 or 2, negatives included, lands here.
            default:
                return new z.v_2(token, 0);
        }
    }
}
