/*
 * Holds a point's label and subject with its total and unmastered counts.
 */
package app.study

data class PointStat(val label: String, val total: Int, val unmastered: Int, val subject: String)
