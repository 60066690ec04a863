/*
 * Default behavior for implementors: OfChildState and DictationRoute count as expandable, and only
 * OfChildState supplies a label, its id. childId returns getLabel, so overriding getLabel changes
 * both.
 */
package app.tag.model;

public interface Labeled {
    ChildStateResolver Companion = ChildStateResolver.INSTANCE;

    default boolean isExpandable() {
        return this instanceof OfChildState || (this instanceof DictationRoute);
    }

    default String getLabel() {
        OfChildState ofChildState = this instanceof OfChildState ? (OfChildState) this : null;
        if (ofChildState != null) {
            return ofChildState.id;
        }
        return null;
    }

    default String childId() {
        return getLabel();
    }
}
