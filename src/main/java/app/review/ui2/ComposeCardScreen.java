/*
 * Builds the action area for one MemoryCard. Seven callbacks are created or reused in turn, then
 * all are passed with memoryCard and cards to CardComposables.MemoryCardActions. Each callback has
 * its own cached value, read in sequence, and its own check over the values it captures; it is
 * rebuilt when that check is true or the value read back equals b1.n_2.a. Store, scope, repository
 * and several state holders are shared by more than one callback, so a change to one of them can
 * rebuild several callbacks in the same pass. Nothing is built when T returns false.
 */
package app.review.ui2;

import android.content.Context;
import app.cardnav.NavCardAction;
import app.exam.MemoryCardStore;
import app.exam.ui.ConditionalFlagSetter;
import app.tag.model.Labeled;
import app.tag.model.PendingLogin;
import app.ui2.ToastState;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.feature.print.PdfExporter;

import java.util.ArrayList;

/** 卡片操作区：记住各个回调后转交 CardComposables.MemoryCardActions。 */
public final class ComposeCardScreen implements kotlin.jvm.functions.Function2 {
    public final MemoryCard memoryCard;
    public final PendingLogin store;
    public final i5.a0_2 printer;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MemoryCardStore repository;
    public final Labeled cardState;
    public final b1.h1_2 styleState;
    public final String name;
    public final b1.h1_2 sizeState;
    public final b1.h1_2 colorState;
    public final ToastState messenger;
    public final PdfExporter printerHost;
    public final Context context;
    public final ArrayList cards;
    public final b1.h1_2 pageState;

    public ComposeCardScreen(MemoryCard memoryCard, PendingLogin store, i5.a0_2 printer, kotlinx.coroutines.CoroutineScope scope, MemoryCardStore repository, Labeled cardState, b1.h1_2 styleState, String name, b1.h1_2 sizeState, b1.h1_2 colorState, ToastState messenger, PdfExporter printerHost, Context context, ArrayList cards, b1.h1_2 pageState) {
        this.memoryCard = memoryCard;
        this.store = store;
        this.printer = printer;
        this.scope = scope;
        this.repository = repository;
        this.cardState = cardState;
        this.styleState = styleState;
        this.name = name;
        this.sizeState = sizeState;
        this.colorState = colorState;
        this.messenger = messenger;
        this.printerHost = printerHost;
        this.context = context;
        this.cards = cards;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b1.o_2 composer = (b1.o_2) composerObj;
        int changed = (Integer) changedObj;
        // Only the low two bits decide this: changed 2 makes useful false, while 0, 1 or 3 make it
        // true.
        boolean useful = (changed & 3) != 2;
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        if (composerImpl.T(changed & 1, useful)) {
            // Every check joins its calls with | rather than ||, so each call runs even when an
            // earlier one is already true.
            boolean invalid = composerImpl.g(this.store) | composerImpl.i(this.printer) | composerImpl.i(this.memoryCard);
            Object remembered = composerImpl.Q();
            b1.g_2 empty = b1.n_2.a;
            if (invalid || remembered == empty) {
                // The trailing 26 is a fixed constructor argument and takes no part in the check.
                remembered = new b1.i0_2(this.store, this.printer, this.memoryCard, 26);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function0 cardAction = (kotlin.jvm.functions.Function0) remembered;

            // Lists all ten values handed to MemoryCardStatusHandler; the trailing 1 passed to its
            // constructor is constant.
            invalid = composerImpl.g(this.store) | composerImpl.i(this.scope) | composerImpl.g(this.repository) | composerImpl.i(this.memoryCard) | composerImpl.i(this.cardState) | composerImpl.g(this.styleState) | composerImpl.g(this.name) | composerImpl.g(this.sizeState) | composerImpl.g(this.colorState) | composerImpl.g(this.messenger);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                remembered = new MemoryCardStatusHandler(this.store, this.scope, this.repository, this.memoryCard, this.cardState, this.styleState, this.name, this.sizeState, this.colorState, this.messenger, 1);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function1 statusHandler = (kotlin.jvm.functions.Function1) remembered;

            // Covers all six values captured by DelayedLaunchAction. With kind 1 its invoke takes
            // the default branch, which starts CardLoadCoroutine with mode 0 when the login gate
            // does not intercept.
            invalid = composerImpl.g(this.store) | composerImpl.i(this.scope) | composerImpl.g(this.sizeState) | composerImpl.g(this.repository) | composerImpl.i(this.memoryCard) | composerImpl.g(this.messenger);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                DelayedLaunchAction launchAction = new DelayedLaunchAction(this.store, this.scope, this.repository, this.memoryCard, this.sizeState, this.messenger, 1);
                composerImpl.o0(launchAction);
                remembered = launchAction;
            }

            kotlin.jvm.functions.Function0 loadAction = (kotlin.jvm.functions.Function0) remembered;

            // This slot and the next use the same check and arguments and differ only in the final
            // PrintCardAction argument, 0 here and 1 below.
            invalid = composerImpl.g(this.printerHost) | composerImpl.i(this.memoryCard) | composerImpl.i(this.context);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                remembered = new PrintCardAction(this.printerHost, this.memoryCard, this.context, 0);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function0 printAction = (kotlin.jvm.functions.Function0) remembered;

            invalid = composerImpl.g(this.printerHost) | composerImpl.i(this.memoryCard) | composerImpl.i(this.context);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                remembered = new PrintCardAction(this.printerHost, this.memoryCard, this.context, 1);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function0 printOtherAction = (kotlin.jvm.functions.Function0) remembered;

            // Only store is checked. pageState is captured but not compared, so a different
            // pageState alone does not rebuild the cached ConditionalFlagSetter.
            invalid = composerImpl.g(this.store);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                remembered = new ConditionalFlagSetter(this.store, this.pageState, 2);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function0 pageAction = (kotlin.jvm.functions.Function0) remembered;

            invalid = composerImpl.i(this.printer) | composerImpl.i(this.memoryCard);
            remembered = composerImpl.Q();
            if (invalid || remembered == empty) {
                // 22 is a fixed first argument; only printer and memoryCard are checked.
                remembered = new NavCardAction(22, this.printer, this.memoryCard);
                composerImpl.o0(remembered);
            }

            kotlin.jvm.functions.Function1 navigateAction = (kotlin.jvm.functions.Function1) remembered;
            // The last argument is fixed at 0, and cards is passed through without being part of
            // any check.
            CardComposables.MemoryCardActions(this.memoryCard, cardAction, statusHandler, loadAction, printAction, printOtherAction, pageAction, this.cards, navigateAction, composer, 0);
        } else {
            composerImpl.W();
        }

        return kotlin.Unit.INSTANCE;
    }
}
