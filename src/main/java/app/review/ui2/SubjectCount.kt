/*
 * Pairs a subject with a count, compared by value as a data class.
 */
package app.review.ui2

import com.valvito.app.core.model.Subject

data class SubjectCount(val subject: Subject, val count: Int)
