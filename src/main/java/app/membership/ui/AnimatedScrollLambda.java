/*
 * One zero-argument function class with two uses, chosen by constructor: mode 0 launches an
 * animated scroll coroutine for a non-empty list, and mode 1 builds a LazyState. The five Object
 * fields hold different types per mode. The constructor that set mode also filled them with the
 * matching types, which invoke casts back inside the branch for that mode.
 */
package app.membership.ui;

import app.feed.ReadableState;

import app.ui2.AnimatedScrollCoroutine;

import app.ui3.LazyState;
import app.ui3.PlaybackKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import chart.ChartState;

import core.Unit;

import tasks.CoroutineLauncher;
import tasks.CoroutineScope;

public final class AnimatedScrollLambda implements functions.Function0 {
    public final int mode;
    public final Object items;
    public final Object reader;
    public final boolean flag;
    public final Object session;
    public final Object dispatcher;

    /**
     * In the mode 0 constructor the coroutine scope is stored in the field named reader and the
     * ChartState in session.
     */
    public AnimatedScrollLambda(List list, CoroutineScope coroutineScope, boolean z, ChartState chartState, ReadableState readableState) {
        this.mode = 0;
        this.items = list;
        this.reader = coroutineScope;
        this.flag = z;
        this.session = chartState;
        this.dispatcher = readableState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                List list = (List) items;
                CoroutineScope coroutineScope = (CoroutineScope) reader;
                ChartState chartState = (ChartState) session;
                ReadableState readableState = (ReadableState) dispatcher;
                // An empty list launches nothing and still returns Unit, so calling this with no
                // items has no effect.
                if (!list.isEmpty()) {
                    CoroutineLauncher.launch(coroutineScope, null, new AnimatedScrollCoroutine(flag, list, chartState, readableState, null, 2), 3);
                }
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) items;
                Function0 function02 = (Function0) reader;
                PlaybackKt playbackKt = (PlaybackKt) session;
                Function1 function1 = (Function1) dispatcher;
                // Each call builds a new LazyState from the stored values, and nothing is cached
                // between calls.
                return new LazyState(flag, function0, function02, playbackKt, function1);
        }
    }

    public AnimatedScrollLambda(boolean z, Function0 function0, Function0 function02, PlaybackKt playbackKt, Function1 function1) {
        this.mode = 1;
        this.flag = z;
        this.items = function0;
        this.reader = function02;
        this.session = playbackKt;
        this.dispatcher = function1;
    }
}
