/*
 * Contract for producing a measure result from a caching measure scope and packed constraints.
 */
package app.coroutine;

import app.layout.MeasureResult;

public interface MeasurePolicy {
    MeasureResult measure(CachingMeasureScope cachingMeasureScope, long constraints);
}
