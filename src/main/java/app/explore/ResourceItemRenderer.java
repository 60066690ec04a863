/*
 * Per-index item renderer for a list of learning resources. It reads the resource at the index and
 * keeps a remembered click task that calls onResourceClick with that resource. It then draws the
 * resource with drawResourceItem.
 */
package app.explore;

import com.valvito.app.core.model.LearningResource;

import java.util.List;

public final class ResourceItemRenderer implements kotlin.jvm.functions.Function4 {

    public final List resources;
    public final kotlin.jvm.functions.Function1 onResourceClick;

    public ResourceItemRenderer(kotlin.jvm.functions.Function1 onResourceClick, List resources) {
        this.resources = resources;
        this.onResourceClick = onResourceClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        b0.i_2 itemScope = (b0.i_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        b1.o_2 composer = (b1.o_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Adds 4 or 2 from g(itemScope) when mask 6 is clear, and 32 or 16 from e(index) when mask
        // 48 is clear.
        if ((changed & 6) == 0) {
            changed |= ((b1.n0_2) composer).g(itemScope) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changed |= ((b1.n0_2) composer).e(index) ? 32 : 16;
        }
        // Passes false only when changed & 147 equals 146, meaning bits 128, 16 and 2 are set and
        // bit 1 is clear. Bit 128 can only come from the caller, so changed 0, widened to 18,
        // passes true.
        if (((b1.n0_2) composer).T(changed & 1, (changed & 147) != 146)) {
            LearningResource resource = (LearningResource) this.resources.get(index);
            b1.n0_2 composerImpl = (b1.n0_2) composer;
            composerImpl.d0(-1017325361);
            // Uses | rather than || so both g calls always run, once for the callback and once for
            // the resource.
            boolean z = composerImpl.g(this.onResourceClick) | composerImpl.g(resource);
            Object rememberedValue = composerImpl.Q();
            // Reuse the remembered click handler unless the callback or the resource changed
            if (z || rememberedValue == b1.n_2.a) {
                // Variant 1 of MultiActionTask invokes onResourceClick with this resource.
                rememberedValue = new MultiActionTask(1, this.onResourceClick, resource);
                composerImpl.o0(rememberedValue);
            }
            LearningScreensKt.drawResourceItem(resource, (kotlin.jvm.functions.Function0) rememberedValue, null, composer, 0);
            composerImpl.q(false);
        } else {
            ((b1.n0_2) composer).W();
        }
        return kotlin.Unit.INSTANCE;
    }
}
