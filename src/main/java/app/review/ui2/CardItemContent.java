/*
 * Renders one entry of a lazy list. It reads the card at the given index, builds seven callbacks
 * around it and hands them to CardComposables.showCardDetails. Each callback lives in its own
 * composer slot and is rebuilt only when the slot is still empty or one of the inputs it closes
 * over reports a change. The captured controller, login, scope, store and toast state are shared
 * by every call of this instance, while the card varies with the index. Slots are read by
 * position, so the remembered-value reads must happen in the same order on every pass.
 */
package app.review.ui2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;
import app.exam.MemoryCardStore;
import app.tag.model.PendingLogin;
import app.ui2.ToastState;
import com.valvito.app.core.model.MemoryCard;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;

/**
 * Lazy list item content for a single MemoryCard entry. The card's callbacks are
 * remembered so they are only recreated when their inputs change.
 */
public final class CardItemContent implements Function4 {
    public final List cards;
    public final NavHostController scope;
    public final PendingLogin predicate;
    public final CoroutineScope navigator;
    public final MemoryCardStore repository;
    public final ToastState store;
    public final MutableState action;

    public CardItemContent(List list, NavHostController navHostController, PendingLogin pendingLogin, CoroutineScope coroutineScope, MemoryCardStore memoryCardStore, ToastState toastState, MutableState mutableState) {
        this.cards = list;
        this.scope = navHostController;
        this.predicate = pendingLogin;
        this.navigator = coroutineScope;
        this.repository = memoryCardStore;
        this.store = toastState;
        this.action = mutableState;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The four untyped arguments arrive in this order: item scope, index, composer and the
        // caller's change flags.
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // When the caller left the scope's flag bits clear, the composer is asked directly and 4
        // (changed) or 2 (unchanged) is ORed in. The index check that follows does the same with
        // 32 or 16.
        if ((intValue2 & 6) == 0) {
            intValue2 |= composerImpl.changedInstance(itemScope) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= composerImpl.changed(intValue) ? 32 : 16;
        }
        // Worked example: with incoming flags 0 and neither the scope nor the index changed, the
        // flags become 2 | 16 = 18, and 18 & 147 is 18, not 146, so the second argument is true.
        // It is false only when the masked flags equal 146 exactly.
        if (composerImpl.shouldExecute(intValue2 & 1, (intValue2 & 147) != 146)) {
            // The index comes from the lazy list. An index outside cards makes List.get throw.
            MemoryCard memoryCard = (MemoryCard) this.cards.get(intValue);
            // The group opened here is closed by end(false) after showCardDetails, and the two
            // calls must stay paired so that the slot table stays balanced.
            composerImpl.startReplaceableGroup(524884803);
            // Both navigation callbacks depend only on the controller and the card, so a different
            // card at this index rebuilds them while a login or store change does not.
            boolean changed = composerImpl.changed(this.scope) | composerImpl.changed(memoryCard);
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The empty sentinel means nothing has been stored in this slot yet, as on the first
            // composition of the item.
            if (changed || rememberedValue == empty) {
                rememberedValue = new MemoryCardNavigation(this.scope, memoryCard, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function0 navigation0 = (Function0) rememberedValue;
            boolean changed2 = composerImpl.changed(this.scope) | composerImpl.changed(memoryCard);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new MemoryCardNavigation(this.scope, memoryCard, 1);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            Function0 navigation1 = (Function0) rememberedValue2;
            // The two CardActionTask callbacks also depend on the PendingLogin, which is compared
            // by instance rather than by equality.
            boolean changedInstance = composerImpl.changedInstance(this.predicate) | composerImpl.changed(this.scope) | composerImpl.changed(memoryCard);
            Object rememberedValue3 = composerImpl.rememberedValue();
            if (changedInstance || rememberedValue3 == empty) {
                rememberedValue3 = new CardActionTask(this.predicate, this.scope, memoryCard, 0);
                composerImpl.updateRememberedValue(rememberedValue3);
            }
            Function0 action0 = (Function0) rememberedValue3;
            boolean changedInstance2 = composerImpl.changedInstance(this.predicate) | composerImpl.changed(this.scope) | composerImpl.changed(memoryCard);
            Object rememberedValue4 = composerImpl.rememberedValue();
            if (changedInstance2 || rememberedValue4 == empty) {
                rememberedValue4 = new CardActionTask(this.predicate, this.scope, memoryCard, 1);
                composerImpl.updateRememberedValue(rememberedValue4);
            }
            Function0 action1 = (Function0) rememberedValue4;
            // The status handler closes over the most inputs (login, coroutine scope, store, card
            // and toast state), and a change in any one of them rebuilds it.
            boolean changedInstance3 = composerImpl.changedInstance(this.predicate) | composerImpl.changed(this.navigator) | composerImpl.changedInstance(this.repository) | composerImpl.changed(memoryCard) | composerImpl.changedInstance(this.store);
            Object rememberedValue5 = composerImpl.rememberedValue();
            if (changedInstance3 || rememberedValue5 == empty) {
                rememberedValue5 = new StatusChangeHandler(this.predicate, this.navigator, this.repository, memoryCard, this.store);
                composerImpl.updateRememberedValue(rememberedValue5);
            }
            Function1 statusHandler = (Function1) rememberedValue5;
            boolean changedInstance4 = composerImpl.changedInstance(this.predicate) | composerImpl.changed(memoryCard);
            Object rememberedValue6 = composerImpl.rememberedValue();
            if (changedInstance4 || rememberedValue6 == empty) {
                // This CardActionTask uses another constructor that takes the action MutableState
                // instead of the controller, so a controller change does not rebuild it.
                rememberedValue6 = new CardActionTask(this.predicate, memoryCard, this.action);
                composerImpl.updateRememberedValue(rememberedValue6);
            }
            // The last callback is passed straight from its slot without a local. null fills the
            // parameter after it, and 0 and 128 are passed as constant flag arguments.
            CardComposables.showCardDetails(memoryCard, navigation0, navigation1, action0, action1, statusHandler, (Function0) rememberedValue6, null, composer, 0, 128);
            composerImpl.end(false);
        } else {
            // A skipped item keeps its previous output, and none of the seven callbacks is rebuilt
            // or read.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
