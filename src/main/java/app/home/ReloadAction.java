/*
 * Acts as a no-argument callback that sets tabState to null and then starts a MistakeOperation for
 * one mistake in the given scope through b0_2.v, returning Unit. caseId 0 builds the operation
 * with id 1, and every other caseId builds it with id 4. The repository and toast host are passed
 * through to the operation unchanged.
 */
package app.home;

import app.feed.h1_2;

import com.valvito.app.core.model.Mistake;

import app.ui2.ToastState;

import app.exam.MistakeRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import za.b0_2;

public final class ReloadAction implements Function0 {
    public final int caseId;
    public final CoroutineScope scope;
    public final h1_2 tabState;
    public final MistakeRepository repository;
    public final Mistake mistake;
    public final ToastState snackbarHost;

    public ReloadAction(CoroutineScope coroutineScope, h1_2 mutableState, MistakeRepository mistakeRepository, Mistake mistake2, ToastState toastState, int i) {
        this.caseId = i;
        this.scope = coroutineScope;
        this.tabState = mutableState;
        this.repository = mistakeRepository;
        this.mistake = mistake2;
        this.snackbarHost = toastState;
    }

    @Override
    public final Object invoke() {
        // Clear the state, then launch the operation in the scope
        switch (this.caseId) {
            case 0:
                // The state is cleared before b0_2.v is called, so the clearing does not depend on
                // anything the operation does.
                this.tabState.setValue(null);
                MistakeOperation mistakeOperation = new MistakeOperation(this.repository, this.mistake, this.snackbarHost, null, 1);
                b0_2.v(this.scope, null, mistakeOperation, 3);
                break;
            default:
                this.tabState.setValue(null);
                MistakeOperation mistakeOperation2 = new MistakeOperation(this.repository, this.mistake, this.snackbarHost, null, 4);
                b0_2.v(this.scope, null, mistakeOperation2, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
