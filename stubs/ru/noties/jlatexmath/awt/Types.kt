// Stand-in for the Android port of jlatexmath's AWT value types: the JVM's own, which the served jlatexmath takes.
package ru.noties.jlatexmath.awt

typealias Color = java.awt.Color
typealias Insets = java.awt.Insets
