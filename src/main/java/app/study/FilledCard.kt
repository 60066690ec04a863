/*
 * Holds a card's optional title, subject id and card type.
 */
package app.study

data class FilledCard(val title: String?, val subjectId: String?, val cardType: String?) {
    override fun toString(): String = "Filled(title=$title, subjectId=$subjectId, cardType=$cardType)"
}
