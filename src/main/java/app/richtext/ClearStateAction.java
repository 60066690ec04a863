/*
 * Resets three Compose states in a single call, writing them in field order. With $r8$classId 0
 * all three become null. With any other id the first becomes null and the second and third become
 * empty strings, so in that variant those two states must accept a String value.
 */
package app.richtext;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final MutableState $firstTileInput$delegate;
    public final int $r8$classId;
    public final MutableState $secondTileInput$delegate;
    public final MutableState $thirdTileInput$delegate;

    public ClearStateAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.$r8$classId = i;
        this.$firstTileInput$delegate = mutableState;
        this.$secondTileInput$delegate = mutableState2;
        this.$thirdTileInput$delegate = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$firstTileInput$delegate.setValue(null);
                this.$secondTileInput$delegate.setValue(null);
                this.$thirdTileInput$delegate.setValue(null);
                break;
            default:
                this.$firstTileInput$delegate.setValue(null);
                this.$secondTileInput$delegate.setValue("");
                this.$thirdTileInput$delegate.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
