package app.explore;

import app.content.blocks.LegalDocuments;
/* The imports of kinds 9, 16, 17 and 25 below, which stay in comments:
import app.review.ui2.ContentTypeResolver;
import app.review.ui2.CoroutineExecutor;
import app.review.ui2.MemoryCardForm;
*/

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Each instance performs one fixed action on state, chosen by kind when it is built; kinds share
 * the class rather than each having their own.
 */
public final class StateUpdateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateUpdateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // na.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.state.getValue()).invoke();
                break;
            case 1:
                this.state.setValue(null);
                break;
            case 2:
                this.state.setValue(LegalDocuments.userAgreement);
                break;
            case 3:
                this.state.setValue(LegalDocuments.privacyPolicy);
                break;
            case 4:
                this.state.setValue(null);
                break;
            case 5:
                // Kind 5 stores a fixed user-facing message text, not a flag or null.
                this.state.setValue("没有相机权限：可以从相册选，或到系统设置里打开相机权限");
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(Boolean.TRUE);
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                break;
            case 9:
                /* No file constructs kind 9, and ContentTypeResolver.Capture (app.review.ui2) exists nowhere.
                this.state.setValue(ContentTypeResolver.Capture);
                break;
                */
                throw new kotlin.NoWhenBranchMatchedException();
            case 10:
                this.state.setValue(null);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(null);
                break;
            case 13:
                // A new list is built on every call, so each reset starts empty rather than
                // sharing an earlier list.
                ArrayList arrayList = new ArrayList<>();
                this.state.setValue(arrayList);
                break;
            case 14:
                this.state.setValue(null);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
            case 17:
                /* No file constructs kinds 16 and 17, and CoroutineExecutor (app.review.ui2) exists nowhere.
            case 16:
                // Kinds 16 and 17 pass the state to CoroutineExecutor.resume with true or false
                // instead of writing it here.
                CoroutineExecutor.resume(this.state, true);
                break;
            case 17:
                CoroutineExecutor.resume(this.state, false);
                break;
                */
                throw new kotlin.NoWhenBranchMatchedException();
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(Boolean.TRUE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                /* Only MistakeScreenContent (out of the build) constructs kind 25, as a (String) -> Unit that this Function0 is not;
                   the built MemoryCardForm (app.review.ui2) has seven fields where this copy passes six, and javac can't call
                   the Kotlin data class's synthetic copy$default.
                h1_2 mutableState = this.state;
                // The state must already hold a MemoryCardForm. The last argument is the
                // copy$default mask, so it must be changed whenever the argument positions change.
                mutableState.setValue(MemoryCardForm.copy$default((MemoryCardForm) mutableState.getValue(), null, "", null, null, null, false, 123));
                break;
                */
                throw new kotlin.NoWhenBranchMatchedException();
            case 26:
                this.state.setValue(Boolean.TRUE);
                break;
            case 27:
                this.state.setValue(Boolean.FALSE);
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                break;
            // Kind 28 is the last explicit case; kind 29 and any unlisted kind fall here and set
            // TRUE without complaint.
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
