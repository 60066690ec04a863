/*
 * Stores an EnWord as [w, zh]. Absent entries decode as empty strings.
 */
package app.study2

internal object EnWordSerializer : StringListSerializer<EnWord>("EnWord") {
    override fun toList(value: EnWord) = listOf(value.w, value.zh)
    override fun fromList(list: ArrayList<String>) =
        EnWord(list.getOrElse(0) { "" }, list.getOrElse(1) { "" })
}
