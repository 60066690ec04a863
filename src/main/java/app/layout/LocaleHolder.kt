/*
 * Wraps a Locale so that equality, hashing and text all use its BCP 47 language tag. Distinct
 * Locale objects with the same tag therefore count as equal and share a hash.
 */
package app.layout

import java.util.Locale

class LocaleHolder(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleHolder) {
            return false
        }

        // Fast pass for the same reference.
        if (this === other) {
            return true
        }

        // Compare by language tag.
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
