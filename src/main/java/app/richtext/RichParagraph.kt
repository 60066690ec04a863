package app.richtext

/**
 * A null kind means no list kind is set for this paragraph.
 */
internal data class RichParagraph(
    val pieces: List<RichInline>,
    val align: DurationColors,
    val kind: ListKind?,
)
