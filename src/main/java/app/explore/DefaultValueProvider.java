/*
 * Maps an integer kind to a default value, built afresh on each call of invoke, with no state
 * shared between calls. Most kinds pass a fixed string, number, enum constant, Boolean or null
 * through b1.u_2.A. Others build new objects such as o1_2, n1_2, z1_2, d1_2 or TtsSpeaker, return
 * static fields, or return null.
 */
package app.explore;

import app.login.ApplicationAccess;
import app.review.ui2.FetchPlanContinuation;
import app.review.ui2.Item;
import app.review.ui2.TtsSpeaker;

import app.feed.b3_2;
import app.feed.o1_2;

import q.b1_2;
import q.n1_2;
import q.z1_2;

import app.selection.d1_2;
import app.selection.e1_2;

import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(int i) {
        this.kind = i;
    }

    @Override // na.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return b1.u_2.A("Subjects");
            case 1:
                return new o1_2(0);
            case 2:
                return b1.u_2.A("Resources");
            case 3:
                return b1.u_2.A("全部");
            case 4:
                b1.y_2 local = b1_2.a;
                return q.h0_2.a;
            case 5:
                return new n1_2();
            case 6:
                return new z1_2(0);
            case 7:
                return b1.u_2.A(null);
            case 8:
                gb.e_2 dispatcher = za.l0_2.a;
                return gb.d_2.c;
            case 9:
                return new d1_2(1L);
            case 10:
                b1.y_2 local2 = e1_2.a;
                // Kinds 10, 12 and 13 return null directly rather than anything from b1.u_2.A.
                return null;
            case 11:
                return r0.j_2.a;
            case 12:
                b3_2 local3 = r1.g_2.a;
                return null;
            case 13:
                b3_2 local4 = r1.i_2.a;
                return null;
            case 14:
                // Kind 14 never yields a value: invoking it always throws IllegalStateException
                // with this message.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 15:
                // Kind 15 and any kind above 28 both build a new TtsSpeaker around the application
                // from ApplicationAccess.getApplication, so each call returns a separate speaker.
                return new TtsSpeaker(ApplicationAccess.getApplication());
            case 16:
                return b1.u_2.A(FetchPlanContinuation.Content);
            case 17:
                return b1.u_2.A("");
            // Kinds 18, 19 and 20 yield the same value, as do 17 and 22, and 1 and 27.
            case 18:
                return b1.u_2.A("all");
            case 19:
                return b1.u_2.A("all");
            case 20:
                return b1.u_2.A("all");
            case 21:
                return b1.u_2.A("library");
            case 22:
                return b1.u_2.A("");
            case 23:
                return b1.u_2.A(-1);
            case 24:
                return b1.u_2.A(null);
            case 25:
                return b1.u_2.A(Item.Today);
            case 26:
                return b1.u_2.A(Boolean.TRUE);
            case 27:
                return new o1_2(0);
            case 28:
                return b1.u_2.A(z9.s_2.a);
            default:
                return new TtsSpeaker(ApplicationAccess.getApplication());
        }
    }
}
