/*
 * Renders one subject's due row through the composer in p2: a status icon built from the subject
 * name and index, then a spacer of 7f for Panda or 6f otherwise. The subject name follows in
 * subjectColor with the value 500, then the due count as text in countColor with 700. Both texts
 * are passed 1 and 3072, and p1 and changed are never read.
 */
package app.review.ui

import com.valvito.app.core.widget.ReviewWidgetSnapshot

import kotlin.jvm.functions.Function3

class SubjectDueRowLambda(
    @JvmField val style: EnglishStudyCard,
    @JvmField val subject: ReviewWidgetSnapshot.SubjectDue,
    @JvmField val index: Int,
    @JvmField val palette: ReviewTheme
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, changed: Any?): Any? {
        val composer = p2 as b1.o_2
        val subject = this.subject
        val style = this.style
        WidgetComponents.StatusIcon(style, subject.name, index, composer, 0)
        v0.c_2.g(v0.b_2.K(if (style == EnglishStudyCard.Panda) 7f else 6f), composer, 0)
        val nameSize = a.a_2.g0(12.5)
        val palette = this.palette
        val nameStyle = a5.h_2(palette.subjectColor, p3.o_2(nameSize), a5.c_2(500), 120)
        y3.c_2.k(subject.name, w4.w_2(b5.d_2.a), nameStyle, 1, composer, 3072, 0)
        val count = subject.dueCount.toString()
        val countSize = a.a_2.h0(13)
        y3.c_2.k(
            count,
            null,
            a5.h_2(palette.countColor, p3.o_2(countSize), a5.c_2(700), 120),
            1,
            composer,
            3072,
            2
        )
        return Unit
    }

}
