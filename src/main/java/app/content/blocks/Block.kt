package app.content.blocks

/** One block of a legal document's section: a paragraph, a labelled text, a bullet list or a notice. */
sealed interface Block
