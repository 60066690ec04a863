/*
 * Click handler for a knowledge-point hit that allows one request at a time. It records the hit's
 * id in query as the running marker. It then gives za.b0_2.v the scope and a j0_2 object built
 * from the open callback, the hit, the toast state, the loading state and query.
 */
package app.review.ui2;

import app.ui2.ToastState;

import com.valvito.app.core.model.KnowledgePointHit;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HitAction implements Function0 {
    public final KnowledgePointHit hit;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final b1.h1_2 query;
    public final Function2 onOpen;
    public final ToastState repository;
    public final b1.h1_2 loading;

    public HitAction(KnowledgePointHit hit, kotlinx.coroutines.CoroutineScope scope, b1.h1_2 query, Function2 isDragging, ToastState onDismiss, b1.h1_2 isScrollable) {
        this.hit = hit;
        this.scope = scope;
        this.query = query;
        this.onOpen = isDragging;
        this.repository = onDismiss;
        this.loading = isScrollable;
    }

    @Override
    public final Object invoke() {
        boolean idle;
        List titles = KnowledgeCardsKt.sampleTitles;
        // Any non-null value in query, such as an earlier hit's id, counts as busy. Only null lets
        // this call proceed.
        if (this.query.getValue() == null) {
            idle = true;
        } else {
            idle = false;
        }
        // A request that is already running is not started again.
        if (!idle) {
            return Unit.INSTANCE;
        }
        b1.h1_2 mutableState = this.query;
        String str = this.hit.id;
        // The id is stored before the work is handed off, so a second tap arriving before the work
        // finishes already finds query non-null. Passing query into the task lets that work reset
        // it later.
        mutableState.setValue(str);
        za.b0_2.v(this.scope, null, new androidx.lifecycle.j0_2(this.onOpen, this.hit, this.repository, this.loading, this.query, null, 16), 3);
        return Unit.INSTANCE;
    }
}
