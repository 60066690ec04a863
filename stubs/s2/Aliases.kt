// Minified names (package s2) of the stand-in Compose UI's node constructor and setters: each is the one
// class in androidx.compose.ui.node.
package s2

typealias h_2 = androidx.compose.ui.node.ComposeUiNode
typealias g_2 = androidx.compose.ui.node.ComposeUiNode.Companion
typealias f_2 = androidx.compose.ui.node.NodeConstructor
typealias e_2 = androidx.compose.ui.node.NodeSetter
typealias d_2 = androidx.compose.ui.node.NodeHook
