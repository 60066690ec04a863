// Readable and minified names (package app.ui.modifier) that some Kotlin files import for the stand-in
// Compose UI's Modifier and Alignment: each is the one class in androidx.compose.ui.
package app.ui.modifier

typealias Modifier = androidx.compose.ui.Modifier
typealias Modifier2 = androidx.compose.ui.Modifier
typealias q_2 = androidx.compose.ui.Modifier
typealias ModifierCompanion = androidx.compose.ui.Modifier.Companion
typealias n_2 = androidx.compose.ui.Modifier.Companion
typealias ComposedModifier = androidx.compose.ui.ComposedModifierKt
typealias Alignment = androidx.compose.ui.Alignment
typealias h_2 = androidx.compose.ui.BiasAlignment.Vertical
