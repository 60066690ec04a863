package app.compose.state

/**
 * object 所在的位置。
 *
 * @param group 所在 group。
 * @param dataOffset 在 group data 中的 offset。
 */
public data class ObjectLocation(
    val group: Int,
    val dataOffset: Int?,
)
