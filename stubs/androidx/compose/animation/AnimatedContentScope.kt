// Stand-in for Compose animation's content scopes (androidx.compose.animation AnimatedVisibilityScope,
// AnimatedContentScope): the receiver that navigation destinations and animated content get. Nothing
// animates in the stand-in, so the scopes carry no members.
package androidx.compose.animation

interface AnimatedVisibilityScope

interface AnimatedContentScope : AnimatedVisibilityScope
