/*
 * A no-argument callback that applies one fixed change to a PracticeState, chosen by kind from
 * thirteen branches: a plan, a section, a string filter or a card face. Several kinds repeat the
 * same call. For example, 5, 8 and 11 all select Knowledge, and 2 and 7 both open Mistakes. Every
 * kind returns y_2.a except kind 6.
 */
package app.home;

import app.login.PracticeSection;
import app.login.PracticeState;

import app.plans.CardForm;

import app.review.ui2.CardFace;

import app.study.CardCategory;
import app.study.ItemTypeLookup;

import kotlin.Unit;

public final class ViewModelAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PracticeState viewModel;

    public ViewModelAction(PracticeState practiceState, int i) {
        this.kind = i;
        this.viewModel = practiceState;
    }

    @Override
    public final Object invoke() {
        y_2 unit = y_2.a;
        PracticeState viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                viewModel.selectPlan(CardForm.Plans);
                return unit;
            case 1:
                viewModel.selectPlan(CardForm.Plans);
                return unit;
            case 2:
                viewModel.openSection(PracticeSection.Mistakes);
                return unit;
            case 3: {
                ItemTypeLookup itemTypeLookup = CardCategory.Companion;
                // Kinds 3 and 4 differ only in the filter string passed, reviewing versus
                // mastered.
                viewModel.setFilter("reviewing");
                return unit;
            }
            case 4: {
                ItemTypeLookup itemTypeLookup = CardCategory.Companion;
                viewModel.setFilter("mastered");
                return unit;
            }
            case 5:
                viewModel.selectKnowledge(CardFace.Knowledge);
                return unit;
            case 6:
                // Kind 6 changes nothing. It casts the current plan value to CardForm and returns
                // b1.u_2.A of it, so a value of another type would throw ClassCastException.
                return b1.u_2.A((CardForm) viewModel.plan.getValue());
            case 7:
                viewModel.openSection(PracticeSection.Mistakes);
                return unit;
            case 8:
                viewModel.selectKnowledge(CardFace.Knowledge);
                return unit;
            case 9:
                viewModel.selectKnowledge(CardFace.Words);
                return unit;
            case 10:
                viewModel.selectPlan(CardForm.Exams);
                return unit;
            case 11:
                viewModel.selectKnowledge(CardFace.Knowledge);
                return unit;
            // Every kind not listed, negative values included, selects Words, the same as kind 9.
            default:
                viewModel.selectKnowledge(CardFace.Words);
                return unit;
        }
    }
}
