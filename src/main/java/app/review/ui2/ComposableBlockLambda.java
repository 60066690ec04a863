/*
 * Draws one part of a FlashFace, chosen by mode. Modes 0 and 1 call FlashFaceFrame and pass it a
 * nested ComposableBlockLambda of mode 2 or 3, wrapped through f_2.e with a fixed number, so this
 * same class draws the frame's inner body. Mode 2 draws the content and mode 3 the details. Modes
 * 4, 5 and any other value call FlashFaceDetails, FlashFaceContent or FlashFaceSummary directly
 * with u_2.L(1). The outer instance and the inner one it creates share the same content value.
 */
package app.review.ui2;

import app.study.FlashFace;
import app.feed.n0_2;
import app.feed.o_2;
import app.feed.u_2;
import m1.f_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Composable callback; mode selects which flash face composable runs.
public final class ComposableBlockLambda implements Function2 {
    /**
     * Set once at construction. The values 0 to 5 each pick a named branch, and every other value
     * falls to the summary branch.
     */
    public final int mode;

    public final FlashFace content;

    /**
     * This form takes the mode as its second argument.
     */
    public ComposableBlockLambda(FlashFace content, int i) {
        this.mode = i;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        // Modes 0 to 3 call n0_2.T before drawing and call W instead when T returns false. Modes 4
        // and up draw without that check.
        switch (this.mode) {
            case 0: {
                o_2 composer2 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                // z is false only when the low two bits of the int argument equal 2, e.g. 6
                // (binary 110) gives false and 7 gives true. i keeps just bit 0, and both go to T.
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composerImpl = (n0_2) composer2;
                if (composerImpl.T(i, z)) {
                    final FlashFace content = this.content;
                    // The nested lambda gets mode 2, so the frame's body is FlashFaceContent for
                    // the same content. 48 is passed to FlashFaceFrame as is.
                    CardComposables.FlashFaceFrame(content, f_2.e(-440687646, new ComposableBlockLambda(content, 2), composer2), composer2, 48);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                o_2 composer4 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composerImpl = (n0_2) composer4;
                if (composerImpl.T(i, z)) {
                    final FlashFace content2 = this.content;
                    // Works like mode 0, but the nested lambda gets mode 3, so the frame's body is
                    // FlashFaceDetails, under a different f_2.e number.
                    CardComposables.FlashFaceFrame(content2, f_2.e(-271543871, new ComposableBlockLambda(content2, 3), composer4), composer4, 48);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                o_2 composer6 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composerImpl = (n0_2) composer6;
                if (composerImpl.T(i, z)) {
                    CardComposables.FlashFaceContent(this.content, composer6, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                o_2 composer8 = (o_2) composer;
                int intValue = ((Integer) obj2).intValue();
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                n0_2 composerImpl = (n0_2) composer8;
                if (composerImpl.T(i, z)) {
                    CardComposables.FlashFaceDetails(this.content, composer8, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                o_2 composer10 = (o_2) composer;
                ((Integer) obj2).getClass();
                final FlashFace content5 = this.content;
                CardComposables.FlashFaceDetails(content5, composer10, u_2.L(1));
                return Unit.INSTANCE;
            }
            case 5: {
                o_2 composer11 = (o_2) composer;
                ((Integer) obj2).getClass();
                final FlashFace content6 = this.content;
                CardComposables.FlashFaceContent(content6, composer11, u_2.L(1));
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer12 = (o_2) composer;
                ((Integer) obj2).getClass();
                final FlashFace content7 = this.content;
                CardComposables.FlashFaceSummary(content7, composer12, u_2.L(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In this form the mode comes from the third argument, not the second.
     */
    public ComposableBlockLambda(FlashFace content, int i, int i2) {
        this.mode = i2;
        this.content = content;
    }
}
