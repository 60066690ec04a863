/*
 * Builds the object that InstanceHolder publishes. It registers the default-size key in the
 * builder's map and snapshots that map into a copy of the builder's state config. It then wraps
 * the config, three lazily computed values and a holder of five empty lists in a DragMode,
 * returned inside a SyncRecord.
 */
package app.render.state;

import android.content.Context;

import app.action.ActionThunk;
import app.collect.MapUtils;
import app.common.Lazy;
import app.common.Unit;
import app.mistakes.ui.ComposeHelpersKt;
import app.state.StateConfig;
import app.ui.mistakes.EmptyList;
import app.ui.render.RenderBuilder;
import app.value.ValueHolder;

public abstract class ComponentFactory {
    public static SyncRecord create(Context appContext) {
        RenderBuilder builder = new RenderBuilder(appContext);
        LinkedMapHolder holder = (LinkedMapHolder) builder.holder;
        ValueHolder defaultSizeHolder = DefaultSizes.defaultSize;
        holder.getClass();
        ValueHolder key = DefaultSizes.defaultSize;
        // The key must be in the map before the snapshot is taken below, or the new config would
        // not contain it. A second put of the same key would only replace its value.
        holder.entries.put(key, Unit.INSTANCE);
        Context context = (Context) builder.context;
        StateConfig oldConfig = (StateConfig) builder.config;
        // Every field is copied from the old config except the last, which becomes a StateMap over
        // an immutable copy of the entries.
        StateConfig newConfig = new StateConfig(oldConfig.store, oldConfig.dispatcher, oldConfig.defaultDispatcher, oldConfig.mainDispatcher, oldConfig.reducer, oldConfig.effect, oldConfig.sideEffect, oldConfig.onLoad, oldConfig.onSave, oldConfig.onError, oldConfig.sizeSpec, oldConfig.sizeRange, oldConfig.sizeUnit, new StateMap(MapUtils.toImmutable(holder.entries)));
        Lazy scaleRef = ComposeHelpersKt.lazyInit(new ModeThunk(0));
        Lazy strokeSlot = ComposeHelpersKt.lazyInit(new ActionThunk(builder, 4));
        Lazy modeRef = ComposeHelpersKt.lazyInit(new ModeThunk(1));
        EmptyList emptyList = EmptyList.INSTANCE;
        // The same EmptyList instance fills all five lists, so both queues start empty and
        // flattening them yields empty lists.
        DragMode dragMode = new DragMode(context, newConfig, scaleRef, strokeSlot, modeRef, new LazyListHolder(emptyList, emptyList, emptyList, emptyList, emptyList));
        return new SyncRecord(dragMode);
    }
}
