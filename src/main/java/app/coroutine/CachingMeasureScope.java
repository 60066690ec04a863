/*
 * Wraps a MeasureScope so that lazy-list items can be measured by index, storing each index's
 * measured list in a per-scope cache, while every density, size, layout-direction and layout call
 * goes unchanged to the delegate. The item provider is taken from the factory once, in the
 * constructor, and then serves each cache miss by supplying the key and content type. Because the
 * cache lives as long as this scope, later lookups of an index within the scope reuse the list
 * stored the first time.
 */
package app.coroutine;

import java.util.List;
import java.util.Map;

import l.ItemCache;
import l.Tracing;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import p3.LayoutDirection;
import q2.LayoutScope;
import q2.MeasureResult;
import q2.MeasureScope;

public final class CachingMeasureScope implements LayoutScope {
    public final ComposableCache factory;
    public final MeasureScope delegate;
    /**
     * Resolved once from factory.itemsProvider, so a different result from that supplier later is
     * not picked up by this scope.
     */
    public final IconGroup itemProvider;
    public final ItemCache cache;

    public CachingMeasureScope(ComposableCache factory, MeasureScope delegate) {
        this.factory = factory;
        this.delegate = delegate;
        // The cast throws ClassCastException if the supplier returns something other than an
        // IconGroup.
        this.itemProvider = (IconGroup) factory.itemsProvider.invoke();
        Tracing.init();
        this.cache = new ItemCache();
    }

    // Measures the item at the given index once and caches the result.
    public final List getPlaceables(int index) {
        ItemCache cache = this.cache;
        List existing = (List) cache.get(index);
        // A hit returns the stored list instance itself; a null from the cache counts as a miss
        // and leads to measuring.
        if (existing != null) return existing;

        IconGroup provider = this.itemProvider;
        // The key is passed both to obtainComposable and to measureItem, and the content type only
        // to obtainComposable, so both must come from the same provider index.
        Object key = provider.getKey(index);
        Object contentType = provider.getType(index);
        Function2 content = factory.obtainComposable(index, key, contentType);
        List placeables = delegate.measureItem(key, content);
        // Stored only after measuring succeeds, so an exception from measureItem leaves this index
        // unstored and it is tried again on the next call.
        cache.put(index, placeables);
        return placeables;
    }

    /**
     * These overrides forward straight to the delegate, so this scope reports the same density,
     * font scale, layout direction and look-ahead state as the scope it wraps.
     */
    @Override
    public final MeasureResult layoutSimple(int width, int height, Map alignmentLines, Function1 placementBlock) {
        return delegate.layoutSimple(width, height, alignmentLines, placementBlock);
    }

    @Override
    public final MeasureResult layout(int width, int height, Map alignmentLines, Function1 placementBlock, Function1 rulers) {
        return delegate.layout(width, height, alignmentLines, placementBlock, rulers);
    }

    @Override
    public final float getDensity() {
        return delegate.getDensity();
    }

    @Override
    public final float toPx(float v) {
        return delegate.toPx(v);
    }

    @Override
    public final long toSize(float v) {
        return delegate.toSize(v);
    }

    @Override
    public final int roundToPx(float v) {
        return delegate.roundToPx(v);
    }

    @Override
    public final float intToSp(int v) {
        return delegate.intToSp(v);
    }

    @Override
    public final long toPxSize(long size) {
        return delegate.toPxSize(size);
    }

    @Override
    public final long toDpSize(long size) {
        return delegate.toDpSize(size);
    }

    @Override
    public final long packIntSize(int v) {
        return delegate.packIntSize(v);
    }

    @Override
    public final long packFloatSize(float v) {
        return delegate.packFloatSize(v);
    }

    @Override
    public final boolean isLookingAhead() {
        return delegate.isLookingAhead();
    }

    @Override
    public final float getFontScale() {
        return delegate.getFontScale();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return delegate.getLayoutDirection();
    }

    @Override
    public final float toSpFromPx(long size) {
        return delegate.toSpFromPx(size);
    }

    @Override
    public final float dpToSp(float v) {
        return delegate.dpToSp(v);
    }

    @Override
    public final float toDpFromSize(long size) {
        return delegate.toDpFromSize(size);
    }
}
