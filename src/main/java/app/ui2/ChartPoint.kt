/*
 * Holds one chart point: its x and y coordinates plus a text label.
 */
package app.ui2

data class ChartPoint(val x: Float, val y: Float, val label: String)
