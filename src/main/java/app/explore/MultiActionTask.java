/*
 * Zero-argument task that performs one of six actions on a target and an argument, chosen by
 * variant. Variants 0 to 2 call a Function1 target with the argument or its durationId. Variant 3
 * stores a KnowledgePointHit through setValue, and variant 4 toggles a mistake id in a PrintState.
 * Variant 5 drives a frame reader and then reports close codes to a connection. Any Throwable
 * raised is rethrown unchanged through rethrowUnchecked.
 */
package app.explore;

import app.review.ui2.KnowledgeCardsKt;

import com.valvito.app.core.model.KnowledgePointHit;
import com.valvito.app.core.model.LearningResource;
import com.valvito.app.core.model.MembershipPlan;
import com.valvito.app.core.model.Mistake;
import com.valvito.app.feature.print.PrintState;

import java.io.IOException;
import java.util.List;

public final class MultiActionTask implements kotlin.jvm.functions.Function0 {

    public final Object target;
    public final Object argument;
    public final int variant;

    /**
     * Generic constructor for variants 0 to 4; for variant 3 the hit goes in target and the state
     * in argument.
     */
    public MultiActionTask(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.variant) {
                case 0:
                    ((kotlin.jvm.functions.Function1) this.target).invoke((String) this.argument);
                    break;
                case 1:
                    ((kotlin.jvm.functions.Function1) this.target).invoke((LearningResource) this.argument);
                    break;
                case 2:
                    ((kotlin.jvm.functions.Function1) this.target).invoke(((MembershipPlan) this.argument).durationId);
                    break;
                case 3:
                    b1.h1_2 mutableState = (b1.h1_2) this.argument;
                    KnowledgePointHit knowledgePointHit = (KnowledgePointHit) this.target;
                    List list = KnowledgeCardsKt.sampleTitles;
                    mutableState.setValue(knowledgePointHit);
                    break;
                case 4:
                    ((PrintState) this.target).toggleSelection(((Mistake) this.argument).mistakeId);
                    break;
                default:
                    xb.o_2 connection = (xb.o_2) this.argument;
                    xb.s_2 reader = (xb.s_2) this.target;
                    // Both codes start at INTERNAL_ERROR, which is what reaches connection.b if
                    // the inner try exits through an unchecked exception or an Error rather than
                    // an IOException.
                    xb.b_2 connectionErrorCode = xb.b_2.INTERNAL_ERROR;
                    xb.b_2 streamErrorCode = xb.b_2.INTERNAL_ERROR;
                    IOException failure = null;
                    // Reads frames until the stream ends, then closes the connection with the matching codes
                    try {
                        // The first call passes true and must return true; a false result becomes
                        // an IOException, so it takes the PROTOCOL_ERROR path below.
                        if (!reader.b(true, this)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        while (reader.b(false, this)) {
                        }
                        connectionErrorCode = xb.b_2.NO_ERROR;
                        streamErrorCode = xb.b_2.CANCEL;
                    } catch (IOException e) {
                        failure = e;
                        connectionErrorCode = xb.b_2.PROTOCOL_ERROR;
                        streamErrorCode = xb.b_2.PROTOCOL_ERROR;
                    } finally {
                        connection.b(connectionErrorCode, streamErrorCode, failure);
                        rb.c_2.b(reader);
                    }
                    break;
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            // rethrowUnchecked always throws the original object, so this outer throw is never
            // reached and only closes the statement.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Variant 5 constructor: the reader goes in target and the connection in argument, the reverse
     * of the parameter order.
     */
    public MultiActionTask(xb.o_2 connection, xb.s_2 reader) {
        this.variant = 5;
        this.argument = connection;
        this.target = reader;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
