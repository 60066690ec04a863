// Minified names (package e6) of the stand-in window metrics calculators (androidx.window.layout): the three
// SDK-level shapes are the one calculator.
package e6

typealias g_2 = androidx.window.layout.WindowMetricsCalculator
typealias c_2 = androidx.window.layout.ActivityWindowMetricsCalculator
typealias d_2 = androidx.window.layout.ActivityWindowMetricsCalculator
typealias f_2 = androidx.window.layout.ActivityWindowMetricsCalculator
