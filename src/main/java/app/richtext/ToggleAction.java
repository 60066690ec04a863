package app.richtext;

import app.mistake.ui2.CropState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Rotation control. Ids 0 and 1 reset (CropState.reset: the rotation, or the crop when unrotated), 2 and 4 call rotate(false), and 3 or any id of 5
 * or more call rotate(true).
 */
public final class ToggleAction implements Function0 {
    public final CropState $cropState;
    public final int $r8$classId;

    public ToggleAction(CropState cropState, int i) {
        this.$r8$classId = i;
        this.$cropState = cropState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$cropState.reset();
                break;
            case 1:
                this.$cropState.reset();
                break;
            case 2:
                this.$cropState.rotate(false);
                break;
            case 3:
                this.$cropState.rotate(true);
                break;
            case 4:
                this.$cropState.rotate(false);
                break;
            default:
                this.$cropState.rotate(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
