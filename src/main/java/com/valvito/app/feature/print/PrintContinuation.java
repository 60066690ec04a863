/*
 * Holds a suspended call's state for PrintAssetLoader.loadAssets, keeping the label, the last
 * result and a card between resumptions. On resume, invokeSuspend stores the result, sets the
 * label's top bit and calls loadAssets again with null arguments and itself as the continuation.
 */
package com.valvito.app.feature.print;

import com.valvito.app.core.model.MemoryCard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrintContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PrintAssetLoader loader;
    public MemoryCard card;

    public PrintContinuation(PrintAssetLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.loader.loadAssets(null, null, this);
    }
}
