// Readable names (package node) that some Kotlin files import for the stand-in Compose UI's node setters:
// each is the one class in androidx.compose.ui.node.
package node

typealias NodeSetters = androidx.compose.ui.node.ComposeUiNode.Companion
typealias UiNode = androidx.compose.ui.node.ComposeUiNode.Companion
