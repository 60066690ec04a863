// Readable names (package app.ui.render) that some Kotlin files import for the stand-in Compose UI's node
// constructor and setters: each is the one class in androidx.compose.ui.node.
package app.ui.render

typealias ComposeNodeKeys = androidx.compose.ui.node.ComposeUiNode.Companion
typealias NodeCompanion = androidx.compose.ui.node.ComposeUiNode
