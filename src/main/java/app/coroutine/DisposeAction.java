/*
 * Undoes one registration when dispose is called. The id given at construction picks the undo
 * step: target is the object that holds the registration, and argument is the entry or context
 * being released. Most ids remove the argument from a set, list or registry on the target. Id 1
 * cancels a pending press, and id 4 releases every child key in a state list. Any id without its
 * own case decrements a view's access count and detaches the view's listeners once the count
 * reaches zero.
 */
package app.coroutine;

import android.view.View;
import app.animation.AnimatedFloatState;
import app.animation.InfiniteTransition;
import app.animation.ItemEntry;
import app.animation.ItemHolder;
import app.animation.ItemListener;
import app.animation.ObserverRegistry;
import app.feed.DisposeHandle;
import app.feed.MutableState;
import app.feed.ReadableState;
import app.function.Function1;
import app.insets.InsetsHolder;
import app.interaction.InputState;
import app.interaction.PressCancellation;
import app.interaction.PressInteraction;
import app.listeners.ListenerHolder;
import app.nav.ChildKey;
import app.navstate.ChildObserver;
import app.navstate.ChildStateHost;
import app.viewcompat.AnimationSupport;
import app.viewcompat.ViewSupport;

import java.util.Iterator;
import java.util.List;

public final class DisposeAction implements DisposeHandle {
    /**
     * Selects the branch taken in dispose; values 0 to 8 have their own case and every other
     * value, negatives included, reaches the default.
     */
    public final int id;
    public final Object target;
    public final Object argument;

    public DisposeAction(int id, Object obj, Object obj2) {
        this.id = id;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void dispose() {
        int id = this.id;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (id) {
            case 0:
                ((SaveableContent) obj2).cache.remove(obj);
                return;
            case 1:
                MutableState mutableState = (MutableState) obj2;
                PressInteraction press = (PressInteraction) mutableState.getValue();
                // Only a press still recorded in the state gets a cancellation. The cancellation
                // is emitted only when an input state was supplied, but the state is cleared
                // either way, so a second dispose finds null and does nothing.
                if (press != null) {
                    PressCancellation cancellation = new PressCancellation(press);
                    InputState inputState = (InputState) obj;
                    if (inputState != null) {
                        inputState.tryEmit(cancellation);
                    }
                    mutableState.setValue(null);
                }
                return;
            case 2:
                ((ListenerHolder) obj2).listeners.remove((Function1) obj);
                return;
            case 3:
                ((ChildKey) obj2).owner.observers.unregister((ChildObserver) obj);
                return;
            case 4:
                ReadableState readableState = (ReadableState) obj2;
                ChildStateHost stateHost = (ChildStateHost) obj;
                // Releases from the host's store every key in the list current at dispose time; an
                // empty list releases nothing.
                Iterator it = ((List) readableState.getValue()).iterator();
                while (it.hasNext()) {
                    stateHost.store().release((ChildKey) it.next());
                }
                return;
            case 5:
                ((InfiniteTransition) obj2).animations.removeAnimation((AnimatedFloatState) obj);
                return;
            case 6:
                ((ObserverRegistry) obj2).children.remove((ObserverRegistry) obj);
                return;
            case 7:
                ObserverRegistry observerRegistry = (ObserverRegistry) obj2;
                observerRegistry.getClass();
                ItemHolder itemHolder = (ItemHolder) obj;
                // The listener to remove comes from the holder's entry as read at dispose time; if
                // the holder has no entry, nothing is removed.
                ItemEntry entry = (ItemEntry) itemHolder.current.getValue();
                if (entry != null) {
                    observerRegistry.items.remove(entry.listener);
                }
                return;
            case 8:
                ((ObserverRegistry) obj2).items.remove((ItemListener) obj);
                return;
            default:
                InsetsHolder insetsHolder = (InsetsHolder) obj2;
                View view = (View) obj;
                // Works as a reference count: only the dispose that brings the count to zero
                // detaches. For example, with a count of 2 the first call leaves 1 and returns,
                // and the second reaches 0 and clears the view's callback, listener and attach
                // listener.
                int remaining = insetsHolder.accessCount - 1;
                insetsHolder.accessCount = remaining;
                if (remaining == 0) {
                    int version = ViewSupport.version;
                    AnimationSupport.setCallback(view, null);
                    ViewSupport.setListener(view, null);
                    view.removeOnAttachStateChangeListener(insetsHolder.attachListener);
                    return;
                }
                return;
        }
    }
}
