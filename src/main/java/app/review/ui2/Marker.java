package app.review.ui2;

/**
 * Empty marker interface.
 */
public interface Marker {}
