/*
 * A callback that reads the current StudyMode from a captured h1_2 when it runs, not when it is
 * built, and turns it into one call on PracticeState. Kind 0 handles all three modes and opens the
 * Mistakes section for one of them. Any other kind only switches the card face.
 */
package app.home;

import kotlin.NoWhenBranchMatchedException;

import app.login.PracticeSection;
import app.login.PracticeState;

import app.review.ui2.CardFace;

import app.feed.h1_2;

import kotlin.Unit;

public final class SetFilterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PracticeState viewModel;
    public final h1_2 modeFlow;

    public SetFilterAction(PracticeState practiceState, h1_2 mutableState, int i) {
        this.kind = i;
        this.viewModel = practiceState;
        this.modeFlow = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Ordinal 0 opens Mistakes, 1 selects Knowledge and 2 selects Words. Any other
                // ordinal throws NoWhenBranchMatchedException.
                int n = ((StudyMode) this.modeFlow.getValue()).ordinal();
                PracticeState viewModel = this.viewModel;
                if (n != 0) {
                    if (n != 1) {
                        if (n != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        viewModel.selectKnowledge(CardFace.Words);
                    } else {
                        viewModel.selectKnowledge(CardFace.Knowledge);
                    }
                } else {
                    viewModel.openSection(PracticeSection.Mistakes);
                }
                return y_2.a;
            }
            default: {
                // Words gives CardFace.Words, while Knowledge and Mistakes both give
                // CardFace.Knowledge. So this branch never opens a section and never throws,
                // unlike kind 0.
                CardFace face = (StudyMode) this.modeFlow.getValue() == StudyMode.Words ? CardFace.Words : CardFace.Knowledge;
                this.viewModel.selectKnowledge(face);
                return y_2.a;
            }
        }
    }
}
