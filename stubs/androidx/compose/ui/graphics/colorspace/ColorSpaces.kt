// Stand-in for Compose UI's colorspace package: the colour spaces the code names, the stand-in Color's own.
package androidx.compose.ui.graphics.colorspace

typealias ColorSpaces = androidx.compose.ui.graphics.ColorSpaces
