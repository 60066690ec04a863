/*
 * Stores a CnChar as the list [c, p, s, w]. Missing trailing entries decode as empty strings.
 */
package app.study2

internal object CnCharSerializer : StringListSerializer<CnChar>("CnChar") {
    override fun toList(value: CnChar) = listOf(value.c, value.p, value.s, value.w)
    override fun fromList(list: ArrayList<String>) =
        CnChar(list.getOrElse(0) { "" }, list.getOrElse(1) { "" }, list.getOrElse(2) { "" }, list.getOrElse(3) { "" })
}
