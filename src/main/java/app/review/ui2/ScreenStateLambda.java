/*
 * Builds CardComposables.ReviewScreen from the stored state and dependencies, creating three
 * callbacks first: a StateSetter over query, an l_2 over the a0_2 value, and a ReviewConfirmAction
 * built from seven stored values. Each callback comes from composerImpl.Q. A new one is built and
 * passed to o0 only when a g, i, e or h check on its inputs returns true, or when Q returns n_2.a.
 * The whole body runs only when n0_2.T returns true; otherwise W is called and nothing is built.
 */
package app.review.ui2;

import app.async.QuotaStateHolder;
import app.exam.MemoryCardStore;
import app.tag.model.Labeled;
import app.tag.model.PendingLogin;
import app.feed.g_2;
import app.feed.h1_2;
import app.feed.n0_2;
import app.feed.n_2;
import app.feed.o_2;
import i5.a0_2;
import i5.l_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Draws the review screen, remembering its callbacks across recompositions.
public final class ScreenStateLambda implements Function2 {
    public final Labeled source;

    /**
     * query supplies the String shown and is the state given to the StateSetter.
     */
    public final h1_2 query;

    /**
     * repo holds the a0_2 argument. It feeds both the l_2 callback and the confirm action, so it
     * is checked for both.
     */
    public final a0_2 repo;

    public final PendingLogin scope;

    public final CardFace type;

    public final QuotaStateHolder nav;

    public final boolean enabled;

    public final h1_2 query2;

    public final MemoryCardStore selection;

    public ScreenStateLambda(Labeled labeled, h1_2 mutableState, a0_2 navController, PendingLogin pendingLogin, CardFace cardFace, QuotaStateHolder quotaStateHolder, boolean z, h1_2 mutableState2, MemoryCardStore memoryCardStore) {
        this.source = labeled;
        this.query = mutableState;
        this.repo = navController;
        this.scope = pendingLogin;
        this.type = cardFace;
        this.nav = quotaStateHolder;
        this.enabled = z;
        this.query2 = mutableState2;
        this.selection = memoryCardStore;
    }

    @Override
    public final Object invoke(Object composer, Object other) {
        o_2 composer2 = (o_2) composer;
        int intValue = ((Integer) other).intValue();
        // z is false only when the low two bits equal 2; i is bit 0.
        boolean z = (intValue & 3) != 2;
        int i = intValue & 1;
        n0_2 composerImpl = (n0_2) composer2;
        if (composerImpl.T(i, z)) {
            boolean expandable = this.source.isExpandable();
            final h1_2 query = this.query;
            String str = (String) query.getValue();
            // If g(query) returns false and Q does not return n_2.a, the existing slot value is
            // cast and reused unchanged.
            boolean zG = composerImpl.g(query);
            Object slot = composerImpl.Q();
            g_2 empty = n_2.a;
            if (zG || slot == empty) {
                slot = new StateSetter(query, 6);
                composerImpl.o0(slot);
            }
            Function1 name = (Function1) slot;
            final a0_2 repo = this.repo;
            boolean zI = composerImpl.i(repo);
            Object slot2 = composerImpl.Q();
            if (zI || slot2 == empty) {
                slot2 = new l_2(repo, 19);
                composerImpl.o0(slot2);
            }
            Function0 function0 = (Function0) slot2;
            final PendingLogin scopeRef = this.scope;
            boolean zG2 = composerImpl.g(scopeRef);
            final CardFace typeRef = this.type;
            // typeRef is checked through its ordinal with e rather than as an object.
            boolean zG3 = zG2 | composerImpl.e(typeRef.ordinal());
            final QuotaStateHolder quota = this.nav;
            // The checks are joined with | rather than ||, so every g, e, h and i call runs on
            // each pass, even after one has returned true.
            boolean addCompositionOrSubhead = zG3 | composerImpl.g(quota);
            final boolean flag = this.enabled;
            boolean zHh = addCompositionOrSubhead | composerImpl.h(flag);
            final h1_2 query2 = this.query2;
            boolean zG4 = zHh | composerImpl.g(query2);
            final MemoryCardStore selection = this.selection;
            // repo is checked with i a second time here because the confirm action also holds it.
            boolean zI2 = zG4 | composerImpl.g(selection) | composerImpl.i(repo);
            Object slot3 = composerImpl.Q();
            if (zI2 || slot3 == empty) {
                // The final 0 is the action's mode.
                ReviewConfirmAction action = new ReviewConfirmAction(scopeRef, typeRef, quota, flag, selection, repo, query2, 0);
                composerImpl.o0(action);
                slot3 = action;
            }
            CardComposables.ReviewScreen(expandable, str, name, function0, (Function0) slot3, composer2, 0);
        } else {
            composerImpl.W();
        }
        return Unit.INSTANCE;
    }
}
