/*
 * A CancellationException that carries a caller-supplied message and an int, both shown by
 * toString.
 */
package app.timeout;

import java.util.concurrent.CancellationException;

import i5.ColumnMeasure;

public final class TimeoutCancellation extends CancellationException {
    public final String message;
    public final int timeMillis;

    public TimeoutCancellation(String str, int timeMillisCopy) {
        super(str);
        message = str;
        timeMillis = timeMillisCopy;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Returning this without capturing the stack keeps construction cheap, but the exception
        // therefore carries an empty stack trace.
        return this;
    }

    @Override
    public String toString() {
        return ColumnMeasure.o(new StringBuilder("TimeoutCancellationException(").append(message).append(", "), timeMillis, ')');
    }
}
