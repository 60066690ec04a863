// Minified names (package d6) of the stand-in window metrics (androidx.window.layout).
package d6

typealias a_2 = androidx.window.layout.WindowMetrics
typealias b_2 = androidx.window.layout.DensityCompatHelper
