/*
 * Binds one LegalDocument and, when invoked with a Composer, shows it through documentNotice for
 * classId 0 or documentDetailSheet for any other value, returning Unit.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.content.blocks.LegalDocument;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TargetedComposable implements Function2 {
    // Selects which composable this instance renders.
    public final int classId;
    public final LegalDocument $target;

    /**
     * The middle int is ignored; the last one becomes classId.
     */
    public TargetedComposable(LegalDocument legalDocument, int i, int i1) {
        this.classId = i1;
        this.$target = legalDocument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Integer second argument is unboxed and dropped; both branches pass the mask
                // 1 through updateChangedFlags.
                ScreenComposablesKt.documentNotice(this.$target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ScreenComposablesKt.documentDetailSheet(this.$target, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
