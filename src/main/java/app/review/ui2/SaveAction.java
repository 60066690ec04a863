/*
 * Composable lambda shared by two screens, with kind fixed by the constructor used. The first
 * constructor builds kind 0, a word editor. The second builds kind 1, a mistake practice list.
 * Both store their arguments in the same generic fields, so each field's meaning depends on kind.
 * invoke casts each field back to the type its constructor stored and forwards everything to
 * WordScreenKt.WordEditor or MistakeComposables2.PracticeList.
 */
package app.review.ui2;

import app.exam.MistakeRepository;

import app.mistake.ui2.MistakeComposables2;

import app.study.MistakeDeckFilter;
import app.study.WordRow;

import com.valvito.app.core.model.Mistake;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SaveAction implements Function2 {
    public final int kind;
    /**
     * Holds a WordRow for kind 0 and a List of mistakes for kind 1.
     */
    public final Object mistakes;
    /**
     * Holds the text String for kind 0 and a MistakeRepository for kind 1.
     */
    public final Object state;
    /**
     * Holds the previous-word callback for kind 0 and the store callback for kind 1.
     */
    public final Function0 onDone;
    /**
     * Holds WordPlaceholders for kind 0 and an s1.q_2 modifier for kind 1.
     */
    public final Object player;
    /**
     * Holds the next-word callback for kind 0 and a MistakeDeckFilter for kind 1.
     */
    public final Object store;
    /**
     * Holds the submit callback for kind 0 and a Mistake for kind 1.
     */
    public final Object mistake;
    /**
     * Holds isValid for kind 0 and isNot for kind 1.
     */
    public final boolean enabled;
    /**
     * Holds the enabled argument for kind 0 and the text boolean for kind 1.
     */
    public final boolean flagged;
    public final Function1 onClick;
    /**
     * Holds the word count for kind 0 and submitAttempts for kind 1.
     */
    public final int count;
    /**
     * Holds submitAttempts for kind 0 and the trailing index for kind 1.
     */
    public final int index;

    public SaveAction(WordRow word, int count, String text, WordPlaceholders placeholders, boolean isValid, boolean enabled, Function1 editText, Function0 onPrevious, Function0 onNext, Function0 onSubmit, int submitAttempts) {
        this.kind = 0;
        this.mistakes = word;
        this.count = count;
        this.state = text;
        this.player = placeholders;
        this.enabled = isValid;
        this.flagged = enabled;
        this.onClick = editText;
        this.onDone = onPrevious;
        this.store = onNext;
        this.mistake = onSubmit;
        this.index = submitAttempts;
    }

    public SaveAction(List mistake, MistakeRepository onAdd, Function0 store, s1.q_2 modifier, MistakeDeckFilter selectedGrade, Mistake errorText, boolean isNot, boolean text, Function1 graded, int submitAttempts, int index) {
        this.kind = 1;
        this.mistakes = mistake;
        this.state = onAdd;
        this.onDone = store;
        this.player = modifier;
        this.store = selectedGrade;
        this.mistake = errorText;
        this.enabled = isNot;
        this.flagged = text;
        this.onClick = graded;
        this.count = submitAttempts;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every kind other than 0 takes the list branch, whose casts assume the second
        // constructor's values.
        switch (this.kind) {
            case 0: {
                WordRow word = (WordRow) this.mistakes;
                String text = (String) this.state;
                WordPlaceholders placeholders = (WordPlaceholders) this.player;
                boolean isValid = this.enabled;
                boolean enabled = this.flagged;
                Function1 editText = this.onClick;
                Function0 onPrevious = this.onDone;
                Function0 onNext = (Function0) this.store;
                Function0 onSubmit = (Function0) this.mistake;
                b1.o_2 composer = (b1.o_2) composerArg;
                ((Integer) changedArg).intValue();
                // Flags come from index with its lowest bit set. For example, 4 becomes 5, while 5
                // stays 5.
                WordScreenKt.WordEditor(word, this.count, text, placeholders, isValid, enabled, editText, onPrevious, onNext, onSubmit, composer, b1.u_2.L(this.index | 1));
                break;
            }
            default: {
                List mistake = (List) this.mistakes;
                MistakeRepository onAdd = (MistakeRepository) this.state;
                s1.q_2 modifier = (s1.q_2) this.player;
                MistakeDeckFilter selectedGrade = (MistakeDeckFilter) this.store;
                Mistake errorText = (Mistake) this.mistake;
                b1.o_2 composer = (b1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // Here count, with bit 0 forced on, supplies the flags, and index is passed
                // unchanged as the final argument.
                MistakeComposables2.PracticeList(mistake, onAdd, this.onDone, modifier, selectedGrade, errorText, this.enabled, this.flagged, this.onClick, composer, b1.u_2.L(this.count | 1), this.index);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
