/*
 * Wraps a parent holder. provideContent delegates to the holder and attaches a disposable effect
 * keyed on the content key, while canBeSaved, consumeRestored, registerProvider and performSave
 * are served by a StateRegistry built from the supplied map. The cache set holds keys, and
 * DisposeAction with id 0 removes a key from it. performSave notifies the holder about the keys
 * left in the cache before returning the registry's map.
 */
package app.coroutine;

import app.collection.SetDefaults;
import app.collection.SlotSet;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.FilterStyle;
import app.feed.ScopeUpdateScope;
import app.function.Function0;
import app.function.Function1;
import app.lambda.ComposableLambda;
import app.saveable.ComposeParams;
import app.saveable.ComposeScope;
import app.saveable.Registries;
import app.saveable.RegistryEntry;
import app.saveable.StateRegistry;

import java.util.Map;

public final class SaveableContent implements ComposeParams, ComposeScope {
    public final StateRegistry registry;
    public final ComposeScope holder;
    /**
     * Set whose elements array and metadata words are read directly by performSave rather than
     * through an iterator.
     */
    public final SlotSet cache;

    public SaveableContent(ComposeParams parentParams, Map map, ComposeScope holder) {
        SwitchFunction switchFunction = new SwitchFunction(parentParams, 2);
        FilterStyle filterStyle = Registries.local;
        StateRegistry stateRegistry = new StateRegistry(map, switchFunction);
        this.registry = stateRegistry;
        this.holder = holder;
        SlotSet emptySet = SetDefaults.empty;
        this.cache = new SlotSet();
    }

    @Override
    public final void provideContent(Object obj, ComposableLambda composableLambda, Composer composer, int flags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-858296452);
        int dirty;
        // Builds the dirty mask. For each parameter whose bits in flags are unset, 4, 32 or 256
        // marks it changed and 2, 16 or 128 marks it unchanged. For example, flags 0 with nothing
        // changed gives 2 | 16 | 128 = 146.
        if ((flags & 6) == 0) {
            dirty = (composerImpl.changed(obj) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 48) == 0) {
            dirty |= composerImpl.changed(composableLambda) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirty |= composerImpl.changed(this) ? 256 : 128;
        }
        // Work may be skipped only when dirty & 147 equals 146, meaning bit 1 is clear and all
        // three parameters are reported unchanged; otherwise the holder is called again.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // dirty & 126 passes the key and lambda bits on and drops bit 1 and the 128/256 bits
            // that describe this object.
            this.holder.provideContent(obj, composableLambda, composerImpl, dirty & 126);
            boolean changed = composerImpl.changed(this) | composerImpl.changed(obj);
            Object remembered = composerImpl.rememberedValue();
            // A new effect lambda is created when this object or the key changed, or on first
            // composition when nothing is remembered yet.
            if (changed || remembered == ComposerCompanion.EMPTY) {
                remembered = new DispatchLambda(1, this, obj);
                composerImpl.updateRememberedValue(remembered);
            }
            ComposerOps.disposableEffect(obj, (Function1) remembered, composerImpl);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Lets the group be re-run later with the original arguments and flags.
            scope.block = new CardItem(this, obj, composableLambda, flags, 1);
        }
    }

    @Override
    public final boolean canBeSaved(Object obj) {
        return this.registry.canBeSaved(obj);
    }

    @Override
    public final Map performSave() {
        SlotSet slotSet = this.cache;
        Object[] elements = slotSet.elements;
        long[] metadata = slotSet.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // Scan the metadata words and hand every key still in the set to the holder
            while (true) {
                long word = metadata[group];
                // Words that fail this bit test are skipped without visiting their slots.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Every group scans 8 slots except the one at lastGroup, which scans 7: there
                    // group - lastGroup is 0, ~0 is -1, and -1 >>> 31 is 1.
                    int count = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // A low byte below 128 marks a slot that holds a key; shifting the word by
                        // 8 brings the next slot's byte down.
                        if ((255 & word) < 128) {
                            Object obj = elements[(group << 3) + slot];
                            this.holder.removeState(obj);
                        }
                        word >>= 8;
                    }
                    // A 7-slot scan only happens at lastGroup, so the walk ends here.
                    if (count != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // Saving itself is left to the registry; the key walk above only notifies the holder.
        return this.registry.performSave();
    }

    @Override
    public final Object consumeRestored(String str) {
        return this.registry.consumeRestored(str);
    }

    @Override
    public final RegistryEntry registerProvider(String str, Function0 function0) {
        return this.registry.registerProvider(str, function0);
    }

    @Override
    public final void removeState(Object obj) {
        this.holder.removeState(obj);
    }
}
