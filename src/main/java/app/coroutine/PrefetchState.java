/*
 * Per-layout prefetch state that turns a position and constraints into a measurement request and
 * hands it to the data source's consumer. The request field must be set before scheduling, because
 * while it is null every call returns the shared empty handle and queues nothing. A CardForm
 * consumer receives the request as an entry and is posted to its handler. Any other consumer gets
 * the request directly through accept.
 */
package app.coroutine;

import app.tracing.PlanSection;

import app.unit.Constraints;

public final class PrefetchState {
    public final kotlin.jvm.functions.Function1 scope;
    public final ScheduleState scheduleState;
    public int currentIndex;
    public int minIndex;
    public int maxIndex;
    public DatabaseConfig request;

    public PrefetchState(kotlin.jvm.functions.Function1 onComposition) {
        this.scope = onComposition;
        // One ScheduleState is created per instance and shared by every request this state builds.
        this.scheduleState = new ScheduleState(0, (byte) 0);
        // minIndex and maxIndex both start at -1.
        this.minIndex = -1;
        this.maxIndex = -1;
    }

    public final PrefetchHandle schedulePrefetch(int index, long constraintsValue, boolean urgent, kotlin.jvm.functions.Function1 onComposition) {
        DatabaseConfig dataSource = this.request;
        if (dataSource == null) {
            return TextHelper.EMPTY_HANDLE;
        }

        PrefetchConsumer consumer = (PrefetchConsumer) dataSource.prefetchConsumer;
        // A CardForm consumer gets queued, batched handling; every other consumer handles requests
        // synchronously through accept.
        boolean isCardForm = consumer instanceof CardForm;
        MeasureUnit requestBackend = new MeasureUnit(dataSource, index, this.scheduleState, onComposition);
        requestBackend.constraints = new Constraints(constraintsValue);

        if (isCardForm) {
            // Urgent requests are queued with kind 1 and others with kind 0; both kinds go to the
            // same list.
            if (urgent) {
                CardForm cardForm = (CardForm) consumer;
                PrefetchEntry prefetchEntry = new PrefetchEntry(1, requestBackend);
                cardForm.entries.add(prefetchEntry);
                // The form is posted only while scheduled is false. Later calls before that flag
                // is cleared just add entries, so one posted run serves them all.
                if (!cardForm.scheduled) {
                    cardForm.scheduled = true;
                    cardForm.handler.post(cardForm);
                }
            } else {
                CardForm cardForm = (CardForm) consumer;
                PrefetchEntry prefetchEntry = new PrefetchEntry(0, requestBackend);
                cardForm.entries.add(prefetchEntry);
                if (!cardForm.scheduled) {
                    cardForm.scheduled = true;
                    cardForm.handler.post(cardForm);
                }
            }
        } else {
            // Runs inside this call, so the consumer sees the request before the handle is
            // returned.
            consumer.accept(requestBackend);
        }

        PlanSection.trace("compose:lazy:schedule_prefetch:index", index);
        // The measurement request itself serves as the handle, so start and cancel act on the same
        // object that was queued.
        return requestBackend;
    }
}
