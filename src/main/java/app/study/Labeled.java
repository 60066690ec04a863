package app.study;

/**
 * Something with a lookup key and a display title.
 */
public interface Labeled {

    public abstract String getKey();

    public abstract String getTitle();
}
