package androidx.datastore.preferences.protobuf

/**
 * An empty list item that the editor takes out (RichTextEditor.restoreSnapshot): its list span [e] and the
 * range [b]..[c] of its text.
 */
class h_2(@JvmField val e: Any, @JvmField val b: Int, @JvmField val c: Int)
