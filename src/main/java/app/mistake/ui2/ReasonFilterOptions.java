/*
 * Immutable pair of a category list and a tag-group list with value equality: two instances are
 * equal when both lists are equal element by element.
 */
package app.mistake.ui2;

public final class ReasonFilterOptions {
    public final java.util.List categories;
    public final java.util.ArrayList tagGroups;

    public ReasonFilterOptions(java.util.List list, java.util.ArrayList arrayList) {
        this.categories = list;
        this.tagGroups = arrayList;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReasonFilterOptions)) {
            return false;
        }
        ReasonFilterOptions reasonFilterOptions = (ReasonFilterOptions) obj;
        return this.categories.equals(reasonFilterOptions.categories) && this.tagGroups.equals(reasonFilterOptions.tagGroups);
    }

    @Override
    public final int hashCode() {
        // Combines the two list hashes as tagGroups + 31 × categories; with both lists empty, each
        // hash is 1, giving 32. Both lists must be non-null here and in equals.
        return this.tagGroups.hashCode() + (this.categories.hashCode() * 31);
    }

    @Override
    public final java.lang.String toString() {
        return "ReasonFilterOptions(categories=" + this.categories + ", tagGroups=" + this.tagGroups + ")";
    }
}
