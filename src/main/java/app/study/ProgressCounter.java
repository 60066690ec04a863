/*
 * Mutable holder for a completed count, a total and a rate, with no methods or checks.
 */
package app.study;

public final class ProgressCounter {

    public int completed;
    public int total;
    public double rate;
}
