// The minified name (package app.graphics) under which the code names Compose UI's boxed Color.
package app.graphics

typealias ColorValue = androidx.compose.ui.graphics.Color
