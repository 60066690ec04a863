/*
 * Packs two floats and one payload into a two-argument Kotlin function whose kind picks which
 * screen function receives them. invoke casts its first argument to b1.o_2 and its second to
 * Integer. By kind, it then forwards x, y and the cast payload to LearningScreensKt.ProgressBar,
 * StudyPlanScreensKt.ChipRow or SizedContentKt.SizedContent, and returns Unit.
 */
package app.explore;

import app.studyplan.ui.StudyPlanScreensKt;
import app.ui3.SizedContentKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ChipRowLambda implements Function2 {
    public final int kind;
    public final float x;
    public final float y;
    public final Object payload;

    /**
     * The fourth int is not stored; kind comes from the fifth. The payload must be of the type
     * that kind's branch casts to, or invoke throws ClassCastException.
     */
    public ChipRowLambda(float f, float f2, Object obj, int i, int i2) {
        this.kind = i2;
        this.x = f;
        this.y = f2;
        this.payload = obj;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object param2) {
        switch (this.kind) {
            case 0:
                s1.q_2 modifier = (s1.q_2) this.payload;
                b1.o_2 $composer = (b1.o_2) obj;
                ((Integer) param2).intValue();
                LearningScreensKt.ProgressBar(this.x, this.y, modifier, $composer, b1.u_2.L(439));
                break;
            case 1:
                ArrayList arrayList = (ArrayList) this.payload;
                b1.o_2 $composer2 = (b1.o_2) obj;
                ((Integer) param2).intValue();
                StudyPlanScreensKt.ChipRow(arrayList, this.x, this.y, $composer2, b1.u_2.L(1));
                break;
            default:
                m1.e_2 composableLambda = (m1.e_2) this.payload;
                b1.o_2 $composer3 = (b1.o_2) obj;
                ((Integer) param2).intValue();
                SizedContentKt.SizedContent(this.x, this.y, composableLambda, $composer3, b1.u_2.L(439));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * This form fixes kind at 1, so the payload is the ArrayList handed to ChipRow.
     */
    public ChipRowLambda(ArrayList arrayList, float f, float f2, int i) {
        this.kind = 1;
        this.payload = arrayList;
        this.x = f;
        this.y = f2;
    }
}
