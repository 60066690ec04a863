/*
 * Pairs an icon with a title and a detail text for one entry.
 */
package app.membership.ui

data class Item(val icon: f2.f_2, val title: String, val detail: String)
