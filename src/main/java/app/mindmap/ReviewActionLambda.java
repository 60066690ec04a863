/*
 * Holds the arguments of one composable call and replays it when invoked with a composer. Each
 * constructor fills the same generic slots (subject, extra, action and flags) plus enabled, and
 * sets kind. invoke then casts those slots to the types that the branch for that kind expects.
 * Because a slot's meaning changes with kind, a constructor and its switch branch must agree on
 * which slot holds what.
 */
package app.mindmap;

import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.MemoryCardItem;
import com.valvito.app.core.model.Mistake;

import java.util.List;

import app.dialog.SelectionDialogs;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.mistake.ui2.MistakeCardsKt;
import app.memory.mascot.ReviewScreens;
import app.review.ui3.SubjectReviewKt;
import androidx.compose.ui.graphics.Color;
import app.ui.compose.ComposableLambda;
import app.review.ui2.CardComposables;
import app.ui.icons.IconAction;
import app.ui.modifier.Modifier2;
import app.ui.text.TextStyle;
import app.ui3.ClickableContainers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;

public final class ReviewActionLambda implements Function2 {
    // Selects which composable this lambda forwards to.
    public final int kind;
    /**
     * Generic slot that holds a string, card, mistake, modifier, list or icon action, depending on
     * kind.
     */
    public final Object subject;
    public final boolean enabled;
    /**
     * Callback slot, a Function0 or Function1 depending on kind; in kind 8 it holds the back-face
     * composable instead.
     */
    public final Function action;
    /**
     * Composer change flags for most kinds. Kind 2 passes it as the leading int of
     * MemoryCardItemRow, and the default branch passes it as the trailing int of errorItemList.
     */
    public final int flags;
    /**
     * Second generic slot, holding a text style, composable content, colour, modifier, card item,
     * list or callback, depending on kind.
     */
    public final Object extra;

    /**
     * Generic factory in which the last argument becomes kind and the fifth becomes flags, so any
     * branch can be reached. The first argument fills subject, the third fills action and the
     * fourth fills extra.
     */
    public ReviewActionLambda(Object onClick, boolean enabled, Function0 onDismiss, Function primaryColor, int index, int stateKey) {
        this.kind = stateKey;
        this.subject = onClick;
        this.enabled = enabled;
        this.action = onDismiss;
        this.extra = primaryColor;
        this.flags = index;
    }

    /**
     * Uses the same slots as the other generic constructor, but kind is given explicitly as the
     * second argument and flags comes first.
     */
    public ReviewActionLambda(int flags, int kind, Object subject, Object extra, Function0 action, boolean enabled) {
        this.kind = kind;
        this.subject = subject;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Kind 2: the card item goes into extra, the string into subject, and the leading int into
     * flags, which becomes the row's first argument rather than composer flags.
     */
    public ReviewActionLambda(int i, MemoryCardItem memoryCardItem, boolean z, String str, Function1 function1, int i2) {
        this.kind = 2;
        this.flags = i;
        this.extra = memoryCardItem;
        this.enabled = z;
        this.subject = str;
        this.action = function1;
    }

    public ReviewActionLambda(Function0 action, boolean enabled, Modifier2 modifier, ComposableLambda content, int flags) {
        this.kind = 9;
        this.action = action;
        this.enabled = enabled;
        this.subject = modifier;
        this.extra = content;
        this.flags = flags;
    }

    public ReviewActionLambda(IconAction dialog, boolean enabled, Modifier2 modifier, Function0 action, int flags) {
        this.kind = 7;
        this.subject = dialog;
        this.enabled = enabled;
        this.extra = modifier;
        this.action = action;
        this.flags = flags;
    }

    public ReviewActionLambda(boolean enabled, Modifier2 modifier, ComposableLambda frontContent, ComposableLambda backContent, int flags) {
        this.kind = 8;
        this.enabled = enabled;
        this.subject = modifier;
        this.extra = frontContent;
        this.action = backContent;
        this.flags = flags;
    }

    /**
     * Kind 10, which the default branch handles: flags takes the last int, onRetry sits in extra
     * and onDismiss sits in action.
     */
    public ReviewActionLambda(List data, boolean enabled, Function1 onRetry, Function1 onDismiss, int index, int stateKey) {
        this.kind = 10;
        this.subject = data;
        this.enabled = enabled;
        this.extra = onRetry;
        this.action = onDismiss;
        this.flags = stateKey;
    }

    /**
     * Kind 4: the list goes into extra and the string into subject, matching the casts in the word
     * review branch.
     */
    public ReviewActionLambda(List data, String onClick, boolean enabled, Function1 onDismiss, int extraKey) {
        this.kind = 4;
        this.extra = data;
        this.subject = onClick;
        this.enabled = enabled;
        this.action = onDismiss;
        this.flags = extraKey;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Most branches set the lowest bit of the stored flags before passing them through
        // updateChangedFlags. Kind 2 and the default branch pass 1 alone, because their flags
        // value serves another purpose.
        switch (this.kind) {
            case 0:
                // Kind 0 has no dedicated constructor, so it is reached only through a generic
                // one; the style comes from extra and the label from subject.
                MindMapComponents.IconLabelButton(ComposerOps.updateChangedFlags(this.flags | 1), composer, (TextStyle) this.extra, (String) this.subject, (Function0) this.action, this.enabled);
                return Unit.INSTANCE;
            case 1: {
                String onClick = (String) this.subject;
                Function0 onDismiss = (Function0) this.action;
                ComposableLambda extraContent = (ComposableLambda) this.extra;
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                MindMapComponents.SectionRow(onClick, this.enabled, onDismiss, extraContent, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                MemoryCardItem item = (MemoryCardItem) this.extra;
                String onClick = (String) this.subject;
                Function1 onDismiss = (Function1) this.action;
                // Here flags is the row's leading argument, so the changed value is built from 1
                // alone.
                CardComposables.MemoryCardItemRow(this.flags, item, this.enabled, onClick, onDismiss, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3: {
                MemoryCard card = (MemoryCard) this.subject;
                Function0 onConfirm = (Function0) this.action;
                Function0 onDismiss = (Function0) this.extra;
                int state = ComposerOps.updateChangedFlags(this.flags | 1);
                CardComposables.MemoryCardDialog(card, this.enabled, onConfirm, onDismiss, composer, state);
                return Unit.INSTANCE;
            }
            case 4:
                CardComposables.WordReviewSection(ComposerOps.updateChangedFlags(this.flags | 1), composer, (String) this.subject, (List) this.extra, (Function1) this.action, this.enabled);
                return Unit.INSTANCE;
            case 5: {
                Mistake mistake = (Mistake) this.subject;
                Modifier2 modifier = (Modifier2) this.extra;
                Function0 onClick = (Function0) this.action;
                int state = ComposerOps.updateChangedFlags(this.flags | 1);
                MistakeCardsKt.MistakeCard(mistake, modifier, this.enabled, onClick, composer, state);
                return Unit.INSTANCE;
            }
            case 6: {
                String onClick = (String) this.subject;
                Color colorValue = (Color) this.extra;
                Function0 onDismiss = (Function0) this.action;
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                SelectionDialogs.SelectionDialog(onClick, colorValue, this.enabled, onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                IconAction iconRes = (IconAction) this.subject;
                Modifier2 modifier = (Modifier2) this.extra;
                Function0 onClick = (Function0) this.action;
                int state = ComposerOps.updateChangedFlags(this.flags | 1);
                // Kind 7 calls render on the icon action itself, passing the flags first and the
                // enabled state last.
                iconRes.render(state, composer, onClick, modifier, this.enabled);
                return Unit.INSTANCE;
            }
            case 8:
                // As the kind 8 constructor sets it, extra holds the front content and action
                // holds the back content.
                ReviewScreens.FlipCard(this.enabled, (Modifier2) this.subject, (ComposableLambda) this.extra, (ComposableLambda) this.action, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 9:
                ClickableContainers.ClickableBox((Function0) this.action, this.enabled, (Modifier2) this.subject, (ComposableLambda) this.extra, composer, ComposerOps.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Handles kind 10 and any other kind not listed above.
            default: {
                List data = (List) this.subject;
                Function1 onRetry = (Function1) this.extra;
                Function1 onDismiss = (Function1) this.action;
                int state = ComposerOps.updateChangedFlags(1);
                SubjectReviewKt.errorItemList(data, this.enabled, onRetry, onDismiss, composer, state, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
