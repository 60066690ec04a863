// Stand-in: the minified name under which the decompiled code throws Kotlin's NoWhenBranchMatchedException
// (the int is the merged class's kind and is not used).
package androidx.datastore.preferences.protobuf

class e1_2(kind: Int) : NoWhenBranchMatchedException()
