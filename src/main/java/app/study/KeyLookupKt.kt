/*
 * Finds the KeyedOption whose key equals the given key, or null when none matches.
 */
@file:JvmName("KeyLookupKt")

package app.study

internal fun findByKey(key: String?): KeyedOption? =
    KeyedOption.entries.firstOrNull { it.key == key }
