/*
 * Click handler that marks a save as busy and starts SaveMistakeTask on the captured coroutine
 * scope. The task receives the repository, the mistake, both outcome callbacks, the title,
 * content, tag and date states, the toast state, and the same loading state that was just set.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.Mistake;

import coroutines.Builders;
import kotlinx.coroutines.CoroutineScope;
import app.exam.MistakeRepository;
import app.ui2.ToastState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.feed.MutableState;

public final class LaunchSaveLambda implements Function0 {
    public final CoroutineScope scope;
    public final MutableState loading;
    public final MistakeRepository viewModel;
    public final Mistake mistake;
    public final Function0 onSuccess;
    public final Function0 onFailure;
    public final MutableState titleState;
    public final MutableState contentState;
    public final MutableState tagState;
    public final MutableState dateState;
    public final ToastState repository;

    public LaunchSaveLambda(CoroutineScope c, MutableState m, MistakeRepository m1, Mistake mi, Function0 f,
            Function0 f2, MutableState m2, MutableState m3, MutableState m4, MutableState m5, ToastState t) {
        this.scope = c;
        this.loading = m;
        this.viewModel = m1;
        this.mistake = mi;
        this.onSuccess = f;
        this.onFailure = f2;
        this.titleState = m2;
        this.contentState = m3;
        this.tagState = m4;
        this.dateState = m5;
        this.repository = t;
    }

    @Override
    public final java.lang.Object invoke() {
        Boolean busy = Boolean.TRUE;
        MutableState loadingState = this.loading;
        // The loading flag is set to true before launch, so it is already true when the task
        // starts. This handler neither reads the previous value nor sets it back.
        loadingState.setValue(busy);
        SaveMistakeTask task = new SaveMistakeTask(viewModel, mistake, onSuccess, onFailure, titleState,
                contentState, tagState, dateState, repository, loadingState, null);
        Builders.launch(scope, null, task, 3);
        return Unit.INSTANCE;
    }
}
