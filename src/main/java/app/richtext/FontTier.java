/*
 * An edit command carrying one FontSize tier. Equality compares the tiers with ==, so two commands
 * are equal exactly when they hold the same tier reference, and the hash is the tier's own hash.
 */
package app.richtext;

public final class FontTier implements EditCommand {
    public final FontSize tier;

    public FontTier(FontSize fontSize) {
        this.tier = fontSize;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontTier)) {
            return false;
        }
        return this.tier == ((FontTier) obj).tier;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.tier.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FontTier(tier=" + this.tier + ")";
    }
}
