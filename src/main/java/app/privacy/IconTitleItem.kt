package app.privacy

/**
 * 列表项数据模型。
 * @param icon 图标。
 * @param title 标题。
 * @param detail 详情。
 */
public data class IconTitleItem(
    val icon: f2.f_2,
    val title: String,
    val detail: String
) {
    /**
     * Replaces the generated toString, so the output reads "Item(...)" rather than the class name.
     */
    override fun toString(): String = "Item(icon=$icon, title=$title, detail=$detail)"
}
