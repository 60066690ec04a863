// Stand-in for Compose UI's top-level Constraints.offset (androidx.compose.ui.unit), which the plain Kotlin screens
// import by name; the member Constraints.offset does the work.
package androidx.compose.ui.unit

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Constraints.offset(horizontal: Int = 0, vertical: Int = 0): Constraints = offset(horizontal, vertical)
