/*
 * Produces one of a fixed set of starting values, picked by the kind given at construction, each
 * time it is called as a no-argument factory. Kinds 3 to 6 return kotlinx ArrayListSerializer
 * instances over the AiWord, DictationVerdict or TtsVoice element serializers. Kinds 24 to 27
 * construct a b1.o1_2 with 0. Most other kinds pass a default to b1.u_2.A: the string "all", an
 * empty string, false, null, z9.q_2.a, z9.s_2.a, Question.Content, DateFilter.Today or true. Every
 * call builds its result again rather than keeping one.
 */
package app.review.ui2;

import app.mistake.ui2.DateFilter;
import app.mistake.ui2.Question;
import com.valvito.app.core.data.AiWord;
import com.valvito.app.core.data.AiWordAssistResult;
import com.valvito.app.core.data.DictationAssessResult;
import com.valvito.app.core.data.DictationVerdict;
import com.valvito.app.core.data.TtsVoice;
import com.valvito.app.core.data.TtsVoices;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class DefaultValueProvider implements Function0 {
    /**
     * Chooses the branch of invoke and never changes after construction; 0 to 28 have their own
     * case, and any other value, negative ones included, falls to the default branch.
     */
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        z9.q_2 emptyList = z9.q_2.a;
        switch (kind) {
            case 0:
                return b1.u_2.A("all");
            // Kinds 1 and 2 return their result directly, Unit and Boolean.TRUE, instead of
            // handing a value to b1.u_2.A like the neighbouring kinds.
            case 1:
                {
                    float value = s.j0_2.a;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    float value = s.j0_2.a;
                    return Boolean.TRUE;
                }
            // Each of kinds 3 to 6 makes a new serializer per call; kinds 5 and 6 produce equal
            // results.
            case 3:
                {
                    AiWordAssistResult.Companion companion = AiWordAssistResult.Companion;
                    return new ArrayListSerializer(AiWord.$serializer.INSTANCE);
                }
            case 4:
                {
                    DictationAssessResult.Companion companion = DictationAssessResult.Companion;
                    return new ArrayListSerializer(DictationVerdict.$serializer.INSTANCE);
                }
            case 5:
                {
                    TtsVoices.Companion companion = TtsVoices.Companion;
                    return new ArrayListSerializer(TtsVoice.$serializer.INSTANCE);
                }
            case 6:
                {
                    TtsVoices.Companion companion = TtsVoices.Companion;
                    return new ArrayListSerializer(TtsVoice.$serializer.INSTANCE);
                }
            case 7:
                return b1.u_2.A(Question.Content);
            case 8:
                return b1.u_2.A(Boolean.FALSE);
            case 9:
                return b1.u_2.A(z9.s_2.a);
            case 10:
                return b1.u_2.A("");
            case 11:
                return b1.u_2.A("all");
            case 12:
                return b1.u_2.A("");
            case 13:
                return b1.u_2.A("all");
            case 14:
                return b1.u_2.A("");
            case 15:
                return b1.u_2.A("all");
            case 16:
                return b1.u_2.A(Boolean.FALSE);
            case 17:
                return b1.u_2.A(emptyList);
            case 18:
                return b1.u_2.A(Boolean.FALSE);
            case 19:
                return b1.u_2.A(null);
            case 20:
                return b1.u_2.A(emptyList);
            case 21:
                return b1.u_2.A(Boolean.FALSE);
            case 22:
                return b1.u_2.A(null);
            case 23:
                return b1.u_2.A(null);
            // Kinds 24 to 27 all give a new b1.o1_2 built with 0, so two calls never return the
            // same object.
            case 24:
                return new b1.o1_2(0);
            case 25:
                return new b1.o1_2(0);
            case 26:
                return new b1.o1_2(0);
            case 27:
                return new b1.o1_2(0);
            case 28:
                return b1.u_2.A(DateFilter.Today);
            // Covers kind 29 and every value outside 0 to 28, giving b1.u_2.A applied to true.
            default:
                return b1.u_2.A(Boolean.TRUE);
        }
    }
}
