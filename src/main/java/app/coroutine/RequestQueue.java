/*
 * Holds a growable vector of pending requests and either cancels or resumes all of them at once.
 * The constructor's kind picks the element type of the backing array. cancelAll and resumeAll read
 * each entry as a PendingRequest and act on its continuation.
 */
package app.coroutine;

import app.check.Errors;
import app.continuation.PendingContinuation;
import app.lang.Unit;
import app.range.IntSpan;
import app.request.PendingRequest;
import app.util.MathUtils;
import app.vector.ItemVector;

import java.util.concurrent.CancellationException;

public final class RequestQueue {
    public final ItemVector requests;

    public RequestQueue(int kind) {
        switch (kind) {
            case 1:
                // Kind 1 stores PendingRequest entries and any other kind uses a DragMode array;
                // both start with 16 slots.
                this.requests = new ItemVector(new PendingRequest[16]);
                break;
            default:
                this.requests = new ItemVector(new DragMode[16]);
                break;
        }
    }

    public void cancelAll(CancellationException cancellationException) {
        ItemVector vector = this.requests;
        // Continuations are copied into an array first and only then cancelled, so the cancelling
        // loop does not read from the vector while cancellations run.
        PendingContinuation[] continuationArr = new PendingContinuation[vector.size];
        int index = 0;
        while (true) {
            int size = vector.size;
            if (index < size) {
                continuationArr[index] = ((PendingRequest) vector.items[index]).continuation;
                index++;
            } else {
                for (int i = 0; i < size; i++) {
                    continuationArr[i].cancel(cancellationException);
                }
                // Cancelling is expected to leave the vector empty; any entries left over are
                // reported through Errors.illegalState.
                if (vector.size != 0) {
                    Errors.illegalState("uncancelled requests present");
                    return;
                }
                return;
            }
        }
    }

    public void resumeAll() {
        ItemVector vector = this.requests;
        Unit unit = Unit.INSTANCE;
        IntSpan span = MathUtils.until(0, vector.size);
        int index = span.first;
        int last = span.last;
        // Resumes entries in index order, so a size of 3 resumes 0, 1, 2; the index <= last check
        // skips the loop for an empty span.
        if (index <= last) {
            while (true) {
                ((PendingRequest) vector.items[index]).continuation.resumeWith(unit);
                if (index == last) {
                    break;
                } else {
                    index++;
                }
            }
        }
        // Cleared only after every continuation has been resumed, so indices stay valid throughout
        // the loop.
        vector.clear();
    }
}
