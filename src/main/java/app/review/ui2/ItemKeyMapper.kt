package app.review.ui2

import com.valvito.app.core.model.MemoryCardItem

/**
 * The dictation's results transform that CardShareAction and CardActionTask hand to joinToString (kind 6): a result,
 * one of the card's words, gives its key, the item id that memory/dictation/{id}?results= carries. The same one-argument
 * lambda stands out of the build, with all its kinds, as SelectorAction (its kind 6 a TopicItem's key, 17 a
 * KeyedEntry's, types that exist nowhere); only kind 6 has built callers.
 */
class ItemKeyMapper(@Suppress("unused") private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(result: Any?): CharSequence = (result as MemoryCardItem).id
}
