/*
 * Attaches a restore step to a SavedStateOwner at most once. performRestore checks that
 * owner.g().c still equals p_2.INITIALIZED and that attached is false. It then runs onRestore,
 * registers a StateObserver wrapping this object through owner.g().a, and sets attached. A second
 * call, or a call after the owner has left INITIALIZED, throws IllegalStateException.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.p_2;
import androidx.lifecycle.u_2;

import java.util.LinkedHashMap;

import app.action.ActionThunk;
import app.action.SavedStateOwner;
import app.common.Components;
import app.observer.StateObserver;

public final class StateRestorer {

    public final SavedStateOwner owner;

    public final ActionThunk onRestore;

    public final Components components;

    public final LinkedHashMap providers;

    public boolean canRestore;
    public Bundle restoredState;
    public boolean attached;
    public boolean restoreAllowed;

    public StateRestorer(SavedStateOwner owner, ActionThunk onRestore) {
        this.owner = owner;
        this.onRestore = onRestore;
        this.components = new Components(23);
        this.providers = new LinkedHashMap<>();
        this.canRestore = true;
    }

    public final void performRestore() {
        u_2 owner = this.owner;
        if (owner.g().c != p_2.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        // attached is set last, so if onRestore or the observer registration throws, it stays
        // false.
        ActionThunk registered = this.onRestore;
        registered.invoke();
        owner.g().a(new StateObserver(this, 1));
        this.attached = true;
    }

}
