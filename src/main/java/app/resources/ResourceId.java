/*
 * Wraps an int resource id as a value key. Two instances are equal exactly when their ids match,
 * and the hash follows Integer.hashCode, so equal keys hash alike. toString renders the id through
 * CommonUtils with the given prefix and suffix.
 */
package app.resources;

import app.coroutine.CommonUtils;

public final class ResourceId implements ResourceKey {

    public final int id;

    public ResourceId(int i) {
        this.id = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ResourceId)) {
            return false;
        }
        return this.id == ((ResourceId) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatIntAndTwoStrings(this.id, "Res(id=", ")");
    }
}
