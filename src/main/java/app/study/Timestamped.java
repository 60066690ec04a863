/*
 * Contract for items that expose an Instant timestamp and a text label.
 */
package app.study;

import java.time.Instant;

public interface Timestamped {

    public abstract Instant getTimestamp();

    public abstract String getLabel();
}
